/*
 * Runs a timed, picture-based display of the shuffled poems: each poem's upper and lower clauses
 * are drawn from drawable pictures into an upper and a lower grid, either one character at a time
 * or a whole clause at once, while a single button shows Start, the countdown, Next or Finish.
 * onCreate loads settings and views; init shuffles the play order on a first run and builds the
 * step sequence; onWindowFocusChanged then shows the Start button. A tap starts a countdown, and
 * from then on mUpdateTimeTask, posted on the main looper every 50 ms, decides on each tick
 * whether to run the countdown, wait before the next clause or song, or reveal the next character.
 * setDispClause walks iFudaRecitationStyle with iNowFudaRecitationIndex and advances and saves
 * PgCommon.PgInfo.outNo at each song change. setDispClause(int,int) fills the two DispItemInfo
 * lists that setDispNextString reads. When outNo reaches TotalUtaCount the finish button appears
 * and the task stops re-posting.
 */
package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

/**
 * 表示Activity
 *
 */
public class OpenActivity extends NSDEV_adViewStdActivity {

    /**
     * Becomes true only in setFinishButton; after that the timer task stops re-posting itself, and
     * the back key and the end menu item fall through to the default handling.
     */
    private boolean bFinishButton = false;

    // レイアウトタイプを現す変数
    private int iLayoutNo = 0;

	// 上下それぞれの画像名の接尾辞
    private String sDisp_Up = "";
    /**
     * Each suffix is appended to the drawable name built in setDispClause(int,int) as tag + colour
     * letter + suffix, so the upper and lower grids can draw different picture sets for the same
     * character.
     */
    private String sDisp_Down = "";

    // レイアウトオブジェクト
    LinearLayout

    // メインレイアウト
    ll_main			// 関連レイアウトまとめ用
    // 上レイアウト
    , ll_up			// 関連レイアウトまとめ用
    , ll_up_0
    , ll_up_1
    , ll_up_2
    // 下レイアウト
    , ll_down		// 関連レイアウトまとめ用
    , ll_down_0
    , ll_down_1
    , ll_down_2
    ;

    // 下部ボタンレイアウト
    FrameLayout fl_next;		// ボタンレイアウト

    // ImageView
    ImageView iv_next;

    // レイアウト予備
    LinearLayout[][] ll_List_u = null;
    /**
     * Grids indexed [clause][character], 5 by 8, filled in initView_ImageView. Clauses 0–2 are the
     * upper verse and 3–4 the lower verse, matching getViewIndexStartNo and getViewIndexEndNo.
     */
    LinearLayout[][] ll_List_d = null;
    ImageView[][] iv_List_u = null;
    ImageView[][] iv_List_d = null;
    /**
     * Fallback cell that receives the clause-separator entry when a half had no blank cell of its
     * own; it refers to the same views as grid cell [2][7].
     */
    LinearLayout ll_List_u_space = null;
    LinearLayout ll_List_d_space = null;
    ImageView iv_List_u_space = null;
    ImageView iv_List_d_space = null;

    /**
     * Indexed by the OrientationStyle constants, so the array length must equal
     * OrientationStyle.Count.
     */
    private String[] sMenu_OrientationStyle;    // 画面回転モード名文字列

    /**
     * Guards onWindowFocusChanged so the measuring and Start-button setup run once, not on every
     * focus change.
     */
    private boolean bSetStartIV = false;

    // 文字を順に表示する際の現在の表示位置
    private int int_DispListIndexNo = -1;

    /**
     * Position of the current step in iFudaRecitationStyle. setDispClause increments it after each
     * step it draws. Setting it past the array length forces isSettingNextSong to return true, so
     * the next setDispClause moves on to the next song.
     */
    private int iNowFudaRecitationIndex = 0;
    /**
     * True while the preface sequence is being shown. setDispClause then draws from
     * PgCommon.PgInfo.jyoka instead of the shuffled list, and clears the flag at the first song
     * change.
     */
    private boolean bJyokaMode = false; // 序歌を表示する場合にtrue
    /**
     * Writes the step sequence for the current recitation mode, always ending with Mode_NextSong.
     * Entries after that marker keep their old values but are never read, because
     * isSettingNextSong stops at the marker. Example: Mode_CountDown_UpDown gives [Up, Down,
     * NextSong, ?], so a song shows its upper clause, then its lower clause, then advances. An
     * unknown mode leaves the array unchanged.
     */
    private void setFudaRecitationStyle(){      // "読み方の設定変更"された場合
        switch(PgCommon.PgInfo.SInfo_Run.iFudaRecitationMode){
            case PgCommonConstants.FudaRecitationMode.Mode_BeforeDown_Up:
                iFudaRecitationStyle[0] = PgCommonConstants.FudaRecitationStyle.Mode_BeforeDown;
                iFudaRecitationStyle[1] = PgCommonConstants.FudaRecitationStyle.Mode_Up;
                iFudaRecitationStyle[2] = PgCommonConstants.FudaRecitationStyle.Mode_NextSong;
                break;
            case PgCommonConstants.FudaRecitationMode.Mode_BeforeDown_UpDown:
                iFudaRecitationStyle[0] = PgCommonConstants.FudaRecitationStyle.Mode_BeforeDown;
                iFudaRecitationStyle[1] = PgCommonConstants.FudaRecitationStyle.Mode_Up;
                iFudaRecitationStyle[2] = PgCommonConstants.FudaRecitationStyle.Mode_Down;
                iFudaRecitationStyle[3] = PgCommonConstants.FudaRecitationStyle.Mode_NextSong;
                break;
            case PgCommonConstants.FudaRecitationMode.Mode_CountDown_UpDown:
                iFudaRecitationStyle[0] = PgCommonConstants.FudaRecitationStyle.Mode_Up;
                iFudaRecitationStyle[1] = PgCommonConstants.FudaRecitationStyle.Mode_Down;
                iFudaRecitationStyle[2] = PgCommonConstants.FudaRecitationStyle.Mode_NextSong;
                break;
            case PgCommonConstants.FudaRecitationMode.Mode_CountDown_UpDownDown:
                iFudaRecitationStyle[0] = PgCommonConstants.FudaRecitationStyle.Mode_Up;
                iFudaRecitationStyle[1] = PgCommonConstants.FudaRecitationStyle.Mode_Down;
                iFudaRecitationStyle[2] = PgCommonConstants.FudaRecitationStyle.Mode_Down;
                iFudaRecitationStyle[3] = PgCommonConstants.FudaRecitationStyle.Mode_NextSong;
                break;
            case PgCommonConstants.FudaRecitationMode.Mode_CountDown_Down:
                iFudaRecitationStyle[0] = PgCommonConstants.FudaRecitationStyle.Mode_Down;
                iFudaRecitationStyle[1] = PgCommonConstants.FudaRecitationStyle.Mode_NextSong;
                break;
        }
    }
    /**
     * Allocated with length 4 in init, which is the longest sequence written here or in init's
     * preface cases.
     */
    private int[] iFudaRecitationStyle;     // 数値と処理方法の関係...[iNowFudaRecitationIndex]
    //  0:前の歌の下の句を表示する
    //  1:上の句を表示する
    //  2:下の句を表示する
    //  3:次の歌に進む

    private ArrayList<DispItemInfo> DIIList_Up = new ArrayList<DispItemInfo>();
    /**
     * Both lists are rebuilt for every clause by setDispClause(int,int). Each entry is one
     * character picture, or one clause-separator blank, in display order. setDispNextString reads
     * the same index from both lists.
     */
    private ArrayList<DispItemInfo> DIIList_Down = new ArrayList<DispItemInfo>();

    /**
     * Set once every character of the current clause is on screen. The timer then starts counting
     * iClauseTime before the next clause, or handles the next-song step.
     */
    private boolean bNextView = false; // 次の句へ移行できる状態か否か
    /**
     * False until the first countdown ends. That first end shows the current step without
     * advancing the song. Every later countdown end advances to the next song.
     */
    private boolean bStart = false; // スタートしたかどうかを判断

    private boolean bNextCountDown = false; // カウントダウンしているか否かを判断
    /**
     * Makes the next timer tick end the countdown at once, whatever time has passed. It is cleared
     * when that tick ends the countdown.
     */
    private boolean bNextCountDown_NotTimeCheck = false; // カウントダウンがタイムアウトしたとは関係なく終了させる場合に
    /**
     * Set in init when the configured preface mode is Mode_Nothing, and cleared at the end of
     * every countdown. While it is false in either BeforeDown mode, each countdown tick ends the
     * countdown at once.
     */
    private boolean bJyokaMode_Nothing = false;

    /**
     * One character slot to reveal: the picture to draw, the cell it belongs to, and an extra
     * padding of 10 when it repeats the previous picture id.
     */
    private class DispItemInfo{
        int iLineNo = 0;
        int iPicID = 0;
        LinearLayout ll = null;
        ImageView iv = null;
        int iSetPaddingSize = 0;
    }

    /**
     * Poem currently on screen. The clause-mode timing also reads it for its character count; a
     * null value makes that wait zero.
     */
    PgCommon.TankaInfo tankaInfo = null;

    /**
     * Resource id of the blank picture "h00". It marks empty characters and is the picture given
     * to clause separators.
     */
    private int picID_space = 0;

	/**
	 * Picture id last sent to the button. setNextButton skips reloading when it is unchanged, and
	 * onClickNext compares it with R.drawable.start to detect the first tap.
	 */
	private int iNowCountDownPicID = 0; // 現在ボタンに表示中の画像ID

	/**
	 * Measured from ll_down in onWindowFocusChanged and passed to every PgCommon.setImage call. It
	 * stays 0 until the window first gets focus.
	 */
	private int iStd_Width = 0;
	private int iStd_Height = 0;

    /**
     * Bit set changed by the three helpers near the end of the class. closeNextButton clears the
     * Style_NextClick bit.
     */
    private int iTimeStyle = 0;

    // handle用
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Start times in SystemClock.uptimeMillis. A value of 0 means "not started", and the timer
     * task fills it in on its first tick in the matching state.
     */
    private long mStartTime_StringDisp = 0;
    private long mStartTime_nextClause = 0;
	private long mStartTime_nextSong = 0;
    private long mStartTime_CountDown = 0; // カウントダウン用

    /**
     * Tick interval in milliseconds for mUpdateTimeTask.
     */
    private long	updatetime = 50;
    private long catchTime = 0;
    /**
     * Runs each tick on the main looper and picks one of three states in priority order: countdown
     * running, clause finished (bNextView), or characters still being revealed.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
        	catchTime = SystemClock.uptimeMillis();
        	if(bNextCountDown){ // カウントダウン表示中なら
            	// Elapsed countdown time is compared with iCountDownTime seconds converted to
            	// milliseconds. Example: iCountDownTime 5 gives 5000 ms. With iCountDownTime 0 the
            	// total is 0, so the first tick goes straight to the end branch and the threshold
            	// arrays are never read.
            	long tmpLongValue = catchTime - mStartTime_CountDown;
            	long totalTime_CD = (PgCommon.PgInfo.SInfo_Run.iCountDownTime * 1000);
 
            	// In the two BeforeDown modes, once bJyokaMode_Nothing is false, the countdown is
            	// ended on this same tick instead of being shown.
            	if(!bJyokaMode_Nothing){
            		if(PgCommon.PgInfo.SInfo_Run.iFudaRecitationMode==PgCommonConstants.FudaRecitationMode.Mode_BeforeDown_Up || PgCommon.PgInfo.SInfo_Run.iFudaRecitationMode==PgCommonConstants.FudaRecitationMode.Mode_BeforeDown_UpDown){
                		bNextCountDown_NotTimeCheck = true;
            		}
            	}
            	if(tmpLongValue < totalTime_CD && !bNextCountDown_NotTimeCheck){   	// カウント中なら
            		// The thresholds go down as i grows, so the first one not above the elapsed
            		// time wins. Example with 3 s: thresholds [2000, 1000, 0]; at 2500 ms index 0
            		// matches and Style_1 is chosen.
            		for(int i=0; i<iCountDownTimeCheck.length; i++){
            			if(tmpLongValue >= iCountDownTimeCheck[i]){
                			setNextButton(iCountDownTimeStyle[i]);
                    		setNextVisible(true);
                    		break;
            			}
            		}
            	} else {    					// カウントダウン終了なら
            		// Both flags are cleared before the next display so a later countdown is timed
            		// normally.
            		bNextCountDown_NotTimeCheck = false;
            		bJyokaMode_Nothing = false;

        			closeNextButton();
        			// Only the first countdown end shows the current step in place. Later ends
        			// push the index past the array so setDispClause moves to the next song.
        			if(bStart){
        				iNowFudaRecitationIndex = iFudaRecitationStyle.length + 1;
        			} else {
            			bStart = true;
        			}
        			setDispClause();
            		bNextCountDown = false;
            	}
        	} else if(bNextView) {    // 次の句へ移行できる状態なら
        		// The clause wait starts on the first tick that sees bNextView. setDispClause
        		// resets this start time to 0 for each new clause.
        		if(mStartTime_nextClause == 0){
        			mStartTime_nextClause = catchTime;
        		}
        		// iClauseTime is compared directly as milliseconds here, while iNextChangeTime
        		// below is multiplied by 1000. A next-song step skips the clause wait entirely.
        		if((catchTime - mStartTime_nextClause) >= PgCommon.PgInfo.SInfo_Run.iClauseTime || isSettingNextSong()) {
        			// A clause step remains, so the next clause is drawn now. In the two
        			// per-character modes the grid is reset again afterwards.
        			if(!isSettingNextSong()) {
        				setDispClause();
        				if(PgCommon.PgInfo.SInfo_Run.iStringDispMode == PgCommonConstants.StringDispMode.Mode_OneSequentially || PgCommon.PgInfo.SInfo_Run.iStringDispMode == PgCommonConstants.StringDispMode.Mode_One) {
        					setViewGoneAll();
        				}
        			} else if(PgCommon.PgInfo.SInfo_Run.iNextChangeTime == 0) {
        				setNextButton(PgCommonConstants.NextButtonStyle.Style_Next); // 次へボタンをセットする
        				setNextVisible(true);
        			} else {
        				if(mStartTime_nextSong == 0){
        					mStartTime_nextSong = catchTime;
        				}
        				// After iNextChangeTime seconds the BeforeDown modes advance straight to
        				// the next song, while the CountDown modes start a countdown that the
        				// first branch handles from the next tick.
        				if((catchTime - mStartTime_nextSong) >= PgCommon.PgInfo.SInfo_Run.iNextChangeTime * 1000L) {
        					switch (PgCommon.PgInfo.SInfo_Run.iFudaRecitationMode) {
        						case PgCommonConstants.FudaRecitationMode.Mode_BeforeDown_Up:
        						case PgCommonConstants.FudaRecitationMode.Mode_BeforeDown_UpDown:
        							iNowFudaRecitationIndex = iFudaRecitationStyle.length + 1;
        							setDispClause();
        							break;
        						case PgCommonConstants.FudaRecitationMode.Mode_CountDown_UpDown:
        						case PgCommonConstants.FudaRecitationMode.Mode_CountDown_UpDownDown:
        						case PgCommonConstants.FudaRecitationMode.Mode_CountDown_Down:
        							bNextCountDown = true;
        							mStartTime_CountDown = SystemClock.uptimeMillis();
        							break;
        					}
        				}
        			}
        		}
        	} else {    /* 表示中は表示切替時間になると切り替わる */
                // While characters are still being revealed: the per-character modes show one more
                // character every iDispStringTime ms, and clause mode waits the same total time
                // the characters would take.
                switch(PgCommon.PgInfo.SInfo_Run.iStringDispMode) {
                	case PgCommonConstants.StringDispMode.Mode_One:
                	case PgCommonConstants.StringDispMode.Mode_OneSequentially: // 一文字ずつ点いていく場合
                		// mStartTime_StringDisp starts at 0, so the first character of a display
                		// appears on the first tick.
                		if((catchTime - mStartTime_StringDisp) >= PgCommon.PgInfo.SInfo_Run.iDispStringTime) {
                		    // setDispNextString returns false once both lists are exhausted, and
                		    // that is when the clause counts as finished.
                		    bNextView = !setDispNextString();
                		    mStartTime_StringDisp = SystemClock.uptimeMillis();
                		}
                		break;
                	case PgCommonConstants.StringDispMode.Mode_Clause: // まとめて表示する場合
	                    if(mStartTime_StringDisp == 0){
	                            mStartTime_StringDisp = catchTime;
	                    }
	            		// Waits iDispStringTime multiplied by the poem's character count. Example:
	            		// 100 ms × 12 characters = 1200 ms before bNextView is set.
	            		if((catchTime - mStartTime_StringDisp) >= (PgCommon.PgInfo.SInfo_Run.iDispStringTime * ((tankaInfo!=null) ? tankaInfo.TotalStringCount : 0L)) ) {
	                        bNextView = true;
	            			mStartTime_StringDisp = 0;
	            		}
	            		else
	                    {
	                        bNextView = false;
	                    }
                		break;
                }

                /* 序歌の表示が終わったら */
                if(bNextView && isSettingNextSong() && bJyokaMode) {
                    // Reached when the preface's last clause has just finished and its next step
                    // is Mode_NextSong. The BeforeDown modes move to the first song at once; the
                    // CountDown modes start a countdown.
                    switch (PgCommon.PgInfo.SInfo_Run.iFudaRecitationMode) {
                    	case PgCommonConstants.FudaRecitationMode.Mode_BeforeDown_Up:
                    	case PgCommonConstants.FudaRecitationMode.Mode_BeforeDown_UpDown:
                            setDispClause();
                    		break;
                    	case PgCommonConstants.FudaRecitationMode.Mode_CountDown_UpDown:
                    	case PgCommonConstants.FudaRecitationMode.Mode_CountDown_UpDownDown:
                    	case PgCommonConstants.FudaRecitationMode.Mode_CountDown_Down:
                			bNextCountDown = true;
                            mStartTime_CountDown = SystemClock.uptimeMillis();
                    		break;
                    }
        		}
        	}
            // The task posts itself again every updatetime ms until the finish button shows. A
            // copy that setDispClause() queued is replaced, so one copy stays queued.
            if(!bFinishButton) {
                mHandler.removeCallbacks(this);
                mHandler.postAtTime(this,
                        SystemClock.uptimeMillis() + updatetime);
            }
        }
    };

    // 次の文字を表示する。表示できる文字がもう無ければfalseを返す
    private boolean setDispNextString() {
        // Reveals the next entry of the two DispItemInfo lists. int_DispListIndexNo is reset to -1
        // by setDispClause(int,int), so the first call shows index 0. The down list is read at the
        // same index as the up list, which relies on both being built from the same characters.
        switch(PgCommon.PgInfo.SInfo_Run.iStringDispMode) {
        	case PgCommonConstants.StringDispMode.Mode_OneSequentially:
                // Example: lists of size 7 allow indexes 0–6. When the index is already 6 this
                // returns false and the clause is finished.
                if(int_DispListIndexNo < (DIIList_Up.size()-1)) {
                    int_DispListIndexNo++;

                    {
                        // In Mode_OneSequentially each entry draws into its own cell, so
                        // characters build up across the grid.
                        DispItemInfo DII = DIIList_Up.get(int_DispListIndexNo);
                        PgCommon.PicSettingInfo psi = new PgCommon.PicSettingInfo();
                        psi.ct = this;
                        psi.iv = DII.iv;
                        psi.PicID = DII.iPicID;
                        psi.bc = Bitmap.Config.RGB_565; // 容量節約設定
                        psi.iStd_Width = iStd_Width;
                        psi.iStd_Height = iStd_Height;
                        PgCommon.setImage(psi);
                    }

                    {
                        DispItemInfo DII = DIIList_Down.get(int_DispListIndexNo);
                        PgCommon.PicSettingInfo psi = new PgCommon.PicSettingInfo();
                        psi.ct = this;
                        psi.iv = DII.iv;
                        psi.PicID = DII.iPicID;
                        psi.bc = Bitmap.Config.RGB_565; // 容量節約設定
                        psi.iStd_Width = iStd_Width;
                        psi.iStd_Height = iStd_Height;
                        PgCommon.setImage(psi);
                    }
                    return true;
                } else {
                	return false;
                }
        	case PgCommonConstants.StringDispMode.Mode_Clause:
        		return true;
        	// In Mode_One every entry is drawn into cell [0][0], which setViewGoneAll leaves as
        	// the only visible cell, so one character replaces the previous one.
        	case PgCommonConstants.StringDispMode.Mode_One:
                if(int_DispListIndexNo < (DIIList_Up.size()-1)) {
                    int_DispListIndexNo++;

                    {
                        DispItemInfo DII = DIIList_Up.get(int_DispListIndexNo);
                        PgCommon.PicSettingInfo psi = new PgCommon.PicSettingInfo();
                        psi.ct = this;
                        psi.iv = iv_List_u[0][0];
                        psi.PicID = DII.iPicID;
                        // A repeated picture gets 10 of padding, so two identical characters in a
                        // row still change on screen.
                        psi.iPaddingSize = DII.iSetPaddingSize;
                        psi.bc = Bitmap.Config.RGB_565; // 容量節約設定
                        psi.iStd_Width = iStd_Width;
                        psi.iStd_Height = iStd_Height;
                        PgCommon.setImage(psi);
                    }

                    {
                        DispItemInfo DII = DIIList_Down.get(int_DispListIndexNo);
                        PgCommon.PicSettingInfo psi = new PgCommon.PicSettingInfo();
                        psi.ct = this;
                        psi.iv = iv_List_d[0][0];
                        psi.PicID = DII.iPicID;
                        psi.iPaddingSize = DII.iSetPaddingSize;
                        psi.bc = Bitmap.Config.RGB_565; // 容量節約設定
                        psi.iStd_Width = iStd_Width;
                        psi.iStd_Height = iStd_Height;
                        PgCommon.setImage(psi);
                    }
                    return true;
                } else {
                	return false;
                }
        }
    	return true;
    }

    /**
     * Order matters here: the layout named by the "layoutname" extra must be set before any
     * findViewById, and the settings must be loaded before init reads SInfo_Run.
     */
    public void onCreate( Bundle savedInstanceState ) {

        Intent intent = getIntent();
        String layoutname = intent.getStringExtra("layoutname");

        // The layout is looked up by name at run time. An unknown name gives id 0.
        this.setContentView(getResources().getIdentifier(layoutname, "layout", getPackageName()));

        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.OpenActivity);

        PgCommonAd.argAdInfo adinfo = new PgCommonAd.argAdInfo(this, this, this, PgCommonAd.getMainInfo());        // インスタンス
        adinfo.bMain = false;
        adinfo.bDEBUG = BuildConfig.bDEBUG;
        adinfo.bDEBUG_releaseId = false;
        adinfo.iLinearLayoutID = R.id.lladView1;
        PgCommonAd pca = new PgCommonAd();
        pca.setAdInfo(adinfo);		// 必須

        setAdMenuID(R.menu.open_menu);
        PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
        PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

        // 標準クラスの設定アップデート
        _nsdev_std_info.tv_appname_ID = R.id.tv_appname;
        _nsdev_std_info._app_name_string_ID = R.string.app_name;     // 表示するアプリタイトル文字列ID
        _nsdev_std_info._copyright_string_ID = R.string.copyright;  // 著作権　文字列ID
        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;
        _nsdev_std_info._helpActivity = HelpActivity.class ;
        PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);
		// The standard-info fields above are all assigned before the base class's onCreate runs.
		super.onCreate(savedInstanceState);
		
		// Defaults to layout 1 when the extra is absent; init maps it to the picture suffixes.
		iLayoutNo = intent.getIntExtra("layoutno", 1);

        PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);

        PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_All);
        PgCommon.setOrientationStyle(this, PgCommon.PgInfo.SInfo_Run.iOrientationStyle);

    	// initView must come before init, because init hides ll_up and reads the grids' parents.
    	initStrings();
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

		// Stops queued ticks and drops the handler and task; both are null from here on.
		if(mHandler != null && mUpdateTimeTask != null) {
        	mHandler.removeCallbacks(mUpdateTimeTask);
	        mUpdateTimeTask = null;
	        mHandler = null;
        }
    }

    /** ウィンドウのフォーカスが変わった時に呼び出される関数 */
    public void onWindowFocusChanged(boolean hasFocus) {
        // View sizes are read here rather than in onCreate, because views have no measured size
        // while onCreate runs.
        super.onWindowFocusChanged(hasFocus);

		// 初めての時にのみ処理する
		if(!bSetStartIV) {
			bSetStartIV = true;

	    	// The lower half's size is the reference size for every picture drawn, the button
	    	// included.
	    	iStd_Width = ll_down.getWidth();
	    	iStd_Height = ll_down.getHeight();
	    	setViewGoneAll(); // 表示前に一度画像を非表示にする

	        setNextVisible(true);
	        setNextButton(PgCommonConstants.NextButtonStyle.Style_Start); // スタートボタンをセットする
		}
    }

    /**
     * ボタン押した時に呼び出される関数
     * @param v ボタンType
     */
    public void onClickNext(View v) {
    	// Taps on the button always count. Taps anywhere on ll_main count only while the button is
    	// visible, so a tap on the page during a display does nothing.
    	boolean bClick = false;
    	switch(v.getId()) {
	        case R.id.iv_next:
	        	bClick = true;
	        	break;
	        case R.id.ll_main:
                bClick = isNextVisible();
	        	break;
	    }
    	
        if(bClick) {            // Clickモードなら
        	// Once every song has been shown, any counted tap closes the activity, including a tap
        	// on the finish button.
        	if(PgCommon.PgInfo.outNo >= PgCommonConstants.TotalUtaCount) {           // 歌リスト表示最後〜頭戻しまで
                finishActivity();
        	} else {
            	
            	// モード変更処理
        		if(iNowCountDownPicID == R.drawable.start && PgCommon.PgInfo.SInfo_Run.iJyokaModeTmp != PgCommonConstants.JyokaMode.Mode_Nothing) {
                	// On the first tap, when a preface is active and a BeforeDown mode is set, the
                	// countdown is cut short so the preface starts at once.
                	if(PgCommon.PgInfo.SInfo_Run.iFudaRecitationMode==PgCommonConstants.FudaRecitationMode.Mode_BeforeDown_Up || PgCommon.PgInfo.SInfo_Run.iFudaRecitationMode==PgCommonConstants.FudaRecitationMode.Mode_BeforeDown_UpDown){
                		bNextCountDown_NotTimeCheck = true;
                	}
        		}
        		
            	// A tap during a running countdown is ignored, so repeated taps cannot restart it.
            	if(!bNextCountDown) {
            		bNextCountDown = true;
	                // Builds one threshold and one picture style per second. With iCountDownTime 0
	                // no arrays are built, and the timer ends the countdown on its first tick.
	                if(PgCommon.PgInfo.SInfo_Run.iCountDownTime != 0){
	                	iCountDownTimeCheck = new int[PgCommon.PgInfo.SInfo_Run.iCountDownTime];
	                	iCountDownTimeStyle = new int[PgCommon.PgInfo.SInfo_Run.iCountDownTime];
	                	
	                	int iTextStyle = PgCommonConstants.NextButtonStyle.Style_1;
	                	for(int i=0; i<iCountDownTimeCheck.length; i++){
	                		// Each entry holds the elapsed time at which its picture starts. For
	                		// iCountDownTime = 3 the thresholds are 2000, 1000 and 0 ms with
	                		// Style_1, Style_2 and Style_3, so the button shows time3, then time2
	                		// after 1 s, then time1 after 2 s.
	                		iCountDownTimeCheck[i] = ((PgCommon.PgInfo.SInfo_Run.iCountDownTime - (i+1)) * 1000);
	                		// Index i maps to Style_(i+1), the picture time(i+1). Indexes of 10 or
	                		// more keep the last style set, Style_10 (time10).
	                		switch(i){
	                			case 0:
	                				iTextStyle = PgCommonConstants.NextButtonStyle.Style_1;
	                				break;
	                			case 1:
	                				iTextStyle = PgCommonConstants.NextButtonStyle.Style_2;
	                				break;
	                			case 2:
	                				iTextStyle = PgCommonConstants.NextButtonStyle.Style_3;
	                				break;
	                			case 3:
	                				iTextStyle = PgCommonConstants.NextButtonStyle.Style_4;
	                				break;
	                			case 4:
	                				iTextStyle = PgCommonConstants.NextButtonStyle.Style_5;
	                				break;
	                			case 5:
	                				iTextStyle = PgCommonConstants.NextButtonStyle.Style_6;
	                				break;
	                			case 6:
	                				iTextStyle = PgCommonConstants.NextButtonStyle.Style_7;
	                				break;
	                			case 7:
	                				iTextStyle = PgCommonConstants.NextButtonStyle.Style_8;
	                				break;
	                			case 8:
	                				iTextStyle = PgCommonConstants.NextButtonStyle.Style_9;
	                				break;
	                			case 9:
	                				iTextStyle = PgCommonConstants.NextButtonStyle.Style_10;
	                				break;
	                		}
	                		iCountDownTimeStyle[i] = iTextStyle;
	                	}
	                	// iTextStyle ends as the style of the last index, the largest number
	                	// shown. Example: 3 s gives Style_3, the time3 picture.
	                	setNextButton(iTextStyle);
	                    setNextVisible(true);
	                }
                    // Hides the button right after its picture was set; the first timer tick shows
                    // it again with the picture chosen from the elapsed time.
                    closeNextButton();
                    setViewGoneAll(); // 初めに画像を非表示にする
        			// Removes any queued tick before posting, so only one copy of the task is
        			// pending.
        			mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, updatetime);
                    // The countdown is timed from this moment, after the grid has been cleared.
                    mStartTime_CountDown = SystemClock.uptimeMillis();
            	}
        	}
        }
    }
    /** カウントダウンのセットチェックをする変数（カウント終了の時間を格納する） */
    private int[] iCountDownTimeCheck;
    /** カウントダウンの表示するテキスト種別を格納する変数 */
    private int[] iCountDownTimeStyle;

    /** NextButtonを消す処理 */
    private void closeNextButton() {
		// Hides the button with INVISIBLE, clears the Next-click timer bit, and closes the
		// activity if every song has already been shown.
		setNextVisible(false);
		clearTimerStyle(PgCommonConstants.TimerStyle.Style_NextClick);
    	if(PgCommon.PgInfo.outNo >= PgCommonConstants.TotalUtaCount) { // 最後だったら
            finishActivity();
    	}
    }
    /** 終了ボタンを出現させる処理 */
    private void setFinishButton() {
		// Only setDispClause calls this, when outNo reaches TotalUtaCount.
		setNextButton(PgCommonConstants.NextButtonStyle.Style_Finish); // 終了を表す画像セット
        setNextVisible(true); // ボタンを表示する
            		
		// Removes queued ticks. If this runs inside the task, the task then sees bFinishButton and
		// does not re-post, so the timer stops for good.
		mHandler.removeCallbacks(mUpdateTimeTask); // 後処理

		bFinishButton = true;   // 終了ボタン表示状態
    }
    /**
     * Fills the orientation labels at the indexes given by the OrientationStyle constants.
     */
    private void initStrings() {
    	sMenu_OrientationStyle = new String[PgCommonConstants.OrientationStyle.Count]; //画面回転モード
    	sMenu_OrientationStyle[PgCommonConstants.OrientationStyle.Vertical] = getString(R.string.menu_orientation_vertical);
    	sMenu_OrientationStyle[PgCommonConstants.OrientationStyle.Horizontal] = getString(R.string.menu_orientation_horizontal);
    }

    /**
     * Looks up the row containers and the button, then the character grids. setViewGoneAll and the
     * timer rely on all of these being non-null.
     */
    private void initView() {

    	ll_main = (LinearLayout)findViewById(R.id.ll_main);
    	fl_next = (FrameLayout) findViewById(R.id.fl_next);

        iv_next = (ImageView) findViewById(R.id.iv_next);
    	ll_up = (LinearLayout)findViewById(R.id.ll_up);
    	ll_up_0 = (LinearLayout)findViewById(R.id.ll_up_0);
    	ll_up_1 = (LinearLayout)findViewById(R.id.ll_up_1);
    	ll_up_2 = (LinearLayout)findViewById(R.id.ll_up_2);
    	ll_down = (LinearLayout)findViewById(R.id.ll_down);
    	ll_down_0 = (LinearLayout)findViewById(R.id.ll_down_0);
    	ll_down_1 = (LinearLayout)findViewById(R.id.ll_down_1);
    	ll_down_2 = (LinearLayout)findViewById(R.id.ll_down_2);


        initView_ImageView();
    }

    /**
     * Each arrays is allocated only when still null, then every cell is looked up by id.
     */
    private void initView_ImageView() {

        if(ll_List_u == null) {
        	ll_List_u = new LinearLayout[5][8];
        }

        if(iv_List_u == null) {
        	iv_List_u = new ImageView[5][8];
        }

        if(ll_List_d == null) {
        	ll_List_d = new LinearLayout[5][8];
        }

        if(iv_List_d == null) {
        	iv_List_d = new ImageView[5][8];
        }

        // Rows 0–2 hold the three upper-verse clauses, eight character cells each.
        ll_List_u[0][0] = (LinearLayout) findViewById(R.id.ll_00_00_u);
        ll_List_d[0][0] = (LinearLayout) findViewById(R.id.ll_00_00_d);
        iv_List_u[0][0] = (ImageView) findViewById(R.id.iv_00_00_u);
        iv_List_d[0][0] = (ImageView) findViewById(R.id.iv_00_00_d);

        ll_List_u[0][1] = (LinearLayout) findViewById(R.id.ll_00_01_u);
        ll_List_d[0][1] = (LinearLayout) findViewById(R.id.ll_00_01_d);
        iv_List_u[0][1] = (ImageView) findViewById(R.id.iv_00_01_u);
        iv_List_d[0][1] = (ImageView) findViewById(R.id.iv_00_01_d);

        ll_List_u[0][2] = (LinearLayout) findViewById(R.id.ll_00_02_u);
        ll_List_d[0][2] = (LinearLayout) findViewById(R.id.ll_00_02_d);
        iv_List_u[0][2] = (ImageView) findViewById(R.id.iv_00_02_u);
        iv_List_d[0][2] = (ImageView) findViewById(R.id.iv_00_02_d);

        ll_List_u[0][3] = (LinearLayout) findViewById(R.id.ll_00_03_u);
        ll_List_d[0][3] = (LinearLayout) findViewById(R.id.ll_00_03_d);
        iv_List_u[0][3] = (ImageView) findViewById(R.id.iv_00_03_u);
        iv_List_d[0][3] = (ImageView) findViewById(R.id.iv_00_03_d);

        ll_List_u[0][4] = (LinearLayout) findViewById(R.id.ll_00_04_u);
        ll_List_d[0][4] = (LinearLayout) findViewById(R.id.ll_00_04_d);
        iv_List_u[0][4] = (ImageView) findViewById(R.id.iv_00_04_u);
        iv_List_d[0][4] = (ImageView) findViewById(R.id.iv_00_04_d);

        ll_List_u[0][5] = (LinearLayout) findViewById(R.id.ll_00_05_u);
        ll_List_d[0][5] = (LinearLayout) findViewById(R.id.ll_00_05_d);
        iv_List_u[0][5] = (ImageView) findViewById(R.id.iv_00_05_u);
        iv_List_d[0][5] = (ImageView) findViewById(R.id.iv_00_05_d);

        ll_List_u[0][6] = (LinearLayout) findViewById(R.id.ll_00_06_u);
        ll_List_d[0][6] = (LinearLayout) findViewById(R.id.ll_00_06_d);
        iv_List_u[0][6] = (ImageView) findViewById(R.id.iv_00_06_u);
        iv_List_d[0][6] = (ImageView) findViewById(R.id.iv_00_06_d);

        ll_List_u[0][7] = (LinearLayout) findViewById(R.id.ll_00_07_u);
        ll_List_d[0][7] = (LinearLayout) findViewById(R.id.ll_00_07_d);
        iv_List_u[0][7] = (ImageView) findViewById(R.id.iv_00_07_u);
        iv_List_d[0][7] = (ImageView) findViewById(R.id.iv_00_07_d);


        ll_List_u[1][0] = (LinearLayout) findViewById(R.id.ll_01_00_u);
        ll_List_d[1][0] = (LinearLayout) findViewById(R.id.ll_01_00_d);
        iv_List_u[1][0] = (ImageView) findViewById(R.id.iv_01_00_u);
        iv_List_d[1][0] = (ImageView) findViewById(R.id.iv_01_00_d);

        ll_List_u[1][1] = (LinearLayout) findViewById(R.id.ll_01_01_u);
        ll_List_d[1][1] = (LinearLayout) findViewById(R.id.ll_01_01_d);
        iv_List_u[1][1] = (ImageView) findViewById(R.id.iv_01_01_u);
        iv_List_d[1][1] = (ImageView) findViewById(R.id.iv_01_01_d);

        ll_List_u[1][2] = (LinearLayout) findViewById(R.id.ll_01_02_u);
        ll_List_d[1][2] = (LinearLayout) findViewById(R.id.ll_01_02_d);
        iv_List_u[1][2] = (ImageView) findViewById(R.id.iv_01_02_u);
        iv_List_d[1][2] = (ImageView) findViewById(R.id.iv_01_02_d);

        ll_List_u[1][3] = (LinearLayout) findViewById(R.id.ll_01_03_u);
        ll_List_d[1][3] = (LinearLayout) findViewById(R.id.ll_01_03_d);
        iv_List_u[1][3] = (ImageView) findViewById(R.id.iv_01_03_u);
        iv_List_d[1][3] = (ImageView) findViewById(R.id.iv_01_03_d);

        ll_List_u[1][4] = (LinearLayout) findViewById(R.id.ll_01_04_u);
        ll_List_d[1][4] = (LinearLayout) findViewById(R.id.ll_01_04_d);
        iv_List_u[1][4] = (ImageView) findViewById(R.id.iv_01_04_u);
        iv_List_d[1][4] = (ImageView) findViewById(R.id.iv_01_04_d);

        ll_List_u[1][5] = (LinearLayout) findViewById(R.id.ll_01_05_u);
        ll_List_d[1][5] = (LinearLayout) findViewById(R.id.ll_01_05_d);
        iv_List_u[1][5] = (ImageView) findViewById(R.id.iv_01_05_u);
        iv_List_d[1][5] = (ImageView) findViewById(R.id.iv_01_05_d);

        ll_List_u[1][6] = (LinearLayout) findViewById(R.id.ll_01_06_u);
        ll_List_d[1][6] = (LinearLayout) findViewById(R.id.ll_01_06_d);
        iv_List_u[1][6] = (ImageView) findViewById(R.id.iv_01_06_u);
        iv_List_d[1][6] = (ImageView) findViewById(R.id.iv_01_06_d);

        ll_List_u[1][7] = (LinearLayout) findViewById(R.id.ll_01_07_u);
        ll_List_d[1][7] = (LinearLayout) findViewById(R.id.ll_01_07_d);
        iv_List_u[1][7] = (ImageView) findViewById(R.id.iv_01_07_u);
        iv_List_d[1][7] = (ImageView) findViewById(R.id.iv_01_07_d);

        ll_List_u[2][0] = (LinearLayout) findViewById(R.id.ll_02_00_u);
        ll_List_d[2][0] = (LinearLayout) findViewById(R.id.ll_02_00_d);
        iv_List_u[2][0] = (ImageView) findViewById(R.id.iv_02_00_u);
        iv_List_d[2][0] = (ImageView) findViewById(R.id.iv_02_00_d);

        ll_List_u[2][1] = (LinearLayout) findViewById(R.id.ll_02_01_u);
        ll_List_d[2][1] = (LinearLayout) findViewById(R.id.ll_02_01_d);
        iv_List_u[2][1] = (ImageView) findViewById(R.id.iv_02_01_u);
        iv_List_d[2][1] = (ImageView) findViewById(R.id.iv_02_01_d);

        ll_List_u[2][2] = (LinearLayout) findViewById(R.id.ll_02_02_u);
        ll_List_d[2][2] = (LinearLayout) findViewById(R.id.ll_02_02_d);
        iv_List_u[2][2] = (ImageView) findViewById(R.id.iv_02_02_u);
        iv_List_d[2][2] = (ImageView) findViewById(R.id.iv_02_02_d);

        ll_List_u[2][3] = (LinearLayout) findViewById(R.id.ll_02_03_u);
        ll_List_d[2][3] = (LinearLayout) findViewById(R.id.ll_02_03_d);
        iv_List_u[2][3] = (ImageView) findViewById(R.id.iv_02_03_u);
        iv_List_d[2][3] = (ImageView) findViewById(R.id.iv_02_03_d);

        ll_List_u[2][4] = (LinearLayout) findViewById(R.id.ll_02_04_u);
        ll_List_d[2][4] = (LinearLayout) findViewById(R.id.ll_02_04_d);
        iv_List_u[2][4] = (ImageView) findViewById(R.id.iv_02_04_u);
        iv_List_d[2][4] = (ImageView) findViewById(R.id.iv_02_04_d);

        ll_List_u[2][5] = (LinearLayout) findViewById(R.id.ll_02_05_u);
        ll_List_d[2][5] = (LinearLayout) findViewById(R.id.ll_02_05_d);
        iv_List_u[2][5] = (ImageView) findViewById(R.id.iv_02_05_u);
        iv_List_d[2][5] = (ImageView) findViewById(R.id.iv_02_05_d);

        ll_List_u[2][6] = (LinearLayout) findViewById(R.id.ll_02_06_u);
        ll_List_d[2][6] = (LinearLayout) findViewById(R.id.ll_02_06_d);
        iv_List_u[2][6] = (ImageView) findViewById(R.id.iv_02_06_u);
        iv_List_d[2][6] = (ImageView) findViewById(R.id.iv_02_06_d);

        ll_List_u[2][7] = (LinearLayout) findViewById(R.id.ll_02_07_u);
        ll_List_d[2][7] = (LinearLayout) findViewById(R.id.ll_02_07_d);
        iv_List_u[2][7] = (ImageView) findViewById(R.id.iv_02_07_u);
        iv_List_d[2][7] = (ImageView) findViewById(R.id.iv_02_07_d);


        // Rows 3 and 4 point to the same views as rows 0 and 1, so the two lower-verse clauses are
        // drawn into the first two rows of each half.
        ll_List_u[3][0] = (LinearLayout) findViewById(R.id.ll_00_00_u);
        ll_List_d[3][0] = (LinearLayout) findViewById(R.id.ll_00_00_d);
        iv_List_u[3][0] = (ImageView) findViewById(R.id.iv_00_00_u);
        iv_List_d[3][0] = (ImageView) findViewById(R.id.iv_00_00_d);

        ll_List_u[3][1] = (LinearLayout) findViewById(R.id.ll_00_01_u);
        ll_List_d[3][1] = (LinearLayout) findViewById(R.id.ll_00_01_d);
        iv_List_u[3][1] = (ImageView) findViewById(R.id.iv_00_01_u);
        iv_List_d[3][1] = (ImageView) findViewById(R.id.iv_00_01_d);

        ll_List_u[3][2] = (LinearLayout) findViewById(R.id.ll_00_02_u);
        ll_List_d[3][2] = (LinearLayout) findViewById(R.id.ll_00_02_d);
        iv_List_u[3][2] = (ImageView) findViewById(R.id.iv_00_02_u);
        iv_List_d[3][2] = (ImageView) findViewById(R.id.iv_00_02_d);

        ll_List_u[3][3] = (LinearLayout) findViewById(R.id.ll_00_03_u);
        ll_List_d[3][3] = (LinearLayout) findViewById(R.id.ll_00_03_d);
        iv_List_u[3][3] = (ImageView) findViewById(R.id.iv_00_03_u);
        iv_List_d[3][3] = (ImageView) findViewById(R.id.iv_00_03_d);

        ll_List_u[3][4] = (LinearLayout) findViewById(R.id.ll_00_04_u);
        ll_List_d[3][4] = (LinearLayout) findViewById(R.id.ll_00_04_d);
        iv_List_u[3][4] = (ImageView) findViewById(R.id.iv_00_04_u);
        iv_List_d[3][4] = (ImageView) findViewById(R.id.iv_00_04_d);

        ll_List_u[3][5] = (LinearLayout) findViewById(R.id.ll_00_05_u);
        ll_List_d[3][5] = (LinearLayout) findViewById(R.id.ll_00_05_d);
        iv_List_u[3][5] = (ImageView) findViewById(R.id.iv_00_05_u);
        iv_List_d[3][5] = (ImageView) findViewById(R.id.iv_00_05_d);

        ll_List_u[3][6] = (LinearLayout) findViewById(R.id.ll_00_06_u);
        ll_List_d[3][6] = (LinearLayout) findViewById(R.id.ll_00_06_d);
        iv_List_u[3][6] = (ImageView) findViewById(R.id.iv_00_06_u);
        iv_List_d[3][6] = (ImageView) findViewById(R.id.iv_00_06_d);

        ll_List_u[3][7] = (LinearLayout) findViewById(R.id.ll_00_07_u);
        ll_List_d[3][7] = (LinearLayout) findViewById(R.id.ll_00_07_d);
        iv_List_u[3][7] = (ImageView) findViewById(R.id.iv_00_07_u);
        iv_List_d[3][7] = (ImageView) findViewById(R.id.iv_00_07_d);


        ll_List_u[4][0] = (LinearLayout) findViewById(R.id.ll_01_00_u);
        ll_List_d[4][0] = (LinearLayout) findViewById(R.id.ll_01_00_d);
        iv_List_u[4][0] = (ImageView) findViewById(R.id.iv_01_00_u);
        iv_List_d[4][0] = (ImageView) findViewById(R.id.iv_01_00_d);

        ll_List_u[4][1] = (LinearLayout) findViewById(R.id.ll_01_01_u);
        ll_List_d[4][1] = (LinearLayout) findViewById(R.id.ll_01_01_d);
        iv_List_u[4][1] = (ImageView) findViewById(R.id.iv_01_01_u);
        iv_List_d[4][1] = (ImageView) findViewById(R.id.iv_01_01_d);

        ll_List_u[4][2] = (LinearLayout) findViewById(R.id.ll_01_02_u);
        ll_List_d[4][2] = (LinearLayout) findViewById(R.id.ll_01_02_d);
        iv_List_u[4][2] = (ImageView) findViewById(R.id.iv_01_02_u);
        iv_List_d[4][2] = (ImageView) findViewById(R.id.iv_01_02_d);

        ll_List_u[4][3] = (LinearLayout) findViewById(R.id.ll_01_03_u);
        ll_List_d[4][3] = (LinearLayout) findViewById(R.id.ll_01_03_d);
        iv_List_u[4][3] = (ImageView) findViewById(R.id.iv_01_03_u);
        iv_List_d[4][3] = (ImageView) findViewById(R.id.iv_01_03_d);

        ll_List_u[4][4] = (LinearLayout) findViewById(R.id.ll_01_04_u);
        ll_List_d[4][4] = (LinearLayout) findViewById(R.id.ll_01_04_d);
        iv_List_u[4][4] = (ImageView) findViewById(R.id.iv_01_04_u);
        iv_List_d[4][4] = (ImageView) findViewById(R.id.iv_01_04_d);

        ll_List_u[4][5] = (LinearLayout) findViewById(R.id.ll_01_05_u);
        ll_List_d[4][5] = (LinearLayout) findViewById(R.id.ll_01_05_d);
        iv_List_u[4][5] = (ImageView) findViewById(R.id.iv_01_05_u);
        iv_List_d[4][5] = (ImageView) findViewById(R.id.iv_01_05_d);

        ll_List_u[4][6] = (LinearLayout) findViewById(R.id.ll_01_06_u);
        ll_List_d[4][6] = (LinearLayout) findViewById(R.id.ll_01_06_d);
        iv_List_u[4][6] = (ImageView) findViewById(R.id.iv_01_06_u);
        iv_List_d[4][6] = (ImageView) findViewById(R.id.iv_01_06_d);

        ll_List_u[4][7] = (LinearLayout) findViewById(R.id.ll_01_07_u);
        ll_List_d[4][7] = (LinearLayout) findViewById(R.id.ll_01_07_d);
        iv_List_u[4][7] = (ImageView) findViewById(R.id.iv_01_07_u);
        iv_List_d[4][7] = (ImageView) findViewById(R.id.iv_01_07_d);


        // The spare separator cell is the same view pair as grid cell [2][7].
        ll_List_u_space = (LinearLayout) findViewById(R.id.ll_02_07_u);
        ll_List_d_space = (LinearLayout) findViewById(R.id.ll_02_07_d);
        iv_List_u_space = (ImageView) findViewById(R.id.iv_02_07_u);
        iv_List_d_space = (ImageView) findViewById(R.id.iv_02_07_d);
    }

    /**	初期化処理 **/
    private void init() {

    	// 画像名の接尾辞を初期化
        sDisp_Up = ""; 
        // Layouts 1, 2 and 5 use suffix "b" for the upper half only; 6, 7 and 8 use "c" above and
        // "a" below; any other number leaves both suffixes empty.
        sDisp_Down = "";

        // レイアウト別に画像の種類を決定する
        switch(iLayoutNo){
            case 1: sDisp_Up = "b";
            		break;
            case 2: sDisp_Up = "b";
            		break;
            case 5: sDisp_Up = "b";
            		break;
            case 6: sDisp_Up = "c"; sDisp_Down = "a";
            		break;
            case 7: sDisp_Up = "c"; sDisp_Down = "a";
            		break;
            case 8: sDisp_Up = "c"; sDisp_Down = "a";
            		break;
        }

        // 表示タイプ別の処理
        if(PgCommon.PgInfo.outNo == -1) { //はじめの「-1」の場合に前処理として処理する

        	// 出力順番を列（0,1,2,3,4・・・99）に入れる
        	PgCommon.PgInfo.outNoList = new int[PgCommon.PgInfo.utaList.size()];
        	// A：０～９９までの解答番号設定	
            for(int i=0;i<PgCommon.PgInfo.outNoList.length;i++){
            	// An outNo of -1 marks a first run: positions 0..n-1 are listed, shuffled, and
            	// saved, so later openings keep the same order.
            	PgCommon.PgInfo.outNoList[i] = i ;
            }
            // B：違う数字に入れ替え
            for(int i=PgCommon.PgInfo.outNoList.length-1;i>0;i--){
            	// Swaps position i with a random position below i, walking from the end down to 1.
            	// Example: for n = 100, i = 99 swaps with an index from 0 to 98.
            	int index = (int)(Math.random()*i);
            	int work = PgCommon.PgInfo.outNoList[i] ;
            	PgCommon.PgInfo.outNoList[i] = PgCommon.PgInfo.outNoList[index] ;
            	PgCommon.PgInfo.outNoList[index] = work ;        	
            }

            PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_outListInfo);
        }

        // Grid of 5 by 8 flags, which setDispClause(int,int) sets to true for every cell it
        // visits.
        PgCommon.PgInfo.bOneViewVisibility = new boolean[5][8];
        picID_space = getResources().getIdentifier("h00", "drawable", getPackageName());
        iNowFudaRecitationIndex = 0;
        // A fresh sequence of length 4, with all entries 0 until the switch below writes them.
        iFudaRecitationStyle = new int[4];

        // Works on a copy of the preface mode, so the CountDown modes can switch the preface off
        // for this run without changing the stored setting.
        PgCommon.PgInfo.SInfo_Run.iJyokaModeTmp = PgCommon.PgInfo.SInfo_Run.iJyokaMode;

        if(PgCommon.PgInfo.SInfo_Run.iJyokaMode == PgCommonConstants.JyokaMode.Mode_Nothing){
        	// Computed from the stored setting, before the CountDown override, so a CountDown mode
        	// with a preface set keeps this flag false.
        	bJyokaMode_Nothing = true;
        }
        switch(PgCommon.PgInfo.SInfo_Run.iFudaRecitationMode){   // 読み方が2～4の場合は序歌モードを無効にする
        	case PgCommonConstants.FudaRecitationMode.Mode_CountDown_UpDown:
        	case PgCommonConstants.FudaRecitationMode.Mode_CountDown_UpDownDown:
        	case PgCommonConstants.FudaRecitationMode.Mode_CountDown_Down:
        		PgCommon.PgInfo.SInfo_Run.iJyokaModeTmp = PgCommonConstants.JyokaMode.Mode_Nothing;
        	break;
        }

        if(PgCommon.PgInfo.SInfo_Run.iJyokaModeTmp == PgCommonConstants.JyokaMode.Mode_Nothing){  // 序歌なし
            bJyokaMode = false;
            // Without a preface, every opening restarts at play position 0 and saves it.
            setFudaRecitationStyle();

			PgCommon.PgInfo.outNo = 0;
			PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_outNoInfo);
            
        } else {
            // With a preface, outNo keeps its loaded value. The preface's Mode_NextSong step
            // increments it, so a first run at -1 starts with song position 0.
            bJyokaMode = true;
            switch(PgCommon.PgInfo.SInfo_Run.iJyokaModeTmp){    // 下記の「case 2:～」などモード時はiFudaRecitationMode=0か1だけである
               case PgCommonConstants.JyokaMode.Mode_UpDownClause:         // 上の句・下の句
            	   iFudaRecitationStyle[0] = PgCommonConstants.FudaRecitationStyle.Mode_Up;
            	   iFudaRecitationStyle[1] = PgCommonConstants.FudaRecitationStyle.Mode_Down;
            	   iFudaRecitationStyle[2] = PgCommonConstants.FudaRecitationStyle.Mode_NextSong;
                   break;
               case PgCommonConstants.JyokaMode.Mode_UpDownDownClause:     // 上の句・下の句・下の句
                   iFudaRecitationStyle[0] = PgCommonConstants.FudaRecitationStyle.Mode_Up;
                   iFudaRecitationStyle[1] = PgCommonConstants.FudaRecitationStyle.Mode_Down;
                   iFudaRecitationStyle[2] = PgCommonConstants.FudaRecitationStyle.Mode_Down;
                   iFudaRecitationStyle[3] = PgCommonConstants.FudaRecitationStyle.Mode_NextSong;
                   break;
               case PgCommonConstants.JyokaMode.Mode_UpClause:     // 上の句のみ
                   iFudaRecitationStyle[0] = PgCommonConstants.FudaRecitationStyle.Mode_Up;
                   iFudaRecitationStyle[1] = PgCommonConstants.FudaRecitationStyle.Mode_NextSong;
                   break;
               case PgCommonConstants.JyokaMode.Mode_DownClause:         // 下の句のみ
                   iFudaRecitationStyle[0] = PgCommonConstants.FudaRecitationStyle.Mode_Down;
                   iFudaRecitationStyle[1] = PgCommonConstants.FudaRecitationStyle.Mode_NextSong;
                   break;
           }
        }

        // 表示人数が１なら上位枠を消す
        if(PgCommon.PgInfo.iPlayNumberOfPeople==1){
        	// With one player only the lower half stays on screen.
        	ll_up.setVisibility(View.GONE);
        }
    }

    /**
     * Mode_One hides every cell except [0][0] and every row except row 0, leaving a single cell
     * for the changing character. The other modes keep the layout as it is and clear every picture
     * instead.
     */
    private void setViewGoneAll() {
        if(PgCommon.PgInfo.SInfo_Run.iStringDispMode==PgCommonConstants.StringDispMode.Mode_One) {

        	if(ll_List_u != null) {

            	if(ll_List_d != null) {


                    for(int i=0; i<ll_List_u.length; i++) {

	                    for(int j=0; j<ll_List_u[i].length; j++) {

	                        ll_List_u[i][j].setVisibility(View.GONE);
	                        ll_List_d[i][j].setVisibility(View.GONE);
	                    }
            		}
            	}
            }

            ll_List_u[0][0].setVisibility(View.VISIBLE);
            ll_List_d[0][0].setVisibility(View.VISIBLE);

            ll_up_0.setVisibility(View.VISIBLE);
            ll_up_1.setVisibility(View.GONE);
            ll_up_2.setVisibility(View.GONE);

            ll_down_0.setVisibility(View.VISIBLE);
            ll_down_1.setVisibility(View.GONE);
            ll_down_2.setVisibility(View.GONE);

        } else {
	        // Clears pictures only; visibility set by an earlier Mode_One call is left as it is.
	        if(ll_List_u != null) {

	            for(int i=0; i<ll_List_u.length; i++) {

	            	for(int j=0; j<ll_List_u[i].length; j++) {
	                    iv_List_u[i][j].setImageBitmap(null);
	                    iv_List_d[i][j].setImageBitmap(null);
	            	}
	
	            }
	        }
        }
    }

    /**
     * Shows the step at iNowFudaRecitationIndex and then increments the index. At a next-song step
     * it first advances outNo, or shows the finish button once every song has been shown. Example
     * with Mode_CountDown_UpDown: calls draw Up and then Down; the next call sees Mode_NextSong,
     * moves outNo on by one, and draws Up of the next song.
     */
    private void setDispClause() {


        // Both waits restart for every new display.
        mStartTime_nextSong = 0;
        mStartTime_nextClause = 0;

        // With no poem data, PgCommon.setHyakuninIsshuData(this) is called and nothing is drawn
        // this time.
        if(PgCommon.PgInfo.utaList == null || PgCommon.PgInfo.utaList.size() <= 0) {

            PgCommon.setHyakuninIsshuData(this); // 百人一首データの取得
            return;
        }

        if(PgCommon.PgInfo.outNo < PgCommonConstants.TotalUtaCount && PgCommon.PgInfo.utaList != null && PgCommon.PgInfo.utaList.size() > 0) {

            int iNowFudaRecitationStyle = -1;
            int iKind = 0;      // 0:上の句、1:下の句
            int outNo2 = -1;    // -1:序歌

            bNextView = false;

        	if(isSettingNextSong()) {
        		{
                	// 次のインデックスに進める
    	        	iNowFudaRecitationIndex = 0;
    				// The new position is saved at once, so a reopened activity continues from the
    				// same song.
    				PgCommon.PgInfo.outNo++;
    				PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_outNoInfo);
        		}
                if(PgCommon.PgInfo.outNo >= PgCommonConstants.TotalUtaCount) {
            		setFinishButton();  // 終了ボタン表示
                    return;
                }

                // The preface ends at the first song change; from here on the steps come from the
                // recitation mode.
                bJyokaMode = false;

				setFudaRecitationStyle();
            }

          // 表示タイプ別の処理
          if(PgCommon.PgInfo.outNo == 0 && iFudaRecitationStyle[iNowFudaRecitationIndex] == PgCommonConstants.FudaRecitationStyle.Mode_BeforeDown){
        	  // The first song has no previous song, so its BeforeDown step is skipped. Example:
        	  // [BeforeDown, Up, Down, NextSong] starts at Up when outNo is 0.
        	  iNowFudaRecitationIndex++;
          }

          if (bJyokaMode) {
        	  // The preface always uses outNo2 -1, so only the clause kind depends on the step.
        	  iNowFudaRecitationStyle = iFudaRecitationStyle[iNowFudaRecitationIndex];
            switch (iNowFudaRecitationStyle) {
                case PgCommonConstants.FudaRecitationStyle.Mode_Down:
                    iKind = PgCommonConstants.ClauseStyle.Style_Down;
                    break;
            }
          }
          else
          {
        	// Restores the position and the order from preferences when they are missing, clamping
        	// a stored negative position to 0.
        	if(PgCommon.PgInfo.outNo < 0){
        		PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_outNoInfo);
        		if(PgCommon.PgInfo.outNo < 0){
        			PgCommon.PgInfo.outNo = 0;
        		}
        	}
        	if(PgCommon.PgInfo.outNoList == null || PgCommon.PgInfo.outNoList.length == 0){
        		PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_outListInfo);
        	}
	        outNo2 = PgCommon.PgInfo.outNoList[PgCommon.PgInfo.outNo];
            iNowFudaRecitationStyle = iFudaRecitationStyle[iNowFudaRecitationIndex];
            switch (iNowFudaRecitationStyle) {
                case PgCommonConstants.FudaRecitationStyle.Mode_BeforeDown:
                	// A BeforeDown step shows the lower verse of the song one position earlier in
                	// the shuffled order.
                	outNo2 = (PgCommon.PgInfo.outNo != 0) ? PgCommon.PgInfo.outNoList[PgCommon.PgInfo.outNo - 1] : -1;
                	iKind = PgCommonConstants.ClauseStyle.Style_Down;
                	break;
                case PgCommonConstants.FudaRecitationStyle.Mode_Down:
                    iKind = PgCommonConstants.ClauseStyle.Style_Down;
                    break;
            }
          }

          	// At the first step of a sequence the ticks stop while drawing and restart afterwards,
          	// with the next-song start time set to now.
          	if(iNowFudaRecitationIndex == 0) {
 			    mHandler.removeCallbacks(mUpdateTimeTask);
            }

        	setDispClause(outNo2, iKind);

        	if(iNowFudaRecitationIndex == 0) {
        	    mHandler.postDelayed(mUpdateTimeTask, updatetime);
                mStartTime_nextSong = SystemClock.uptimeMillis();
        	}
            // The index now points at the next step, or at Mode_NextSong after the last clause.
            iNowFudaRecitationIndex++;

        } else
        {
    		// Reached when outNo is already at or beyond TotalUtaCount.
    		setFinishButton();  // 終了ボタン表示
        }        
    }

    /**
     * Builds the display of one verse of one poem for both halves, the upper half first (k =
     * Style_Up) and then the lower. outNo2 -1 selects the preface; otherwise it indexes utaList.
     * In clause mode the pictures are drawn immediately. In the per-character modes the two
     * DispItemInfo lists are filled for setDispNextString, with a blank separator entry after each
     * clause.
     */
    private void setDispClause(int outNo2, int iKind) {

    	tankaInfo = (outNo2 == -1) ? PgCommon.PgInfo.jyoka : PgCommon.PgInfo.utaList.get(outNo2);

    	// 表示前に、いつも表示している画像を想定して一旦非表示
        setViewGoneAll();

        ArrayList<DispItemInfo> DII_List = null;

        DispItemInfo DII = null;

        String sDisp2 = "";
        ImageView[][] iv_List = null;

	    	// The character count, the colour, and the remembered blank cell all start again for
	    	// each half, so both halves get the same colouring.
	    	for(int k=0; k<PgCommonConstants.DispStyle.Count; k++) {

    	    	switch(k){
	    	        case PgCommonConstants.DispStyle.Style_Up:

	    	            sDisp2 = sDisp_Up;
	    	            iv_List = iv_List_u;
	    	            DIIList_Up.clear() ;
	    	            DII_List = DIIList_Up;
	    	            break;
	    	        case PgCommonConstants.DispStyle.Style_Down:
	    	            sDisp2 = sDisp_Down;
	    	            iv_List = iv_List_d;
	    	            DIIList_Down.clear();
	    	            DII_List = DIIList_Down;
	    	            break;
	    	    }

	    	    if(iv_List!=null){

	                // Holds the previous entry's picture id, used to spot a repeated character. A
	                // separator resets it to the blank id.
	                int int_DispListIndexNo_Tmp = 0; // 直前の画像IDを退避
	                LinearLayout llTmp = null;
	                ImageView ivTmp = null;

	                // 表示位置の開始位置と終了位置をセットする
	                int iDispStart = getViewIndexStartNo(iKind);
	                // An upper verse covers clauses 0–2 and a lower verse clauses 3–4; an
	                // unrecognised kind gives the single clause 0.
	                int iDispEnd = getViewIndexEndNo(iKind);

	                int iStringCount = 0;
	                boolean bDispColorRed = false;
	                int picID = 0;

	                for(int p=iDispStart; p<=iDispEnd; p++){

	                    for(int c=0; c<tankaInfo.clause[p].length; c++){

		                    picID = 0;
	                        bDispColorRed = false;
	                        // Only characters in clauses 0 and 1 can be red. iStringCount counts
	                        // the non-empty characters before this one. Example: KimariCount 3
	                        // turns the first three non-empty characters red and leaves the fourth
	                        // black.
	                        if(PgCommon.PgInfo.SInfo_Run.bStringKimariColorRed && p <= 1){ // 決まり字の範囲内なら赤にする
	                            if(iStringCount < tankaInfo.KimariCount){
	                                bDispColorRed = true;
	                            }
	                        }

	                        String sColor = (bDispColorRed) ? "r" : "b";

	                        String sTag = tankaInfo.clause[p][c];

	                        if(!PgCommon.isNull(sTag)) {
	                        	iStringCount++;
	                        }

	                        // With this setting on, the first character of every clause is red as
	                        // well.
	                        if(c==0 && PgCommon.PgInfo.SInfo_Run.bStringTopClauseColorRed) {
		                        sColor = "r";
	                        }

		                    // An empty tag uses the blank picture. Otherwise the name is tag, "r"
		                    // or "b", then the half's suffix; a name not found in resources gives
		                    // id 0.
		                    picID = (PgCommon.isNull(sTag)) ? picID_space : getResources().getIdentifier( sTag + sColor + sDisp2, "drawable", getPackageName());
		                    PgCommon.PicSettingInfo psi = new PgCommon.PicSettingInfo();

		                    switch(PgCommon.PgInfo.SInfo_Run.iStringDispMode){
	                        	case PgCommonConstants.StringDispMode.Mode_OneSequentially:
	                        	case PgCommonConstants.StringDispMode.Mode_One:
	                        		// Only real characters become entries. The first blank cell in
	                        		// the half is remembered so it can hold the separator.
	                        		if(picID != picID_space){
				                        DII = new DispItemInfo(); // 一括処理用にまとめる
				                        DII.iPicID = picID;
				                        DII.iv = iv_List[p][c];
				                        DII.ll = (LinearLayout)iv_List[p][c].getParent();
				                        if(int_DispListIndexNo_Tmp == DII.iPicID) {
				                            DII.iSetPaddingSize = 10;
				                        }
				                        int_DispListIndexNo_Tmp = DII.iPicID;

				                        DII_List.add(DII);
	                        		} else if(ivTmp == null) {     // 最初の空白位置を記憶
		        	                    ivTmp = iv_List[p][c];
		        	                    llTmp = (LinearLayout)ivTmp.getParent();
	                        		}
	        	                    // In the per-character modes psi is filled but never applied;
	        	                    // nothing is drawn until setDispNextString runs.
	        	                    psi.ct = this;
	    	                        psi.iv = iv_List[p][c];
	    	                        psi.bc = Bitmap.Config.RGB_565; // 容量節約設定
	    	                        psi.iStd_Width = iStd_Width;
	    	                        psi.iStd_Height = iStd_Height;
	    	                        psi.PicID = picID_space;

	                                // In one-by-one mode the old picture is removed so every cell
	                                // starts empty.
	                                if(PgCommon.PgInfo.SInfo_Run.iStringDispMode==PgCommonConstants.StringDispMode.Mode_OneSequentially) {
	                        			iv_List[p][c].setImageBitmap(null);		// 表示上見えないように消す
	                                }
	                        		break;
	                        	case PgCommonConstants.StringDispMode.Mode_Clause:
	                                psi.ct = this;
	    	                        psi.iv = iv_List[p][c];
	    	                        psi.bc = Bitmap.Config.RGB_565; // 容量節約設定
	    	                        psi.iStd_Width = iStd_Width;
	    	                        psi.iStd_Height = iStd_Height;
	    	                        psi.PicID = picID;
	    	                        PgCommon.setImage(psi);

	    	                        break;
		                    }
				            // The flag is set for every cell visited, blank ones included.
				            PgCommon.PgInfo.bOneViewVisibility[p][c] = true;
	                    }

	                    // 句の区切りとして空白を追加する
	                    if(PgCommon.PgInfo.SInfo_Run.iStringDispMode == PgCommonConstants.StringDispMode.Mode_OneSequentially || PgCommon.PgInfo.SInfo_Run.iStringDispMode == PgCommonConstants.StringDispMode.Mode_One){
	                        // Each clause is followed by a blank entry, which adds a pause of one
	                        // character interval between clauses.
	                        DII = new DispItemInfo(); // 一括処理用にまとめる
			    	        DII.iPicID = picID_space; // 一括処理用にまとめる
	
		                    // With no blank cell found so far in this half, the separator goes to
		                    // the spare cell.
		                    if(ivTmp==null){
		                        switch(k){
		                        	case PgCommonConstants.DispStyle.Style_Up: DII.iv = iv_List_u_space;
		                        			DII.ll = ll_List_u_space;
		                        			break;
		                        	case PgCommonConstants.DispStyle.Style_Down: DII.iv = iv_List_d_space;
		                        			DII.ll = ll_List_d_space;
		                        			break;
		                        }
		                    }
		                    else
		                    {
				                DII.iv = ivTmp;
				                DII.ll = llTmp;
				            }
	                        int_DispListIndexNo_Tmp = DII.iPicID;

	                        DII_List.add(DII);
	                    }
	                }
	
	                // Restarts the reveal at the first entry for the new lists.
	                if(PgCommon.PgInfo.SInfo_Run.iStringDispMode == PgCommonConstants.StringDispMode.Mode_OneSequentially || PgCommon.PgInfo.SInfo_Run.iStringDispMode == PgCommonConstants.StringDispMode.Mode_One){
	                    int_DispListIndexNo = -1;
	                }
	            }
        }
    }

    private boolean isNextVisible() {
        return iv_next.getVisibility() == View.VISIBLE;
    }

    /**
     * Showing only when not already visible avoids a repeated setVisibility call on every
     * countdown tick. Hiding uses INVISIBLE, which keeps the button's layout space.
     */
    private void setNextVisible(boolean showhide) {

        if(showhide) {            // Visible状態にするなら
        	if(!isNextVisible()) {         // Visible状態ではないなら
                iv_next.setVisibility(View.VISIBLE);
        	}
        } else {
            iv_next.setVisibility(View.INVISIBLE);
        }
    }

    // NextButtonに表示させる時、引数でタイプ指定する
    private void setNextButton(int mode) {

    	int picId = 0;
    	// Countdown pictures get a transparent background; Start, Next and Finish get white.
    	int BackColor = Color.WHITE;
		switch(mode){
			case PgCommonConstants.NextButtonStyle.Style_Start: picId = R.drawable.start; break;
			case PgCommonConstants.NextButtonStyle.Style_Next: picId = R.drawable.next; break;
			case PgCommonConstants.NextButtonStyle.Style_Finish: picId = R.drawable.finish; break;

			case PgCommonConstants.NextButtonStyle.Style_10: picId = R.drawable.time10; BackColor = Color.TRANSPARENT; break;
			case PgCommonConstants.NextButtonStyle.Style_9: picId = R.drawable.time9; BackColor = Color.TRANSPARENT; break;
			case PgCommonConstants.NextButtonStyle.Style_8: picId = R.drawable.time8; BackColor = Color.TRANSPARENT; break;
			case PgCommonConstants.NextButtonStyle.Style_7: picId = R.drawable.time7; BackColor = Color.TRANSPARENT; break;
			case PgCommonConstants.NextButtonStyle.Style_6: picId = R.drawable.time6; BackColor = Color.TRANSPARENT; break;
			case PgCommonConstants.NextButtonStyle.Style_5: picId = R.drawable.time5; BackColor = Color.TRANSPARENT; break;
			case PgCommonConstants.NextButtonStyle.Style_4: picId = R.drawable.time4; BackColor = Color.TRANSPARENT; break;
			case PgCommonConstants.NextButtonStyle.Style_3: picId = R.drawable.time3; BackColor = Color.TRANSPARENT; break;
			case PgCommonConstants.NextButtonStyle.Style_2: picId = R.drawable.time2; BackColor = Color.TRANSPARENT; break;
			case PgCommonConstants.NextButtonStyle.Style_1: picId = R.drawable.time1; BackColor = Color.TRANSPARENT; break;
		}
		
		// Reloads only when the picture changes, so the countdown can call this every 50 ms at
		// little cost. An unknown mode gives picture id 0.
		if(iNowCountDownPicID != picId){

            PgCommon.PicSettingInfo psi = new PgCommon.PicSettingInfo();
            psi.ct = this;
            psi.iv = iv_next;
            psi.PicID = picId;
            psi.bc = Bitmap.Config.RGB_565; // 容量節約設定
            psi.iStd_Width = iStd_Width;
            psi.iStd_Height = iStd_Height;
            psi.BackColor = BackColor;
            PgCommon.setImage(psi);
            
            iNowCountDownPicID = picId;
		}
    }
    /**
     * 次の歌に表示を変更するかどうかを判定する方法
     * @return 次の歌に表示を変更する場合はtrue
     */
    private boolean isSettingNextSong() {
        // The length check comes first so that an index pushed past the end never reads the array.
        return iFudaRecitationStyle.length <= iNowFudaRecitationIndex || iFudaRecitationStyle[iNowFudaRecitationIndex] == PgCommonConstants.FudaRecitationStyle.Mode_NextSong;
    }

    /**
     * Example: with iTimeStyle 0b110, mode 0b010 gives true and mode 0b001 gives false.
     */
    private boolean isCheckTimerStyle(int mode){
    	return (iTimeStyle & mode) != 0;
    }
    /**
     * Clears only the bits of mode. Example: 0b110 cleared with 0b010 gives 0b100.
     */
    private void clearTimerStyle(int mode){
    	iTimeStyle = iTimeStyle & (~mode);
    }
    private void setTimerStyle(int mode){
    	iTimeStyle = iTimeStyle | mode;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	// Until the finish button appears, Back shows the return message instead. Returning
    	// without calling super keeps the default back handling from running.
    	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	if (event.getAction() == KeyEvent.ACTION_DOWN) {

                // 前の画面に戻る処理をここに記述
    	        if(!bFinishButton) {
    	        	nsdev_AdView.returnmessage_CheckAndShowAdv(_activity_info, _nsdev_std_info._interstitialad, R.string.app_name, _nsdev_std_info);
    	            return false;
    	        }
    	    }
    	}
    	return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        setMenu( menu );
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setMenu( menu );
        return super.onPrepareOptionsMenu(menu);
    }

    private void setMenu( Menu menu ) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Until the finish button appears, the end item shows the return message; other items, and
        // the end item afterwards, go to the base class.
        if(item.getItemId() == R.id.menu_end && !bFinishButton) {
            nsdev_AdView.returnmessage_CheckAndShowAdv(_activity_info, _nsdev_std_info._interstitialad, R.string.app_name, null);
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Last clause index drawn for the verse kind: 2 for the upper verse, 4 for the lower, 0
     * otherwise.
     */
    private int getViewIndexEndNo(int iKind) {
        int iDispEnd = 0;
        switch(iKind) {
            case PgCommonConstants.ClauseStyle.Style_Up:
                iDispEnd = 2;
                break;
            case PgCommonConstants.ClauseStyle.Style_Down:
                iDispEnd = 4;
                break;
        }
        return iDispEnd;
    }

    /**
     * First clause index drawn: 0 for the upper verse and any other kind, 3 for the lower verse.
     */
    private int getViewIndexStartNo(int iKind) {
        int iDispStart = 0;
        switch(iKind) {
            case PgCommonConstants.ClauseStyle.Style_Up:
                break;
            case PgCommonConstants.ClauseStyle.Style_Down:
                iDispStart = 3;
                break;
        }
        return iDispStart;
    }
}
