/*
 * Runs the app's start screen. It configures the shared ad library, opens the private preferences
 * into static PgCommon state, and then routes button taps. An open button copies one of five
 * preset slots into SInfo_Run, derives a layout number from that run setting and the player count,
 * resets and saves outNo, and starts OpenActivity. Setting buttons start listMenuActivity with a
 * run mode. The menu shows and edits the player count (one or two), which is kept in
 * PgCommon.PgInfo and written back through save_preferences.
 */
package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class MainActivity extends NSDEV_adViewStdActivity	{
	
	/**
	 * Two dialog choices: index 0 means one player and index 1 means two, since the count is
	 * always the index plus one.
	 */
	private String[] sMenu_fuda_disp;
	/**
	 * Root layout found in initView; its size is cached once in onWindowFocusChanged.
	 */
	private LinearLayout mainLayout;
	
	//=====================================================================================================
	//
	//画面コントロール関連
	//
	//=====================================================================================================
	@Override
    public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main);
		setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.MainActivity);
		PgCommonAd.argAdInfo adinfo = new PgCommonAd.argAdInfo(this,		this, this);
		adinfo.bMain = true;
		adinfo.bDEBUG = BuildConfig.bDEBUG;
		adinfo.bDEBUG_releaseId = false;
		adinfo.iLinearLayoutID = R.id.lladView1;
		new PgCommonAd().setAdInfo(adinfo);

		/* メニュー */
		setAdMenuID(R.menu.main_menu);	//僕の場合メインメニューはアプリ専用のサブメニューを作っている
		//メニューId  mainの場合は0
		PgCommon.setMenuId(_nsdev_std_info,PgCommon.NSDevMenuIDInfo.Style_Main_End);
		PgCommon.setHelpMenu(_nsdev_std_info,PgCommon.NSDevMenuIDInfo.Style_Main_End);
		
		_nsdev_std_info.tv_appname_ID = R.id.tv_appname;						//アプリネームを記載しているＩＤ
		_nsdev_std_info._app_name_string_ID = R.string.app_name;			//アプリネームのＩＤ
		_nsdev_std_info._copyright_string_ID = R.string.copyright;		//コピーライトのＩＤ
		_nsdev_std_info._btn_menu_ID = R.id.btn_menu;							//メニューボタンのＩＤ
		_nsdev_std_info._helpActivity = HelpActivity.class;							//ヘルプ用アクティビティクラス
		PgCommon.setAdMessage(this,this,	_nsdev_std_info,this);		//広告ページ関連Ｗｉｄｇｅｔの制御
		PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info,	this);	//動画解説の追加

		//共通初期化処理
        super.onCreate(savedInstanceState);

        //基本処理
		PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences),Context.MODE_PRIVATE);
		// Loads the Style_All group of stored settings into PgCommon state, right after prefShared
		// is opened on the preferences file named by R.string.Preferences.
		PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_All);

        //画面初期化
		initStrings();
		initView();

		//データの取込チェック処理
		PgCommon.setHyakuninIsshuData(this);
	}

	//
	// (非 Javadoc)
	// @see android.app.Activity#onResume()
	//
	@Override
    protected void onResume() {
    	//共通処理
        super.onResume();
    }

	//
	// (非 Javadoc)
	// @see android.app.Activity#onPause()
	//
    @Override
    protected void onPause() {
    	//共通処理
    	super.onPause();
    }

    //
    // (非 Javadoc)
    // @see android.app.Activity#onDestroy()
    //
    @Override
    protected void onDestroy() {
    	//共通処理
    	super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
    	super.onWindowFocusChanged(hasFocus);
		// Size is captured only while either cached dimension is still zero. The first focus gain
		// with a measured layout stores, say, 1080 by 1600, and later calls keep those values even
		// if the layout changes. A zero reading is retried on the next focus change.
		if( PgCommon.PgInfo.iMain_Width == 0 || PgCommon.PgInfo.iMain_Height == 0){
			PgCommon.PgInfo.iMain_Width = mainLayout.getWidth();
			PgCommon.PgInfo.iMain_Height = mainLayout.getHeight();
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
      super.onActivityResult(requestCode, resultCode, data);
    }

	private void initStrings() {
		sMenu_fuda_disp = new String[2];
		sMenu_fuda_disp[0] = getString(R.string.menu_fuda_disp_1);
		sMenu_fuda_disp[1] = getString(R.string.menu_fuda_disp_2);
	}

	private void initView() {
		mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
	}

	/** 開くボタンをクリック 	*/
	public void onClickOpen(View v) {
		// Loads the pressed button's preset into SInfo_Run and saves it before any SInfo_Run field
		// below is read.
		setSettingInfo(v.getId());
		int layoutNo = 1;
		// Layout number rules: one-cell mode gives 5 (portrait) or 8 (landscape). Otherwise,
		// portrait gives 4 or 3 for one player and 2 or 1 for two players, and landscape gives 6
		// or 7. Any value not listed stays at 1.
		if(PgCommon.PgInfo.SInfo_Run.iStringDispMode == PgCommonConstants.StringDispMode.Mode_One){
			if(PgCommon.PgInfo.SInfo_Run.iOrientationStyle == PgCommonConstants.OrientationStyle.Vertical){
				layoutNo 	= 5;	//横
			}
			else if(PgCommon.PgInfo.SInfo_Run.iOrientationStyle == PgCommonConstants.OrientationStyle.Horizontal){
				layoutNo 	= 8; //縦
			}
		}else{
			if(PgCommon.PgInfo.SInfo_Run.iOrientationStyle == PgCommonConstants.OrientationStyle.Vertical){
				if(PgCommon.PgInfo.iPlayNumberOfPeople == 1){
					if(PgCommon.PgInfo.SInfo_Run.iStringOrientationStyle == 0){
						layoutNo 	= 4;	//１人横
					}else if(PgCommon.PgInfo.SInfo_Run.iStringOrientationStyle == 1){
						layoutNo 	= 3; //１人縦
					}
				}else if(PgCommon.PgInfo.iPlayNumberOfPeople == 2){
					if(PgCommon.PgInfo.SInfo_Run.iStringOrientationStyle == 0){
						layoutNo 	= 2;	//２人横
					}else {
						layoutNo 	= 1;
					}
				}else {
					layoutNo 	= 1;
				}
			}
			else if(PgCommon.PgInfo.SInfo_Run.iOrientationStyle == PgCommonConstants.OrientationStyle.Horizontal){
				if(PgCommon.PgInfo.SInfo_Run.iStringOrientationStyle == 0){
					layoutNo 	= 6;	//横書き
				}else if(PgCommon.PgInfo.SInfo_Run.iStringOrientationStyle == 1){
					layoutNo 	= 7; //縦書き
				}
			}
		}
		// outNo is reset to -1, and only the Style_outNoInfo group is saved before OpenActivity
		// starts.
		PgCommon.PgInfo.outNo = -1;
		PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_outNoInfo);
		// Example: one-cell mode with Horizontal orientation gives layoutname "main8" and layoutno
		// 8; a two-player Vertical setup with string style 0 gives "main2" and 2.
		String layoutname = "main" + String.valueOf(layoutNo);
        Intent intent = new Intent(this, OpenActivity.class);
        intent.putExtra("layoutname",layoutname);
        intent.putExtra("layoutno",layoutNo);
        startActivity(intent);
    }

	/** 設定情報のボタンをクリック 	*/
	public void onClickSetting(View v) {
		// Mode_Competition is the default, so any button id other than btn_setting_02 to
		// btn_setting_05 opens the list in competition mode.
		int RunMode = PgCommonConstants.RunMode.Mode_Competition;
		switch (v.getId()) {
			case R.id.btn_setting_02:
			{
				RunMode = PgCommonConstants.RunMode.Mode_CompetitionBeginner;
				break;
			}
			case R.id.btn_setting_03:
			{
				RunMode = PgCommonConstants.RunMode.Mode_Play;
				break;
			}
			case R.id.btn_setting_04:
			{
				RunMode = PgCommonConstants.RunMode.Mode_PlayBeginner;
				break;
			}
			case R.id.btn_setting_05:
			{
				RunMode = PgCommonConstants.RunMode.Mode_Favorite;
				break;
			}
		}
        // The chosen mode reaches listMenuActivity as the int extra "RunMode".
        Intent intent = new Intent(this, listMenuActivity.class);
		intent.putExtra("RunMode", RunMode);
        startActivity(intent);
	}

	/**
	 * Buttons btn_01 to btn_05 select presets SInfo[0] to SInfo[4], each handed to
	 * copy_settingInfo together with SInfo_Run. An unmatched id copies nothing, yet the display
	 * group is still saved, so SInfo_Run keeps its previous values.
	 */
	private void setSettingInfo(int btn_id){
		switch (btn_id) {
			case R.id.btn_01:
			{
				PgCommon.copy_settingInfo(PgCommon.PgInfo.SInfo[0], PgCommon.PgInfo.SInfo_Run);
				break;
			}
			case R.id.btn_02:
			{
				PgCommon.copy_settingInfo(PgCommon.PgInfo.SInfo[1], PgCommon.PgInfo.SInfo_Run);
				break;
			}
			case R.id.btn_03:
			{
				PgCommon.copy_settingInfo(PgCommon.PgInfo.SInfo[2], PgCommon.PgInfo.SInfo_Run);
				break;
			}
			case R.id.btn_04:
			{
				PgCommon.copy_settingInfo(PgCommon.PgInfo.SInfo[3], PgCommon.PgInfo.SInfo_Run);
				break;
			}
			case R.id.btn_05:
			{
				PgCommon.copy_settingInfo(PgCommon.PgInfo.SInfo[4], PgCommon.PgInfo.SInfo_Run);
				break;
			}
			default:break;
		}
		PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_Disp_Info);
	}

	//-------------------------------------------------------------
	//
	//メニュー操作
	//
	//-------------------------------------------------------------
	/**
	 * メニュー生成
	 * @param menu メニューオブジェクト
	 */
	private void setMenu(Menu menu) {
		// Reloads the display group so the title reflects the stored player count, including a
		// change saved by the dialog.
		PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_Disp_Info);
		// 札表示メニューのタイトルに現在の人数設定を付ける
		MenuItem item = menu.findItem(R.id.menu_fuda_disp);
		String title = getString(R.string.menu_fuda_disp) + "(";
		// A player count of 1 maps to case 0 and 2 maps to case 1; any other count adds no text,
		// giving a title ending in "()".
		switch(PgCommon.PgInfo.iPlayNumberOfPeople - 1) {
			case 0:
				title += getString(R.string.menu_fuda_disp_1);
				break;
			case 1:
				title += getString(R.string.menu_fuda_disp_2);
				break;
		}
		item.setTitle(title + ")");
	}

	/**
	 * メニューが作られるときに呼ばれる
	 * @param menu メニュオブジェクト
	 * @param v ビュー
	 * @param menuInfo メニュー情報
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		// Both the context menu and the options menu pass through setMenu, so each must contain
		// the menu_fuda_disp item.
		super.onCreateContextMenu(menu, v, menuInfo);
		setMenu(menu);
	}

	/**
	 * オプションメニューが、まさに表示されようとしているときに呼ばれます。<br>
	 * オプションメニューを操作してください。
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// メニューボタンを押したときに呼ばれる
		setMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * メニューが押された時に呼ばれる<br>
	 * 選択されたときに何かしたい場合はこのメソッドをオーバーライドしてください
	 * 
	 * @param item 選択されたオプションメニューを識別するためのメニュー項目
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		switch(id){
			case R.id.menu_AdHidden:
				PgCommonMenu.show_AdHidden(_activity_info.activity,_activity_info.context);
				break;
			case R.id.menu_fuda_disp:
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle(R.string.menu_fuda_disp);
				// The checked row is the current count minus one, so one player preselects row 0
				// and two players preselect row 1.
				alertDialog.setSingleChoiceItems(sMenu_fuda_disp, PgCommon.PgInfo.iPlayNumberOfPeople - 1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Stored display settings are reloaded first so that only the player count
						// changes before the group is saved back; choosing row 1 stores 2.
						PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_Disp_Info);
						PgCommon.PgInfo.iPlayNumberOfPeople = which + 1;
						PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_Disp_Info);
						dialog.cancel();
					}
				});
				alertDialog.setCancelable(true);
				alertDialog.create().show();
				break;
		}
		// Every item, handled here or not, is also passed to the superclass, and its result is
		// returned.
		return super.onOptionsItemSelected(item);
	}
}
