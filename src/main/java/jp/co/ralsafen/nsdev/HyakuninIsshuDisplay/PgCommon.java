/*
 * Holds the app's shared state and the helpers that fill it. The static fields in PgInfo carry
 * several things: the poems parsed from the data_m string array by setHyakuninIsshuData, five
 * preset SettingInfo objects, the running and temporary settings, and the read order.
 * load_preferences and save_preferences move these between memory and prefShared, using a numeric
 * key prefix for each setting, so prefShared must be assigned before either is called. setImage
 * scales a drawable resource into an ImageView. The remaining methods set screen orientation, show
 * dialogs, and fill in the menu and startup-message data of the ad library's standard info object.
 */
package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewFragmentStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

/**
 * Every member is static, so a value set on one screen is seen by every other screen in the same
 * process.
 */
public class PgCommon {

	/** 設定情報 **/
	public static class SettingInfo{
		/**
		 * A freshly constructed instance has iOrientationStyle 0 and iStringOrientationStyle 1,
		 * while every preset from Init_settingInfo sets 1 and 0. Instances that skip that call,
		 * such as SInfo_Run and TmpSetting, keep these field values until preferences are loaded
		 * into them.
		 */
		public String sName                   = "";			//設定名
		public int    iFudaRecitationMode     = 0;
		public int    iJyokaMode              = 2;
		/**
		 * Not copied by copy_settingInfo and not read or written by the preference methods, so it
		 * lives only in memory.
		 */
		public int    iJyokaModeTmp           = 2;			//iJyokaModeの一時保存用
		public int    iStringDispMode         = 0;
		public int    iOrientationStyle       = 0;			//0=縦固定、1=横固定
		public int    iStringOrientationStyle = 1;
		public boolean bStringKimariColorRed  = true;		//決まり字を赤くするか
		public boolean bStringTopClauseColorRed     = false;//上の句を赤くするか
		public int     iCountDownTime          = 0;			//開始時のカウントダウン設定
		public int     iNextChangeTime         = 0;			//単位は[msec]
		public int     iDispStringTime         = 500;		//単位は[msec]
		public int     iClauseTime             = 1000;		//単位は[msec]
		public long    lNextButtonDispTime     = 1000;		//単位は[msec]
		public long    lNextButtonFeedinTime   = 50;		//単位は[msec]
	}

	/** プログラム情報 **/
	public static class PgInfo{
		/**
		 * Persisted under key prefix 6 when the Style_TempDisp_Info bit is passed.
		 */
		public static SettingInfo TmpSetting = new SettingInfo();			//設定画面で使う設定情報
		/**
		 * Created by load_preferences with five entries. Entry i starts from Init_settingInfo(i)
		 * and is stored under prefix i+1; for example SInfo[2] uses keys such as 3_iJyokaMode.
		 */
		public static SettingInfo[] SInfo;				//プログラム設定値（複数保持）
		/**
		 * Created with plain field defaults by load_preferences if null, and stored under prefix
		 * 0.
		 */
		public static SettingInfo SInfo_Run;			//選択したプログラム設定値
		/**
		 * Mirrors the bSInfo_Init preference; it becomes true once the default presets have been
		 * written out.
		 */
		public static boolean bSInfo_Init = false;

		public static int iPlayNumberOfPeople= 2;
		/**
		 * Rebuilt by load_preferences with length utaList.size(), and saved as one comma-separated
		 * string.
		 */
		public static int[] outNoList        = null;		//読み上げ句の番号リスト
		public static int outNo              = -1; 		//設定時の読み上げ句の番号
		public static TankaInfo jyoka        = null;		//序歌
		/**
		 * Rebuilt by setHyakuninIsshuData; the entry at position k holds the poem whose TankaNo is
		 * k+1.
		 */
		public static ArrayList<TankaInfo> utaList = new ArrayList<TankaInfo>();		//歌の一覧（序歌は含まない）

		public static boolean[][] bOneViewVisibility = null;
		public static int iMain_Width = 0;				//メインの画面の幅
		public static int iMain_Height = 0;				//メインの画面の高さ
	}

	/** 歌（句）の詳細情報 **/
	public static class TankaInfo {
		public int TankaNo = 0;		//句番号
		public int KimariCount = 0;	//決まり字の文字数
		public int TotalStringCount = 0;	//各clauseの文字数をすべて足した値
		/**
		 * Filled by getTanka as 5 rows of 8 cells. Unused cells are empty strings, and rows beyond
		 * the clauses present in the data stay null.
		 */
		public String[][] clause = null;  //歌の各clause単位（全５clause構成）、二次元配列で各要素の文字も持たせる。
	}

	/** 番号に応じた初期値で設定情報を初期化する **/
	public static void Init_settingInfo(int itemNo, SettingInfo sInfo){
		// itemNo 0 to 4 select a preset, and any other value leaves sInfo untouched. The cases
		// differ only in iFudaRecitationMode, iJyokaMode, bStringKimariColorRed and
		// iCountDownTime; every other field gets the same value in all five. sName and
		// iJyokaModeTmp are not set here.
		switch(itemNo){
			case 1:
				sInfo.iFudaRecitationMode     = 1;
				sInfo.iJyokaMode              = 1;
				sInfo.lNextButtonDispTime     = 1000;		//単位は[msec]
				sInfo.lNextButtonFeedinTime   = 50;		//単位は[msec]
				sInfo.iStringDispMode         = 0;
				sInfo.iOrientationStyle       = 1;
				sInfo.iStringOrientationStyle = 0;
				sInfo.bStringKimariColorRed   = false;
				sInfo.bStringTopClauseColorRed = false;
				sInfo.iCountDownTime          = 0;			//開始時のカウントダウン設定
				sInfo.iNextChangeTime         = 0;			//単位は[msec]
				sInfo.iDispStringTime         = 500;		//単位は[msec]
				sInfo.iClauseTime             = 1000;		//単位は[msec]
				break;

			case 2:
				sInfo.iFudaRecitationMode     = 2;
				sInfo.iJyokaMode              = 0;
				sInfo.lNextButtonDispTime     = 1000;		//単位は[msec]
				sInfo.lNextButtonFeedinTime   = 50;		//単位は[msec]
				sInfo.iStringDispMode         = 0;
				sInfo.iOrientationStyle       = 1;
				sInfo.iStringOrientationStyle = 0;
				sInfo.bStringKimariColorRed   = true;
				sInfo.bStringTopClauseColorRed = false;
				sInfo.iCountDownTime          = 3;			//開始時のカウントダウン設定
				sInfo.iNextChangeTime         = 0;			//単位は[msec]
				sInfo.iDispStringTime         = 500;		//単位は[msec]
				sInfo.iClauseTime             = 1000;		//単位は[msec]
				break;

			case 3:
				sInfo.iFudaRecitationMode     = 4;
				sInfo.iJyokaMode              = 0;
				sInfo.lNextButtonDispTime     = 1000;		//単位は[msec]
				sInfo.lNextButtonFeedinTime   = 50;	//単位は[msec]
				sInfo.iStringDispMode         = 0;
				sInfo.iOrientationStyle       = 1;
				sInfo.iStringOrientationStyle = 0;
				sInfo.bStringKimariColorRed   = true;
				sInfo.bStringTopClauseColorRed = false;
				sInfo.iCountDownTime          = 3;			//開始時のカウントダウン設定
				sInfo.iNextChangeTime         = 0;			//単位は[msec]
				sInfo.iDispStringTime         = 500;		//単位は[msec]
				sInfo.iClauseTime             = 1000;		//単位は[msec]
				break;

			case 4:
				sInfo.iFudaRecitationMode     = 1;
				sInfo.iJyokaMode              = 1;
				sInfo.lNextButtonDispTime     = 1000;		//単位は[msec]
				sInfo.lNextButtonFeedinTime   = 50;		//単位は[msec]
				sInfo.iStringDispMode         = 0;
				sInfo.iOrientationStyle       = 1;
				sInfo.iStringOrientationStyle = 0;
				sInfo.bStringKimariColorRed   = true;
				sInfo.bStringTopClauseColorRed = false;
				sInfo.iCountDownTime          = 0;			//開始時のカウントダウン設定
				sInfo.iNextChangeTime         = 0;			//単位は[msec]
				sInfo.iDispStringTime         = 500;		//単位は[msec]
				sInfo.iClauseTime             = 1000;		//単位は[msec]
				break;

			case 0:
				sInfo.iFudaRecitationMode     = 0;
				sInfo.iJyokaMode              = 2;
				sInfo.lNextButtonDispTime     = 1000;		//単位は[msec]
				sInfo.lNextButtonFeedinTime   = 50;		//単位は[msec]
				sInfo.iStringDispMode         = 0;
				sInfo.iOrientationStyle       = 1;
				sInfo.iStringOrientationStyle = 0;
				sInfo.bStringKimariColorRed   = false;
				sInfo.bStringTopClauseColorRed = false;
				sInfo.iCountDownTime          = 0;			//開始時のカウントダウン設定
				sInfo.iNextChangeTime         = 0;			//単位は[msec]
				sInfo.iDispStringTime         = 500;		//単位は[msec]
				sInfo.iClauseTime             = 1000;		//単位は[msec]
				break;
		}
	}

	/** 指定された設定情報（SettingInfo）から設定値をコピーする **/
	public static void copy_settingInfo(SettingInfo iSInfo, SettingInfo oSInfo)
	{
		// Overwrites fields of an existing object instead of returning a new one, so any reference
		// already held to oSInfo (such as PgInfo.SInfo_Run) sees the new values. iJyokaModeTmp
		// keeps its old value.
		oSInfo.sName                    = iSInfo.sName;
		oSInfo.iFudaRecitationMode      = iSInfo.iFudaRecitationMode;
		oSInfo.iJyokaMode               = iSInfo.iJyokaMode;
		oSInfo.iStringDispMode          = iSInfo.iStringDispMode;
		oSInfo.iOrientationStyle        = iSInfo.iOrientationStyle;
		oSInfo.iStringOrientationStyle  = iSInfo.iStringOrientationStyle;
		oSInfo.bStringKimariColorRed    = iSInfo.bStringKimariColorRed;
		oSInfo.bStringTopClauseColorRed = iSInfo.bStringTopClauseColorRed;
		oSInfo.iCountDownTime           = iSInfo.iCountDownTime;
		oSInfo.iNextChangeTime          = iSInfo.iNextChangeTime;
		oSInfo.iDispStringTime          = iSInfo.iDispStringTime;
		oSInfo.iClauseTime              = iSInfo.iClauseTime;
		oSInfo.lNextButtonDispTime      = iSInfo.lNextButtonDispTime;
		oSInfo.lNextButtonFeedinTime    = iSInfo.lNextButtonFeedinTime;
	}

	public static void MsgBox(Context _context, String sMsg){
		// A null context shows nothing. The OK handler is empty because an AlertDialog closes
		// itself when a button is pressed.
		if (_context != null) {
			//ダイアログ表示
			AlertDialog.Builder alertDlg = new AlertDialog.Builder(_context);
			alertDlg.setTitle(R.string.app_name);
			alertDlg.setMessage(sMsg);
			alertDlg.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
			alertDlg.setCancelable(true);
			AlertDialog alert = alertDlg.create();
			alert.show();
		}
	}

	/**
	 * null or 空 チェック
	 * Check Null Or Empty
	 *
	 * @param str
	 * @return
	 */
	public static boolean isNull(String str) {
		// Empty means length 0, so a string of spaces counts as not empty.
		return str == null || str.length() == 0;
	}

	/******************************************
	 * 文字列のint値変換
	 ***************************************/
	public static int ConvertInt(String aText) {
		int iRet = 0;

		// Integer.parseInt throws NumberFormatException for null, empty or non-digit text, so all
		// of these give 0. For example, "12" gives 12 and "1.5" gives 0, so a stored 0 and an
		// unreadable value look alike to the caller.
		try {
			iRet = Integer.parseInt(aText);
		} catch (NumberFormatException e) {
			iRet = 0;
		}
		return iRet;
	}

	/**
	 * 文字列の実数変換
	 * @param aText
	 * @return
	 */
	public static float ConvertFloat(String aText) {
		float fRet = 0.0f;

		// Text that is not a number, such as "abc", yields 0.0f instead of an error.
		try {
			fRet = Float.parseFloat(aText);
		} catch (NumberFormatException e) {
			fRet = 0.0f;
		}
		return fRet;
	}

	/**
	 * 文字列の実数(double)変換
	 * @param aText
	 * @return
	 */
	public static double ConvertDouble(String aText) {
		double dRet = 0;

		// As with ConvertFloat, unparseable text falls back to 0.
		try {
			dRet = Double.parseDouble(aText);
		} catch (NumberFormatException e) {
			dRet = 0;
		}
		return dRet;
	}

	/**
	 * 文字列の変換
	 * @param aText
	 * @return 変換後の色情報（Color型）
	 */
	public static int ConvertColor(String aText) {
		// Null or empty input, and any parse failure caught by the outer catch, return
		// Color.BLACK.
		int iRet = Color.BLACK;
		boolean bFlg = false;

		if(! isNull(aText)){
			try {
				// Text with a leading # goes straight to Color.parseColor, e.g. "#FF0000".
				if(aText.startsWith("#")){
					iRet = Color.parseColor(aText);
				}else{
					// Bare hex of 6 or 8 digits gets a # prepended, so "FF0000" parses as opaque
					// red and an 8-digit value is read as alpha followed by RGB.
					if((aText.length() == 6) || (aText.length() == 8) ){
						Pattern pattern = Pattern.compile("^[0-9A-Fa-f]{6,8}$");
						Matcher m = pattern.matcher(aText);

						if(m.find()){
							try {
								iRet = Color.parseColor("#" + aText);
								bFlg = true;
							} catch (Exception e) {
								try {
									// Fallback that reads the digits as a plain hex int; a 6-digit
									// value read this way has an alpha byte of 0.
									iRet = Integer.parseInt(aText, 16);
									bFlg = true;
								} catch (Exception e1) {
								}
							}
						}
					}
					// Anything not handled above, such as a colour name or a 7-character string,
					// is passed to Color.parseColor as is; if that throws, the outer catch returns
					// black.
					if(! bFlg){
						iRet = Color.parseColor(aText);
					}
				}
			} catch (Exception e) {
				iRet = Color.BLACK;
			}
		}
		return iRet;
	}

	/********************************************
	 * （百人一首）data_mを変換
	 *******************************************/
	public static void setHyakuninIsshuData(Context mContext){
		//RES値を文字列配列のデータとして取得
		String[] strResArray = mContext.getResources().getStringArray(R.array.data_m);

		TankaInfo Tinfo = null;

		//歌の一覧からデータを削除
		PgInfo.utaList.clear();

		// Element 0 of data_m is kept apart in PgInfo.jyoka with TankaNo 0. Because utaList is
		// cleared first, a repeat call rebuilds the list instead of appending duplicates.
		int iIdx = 0;

		//序歌
		PgInfo.jyoka = getTanka(strResArray[iIdx]);
		PgInfo.jyoka.TankaNo = iIdx;

		//歌のデータのセット。0番目は序歌なので1から始める。
		for (iIdx = 1; iIdx < strResArray.length ; iIdx++) {
			Tinfo = getTanka(strResArray[iIdx]);
			// TankaNo is the array index, so with N elements the list holds TankaNo 1 to N-1 in
			// order.
			Tinfo.TankaNo = iIdx;
			PgInfo.utaList.add(Tinfo);
		}
	}

	/***********************************************
	 * 文字列配列のデータを一句処理する
	 *
	 * @param   str データで使う文字列配列
	 * @return  TankaInfo クラスのオブジェクト
	 **********************************************/
	private static TankaInfo getTanka(String str) {
		TankaInfo retIn = new TankaInfo();
		int iIdx1 = 0;
		int iIdx2 = 0;
		int iIdx3 = 0;

		// A record is the KimariCount followed by one comma field per clause, and each clause is
		// split on "/". For "2,a/b,c" the result is KimariCount 2, clause[0] holding a, b and six
		// empty strings, clause[1] holding c and seven empty strings, TotalStringCount 3, and
		// clause[2] to clause[4] left null.
		String[] strArray = str.split(",");
		String[] moji = null;

		//一句の文字列処理
		retIn.KimariCount = ConvertInt(strArray[iIdx1]);
		retIn.TotalStringCount = 0;
		retIn.clause = new String[5][8]; //5句 × 1句あたり最大8要素

		for(iIdx2 = 1; iIdx2 < strArray.length ; iIdx2++){
			// Data field 1 fills clause row 0, so field n maps to row n-1.
			iIdx3 = iIdx2 -1;
			moji = strArray[iIdx2].split("/");

			// Pieces past the eighth are dropped and not counted in TotalStringCount.
			for(iIdx1 = 0; iIdx1 < 8; iIdx1++){
					//足りない要素は空文字で埋める
					if(iIdx1 < moji.length){
						retIn.clause[iIdx3][iIdx1] = moji[iIdx1];
						retIn.TotalStringCount++;
					}else{
						retIn.clause[iIdx3][iIdx1] = "";
					}
			}
		}
		return retIn;
	}


	/*****************************************************************************************
	 * アプリケーションで使う共通変数。sharedPreferencesの利用
	 *****************************************************************************************/
	public static SharedPreferences prefShared;  //設定値

	/** アプリケーションの設定情報をロード **/
	public static void load_preferences(int iPgPosition)
	{
		// Each getX call passes the current in-memory value as its default, so a key that was
		// never saved leaves that field unchanged.
		int i = 0;
		int i2 = 0;

		//各設定を行う
		if(PgInfo.SInfo == null){
			// The presets are built only on the first call in a process. Later calls reuse the
			// same array, so a reference someone holds to SInfo[k] stays live.
			PgInfo.SInfo = new SettingInfo[5];
			for(i = 0; i < PgInfo.SInfo.length; i++){
				PgInfo.SInfo[i] = new SettingInfo();
				Init_settingInfo(i, PgInfo.SInfo[i]);
			}

			//保存済みの設定値がない場合はデフォルト値で保存する（１回だけ）
			PgInfo.bSInfo_Init = prefShared.getBoolean("bSInfo_Init", PgInfo.bSInfo_Init);
			// On the very first run, the presets just built from Init_settingInfo are written out
			// before the flag is committed, so the stored presets exist from then on. The flag is
			// written with its own editor after that save.
			if (PgInfo.bSInfo_Init == false) {
				//デフォルト値更新
				save_preferences(PgCommonConstants.Pg_RW_Style.Style_Setting_Info);

				//本処理を２回目以降、省略する
				PgInfo.bSInfo_Init =  true;
				SharedPreferences.Editor editor = prefShared.edit();
				editor.putBoolean("bSInfo_Init", PgInfo.bSInfo_Init);
				editor.commit();
			}
		}

		// SInfo_Run gets field defaults, not a preset, before anything is loaded into it.
		if(PgInfo.SInfo_Run == null){
			PgInfo.SInfo_Run = new SettingInfo();
		}

		// The Pg_RW_Style bits choose which groups are loaded. Style_Disp_Info is the player count
		// plus the running setting (key prefix 0). Style_Setting_Info is the five presets (prefixes
		// 1 to 5). Style_TempDisp_Info is the settings-screen copy (prefix 6). Style_outListInfo is
		// the list of poem numbers to read. outNo is always loaded.
		if((iPgPosition & PgCommonConstants.Pg_RW_Style.Style_Disp_Info) != 0){
			//プレイ人数
			PgInfo.iPlayNumberOfPeople	= prefShared.getInt("iPlayNumberOfPeople", PgInfo.iPlayNumberOfPeople);

			load_preferences_settingInfo(0, PgInfo.SInfo_Run);
		}

		if((iPgPosition & PgCommonConstants.Pg_RW_Style.Style_Setting_Info) != 0){
			load_preferences_settingInfo(1, PgInfo.SInfo[0]);
			load_preferences_settingInfo(2, PgInfo.SInfo[1]);
			load_preferences_settingInfo(3, PgInfo.SInfo[2]);
			load_preferences_settingInfo(4, PgInfo.SInfo[3]);
			load_preferences_settingInfo(5, PgInfo.SInfo[4]);
		}

		if((iPgPosition & PgCommonConstants.Pg_RW_Style.Style_TempDisp_Info) != 0){
			load_preferences_settingInfo(6, PgInfo.TmpSetting );
		}

		//読み上げ句indexを呼び出し
		PgInfo.outNo	= prefShared.getInt("outNo", PgInfo.outNo);

		// outNo, just above, is read whatever bits are passed. The list, by contrast, is read only
		// when Style_outListInfo is set and the poem list is already loaded, because its array is
		// sized from utaList.
		if((iPgPosition & PgCommonConstants.Pg_RW_Style.Style_outListInfo) != 0){
			if ((PgInfo.utaList != null) && (PgInfo.utaList.size() > 0)) {
				//読み上げ句の番号リストを呼び出し
				String strnumber = prefShared.getString("outNoList", "");

				// An empty stored string, which save_preferences writes when outNoList is null,
				// leaves the current outNoList untouched.
				if (! isNull(strnumber)) {
					String[] strArray = strnumber.split(",");

					PgInfo.outNoList = null; //一回クリアにする

					// The array length follows utaList, not the stored count. With 100 poems and a
					// stored "5,2,9", entries 0 to 2 become 5, 2 and 9 and the rest stay 0; any
					// unreadable entry also becomes 0 through ConvertInt.
					PgInfo.outNoList = new int[PgInfo.utaList.size()]; //句の格納に合わせる

					for (i2 = 0; i2 < strArray.length; i2++) {
						PgInfo.outNoList[i2] = ConvertInt(strArray[i2]);
					}
				}
			}
		}
	}

	/** 設定情報を読み込む **/
	public static void load_preferences_settingInfo(int iIndex, SettingInfo sInfo){
		// Keys are the decimal index, an underscore and the field name; for example, index 3 gives
		// "3_iClauseTime". Missing keys keep the value already in sInfo.
		String prefix = String.valueOf(iIndex) +"_";

		sInfo.sName                    = prefShared.getString(prefix + "sName",                   sInfo.sName);
		sInfo.iFudaRecitationMode      = prefShared.getInt(prefix + "iFudaRecitationMode",        sInfo.iFudaRecitationMode);
		sInfo.iJyokaMode               = prefShared.getInt(prefix + "iJyokaMode",                 sInfo.iJyokaMode);
		sInfo.iStringDispMode          = prefShared.getInt(prefix + "iStringDispMode",            sInfo.iStringDispMode);
		sInfo.iOrientationStyle        = prefShared.getInt(prefix + "iOrientationStyle",          sInfo.iOrientationStyle);
		sInfo.iStringOrientationStyle  = prefShared.getInt(prefix + "iStringOrientationStyle",    sInfo.iStringOrientationStyle);
		sInfo.bStringKimariColorRed    = prefShared.getBoolean(prefix + "bStringKimariColorRed",  sInfo.bStringKimariColorRed);
		sInfo.bStringTopClauseColorRed = prefShared.getBoolean(prefix + "bStringTopClauseColorRed",  sInfo.bStringTopClauseColorRed);

		sInfo.iCountDownTime           = prefShared.getInt(prefix + "iCountDownTime",             sInfo.iCountDownTime);
		sInfo.iNextChangeTime          = prefShared.getInt(prefix + "iNextChangeTime",            sInfo.iNextChangeTime);
		sInfo.iDispStringTime          = prefShared.getInt(prefix + "iDispStringTime",            sInfo.iDispStringTime);
		sInfo.iClauseTime              = prefShared.getInt(prefix + "iClauseTime",                sInfo.iClauseTime);
		sInfo.lNextButtonDispTime      = prefShared.getLong(prefix + "lNextButtonDispTime",       sInfo.lNextButtonDispTime);
		sInfo.lNextButtonFeedinTime    = prefShared.getLong(prefix + "lNextButtonFeedinTime",     sInfo.lNextButtonFeedinTime);
	}


	/** アプリケーションの設定情報を保存 **/
	public static void save_preferences(int iPgPosition)
	{
		int i = 0;
		// This editor carries only the keys put directly here (player count, outNo, outNoList).
		// Each save_preferences_settingInfo call opens and commits its own editor, so those
		// settings are written before the final commit below.
		SharedPreferences.Editor editor = prefShared.edit();

		if((iPgPosition & PgCommonConstants.Pg_RW_Style.Style_Disp_Info) != 0){
			//プレイ人数
			editor.putInt("iPlayNumberOfPeople", PgInfo.iPlayNumberOfPeople);
			save_preferences_settingInfo(0, PgInfo.SInfo_Run);
		}

		if((iPgPosition & PgCommonConstants.Pg_RW_Style.Style_Setting_Info) != 0){
			save_preferences_settingInfo(1, PgInfo.SInfo[0]);
			save_preferences_settingInfo(2, PgInfo.SInfo[1]);
			save_preferences_settingInfo(3, PgInfo.SInfo[2]);
			save_preferences_settingInfo(4, PgInfo.SInfo[3]);
			save_preferences_settingInfo(5, PgInfo.SInfo[4]);
		}

		if((iPgPosition & PgCommonConstants.Pg_RW_Style.Style_TempDisp_Info) != 0){
			save_preferences_settingInfo(6, PgInfo.TmpSetting );
		}

		// outNo has its own bit here, whereas load_preferences reads it on every call.
		if((iPgPosition & PgCommonConstants.Pg_RW_Style.Style_outNoInfo) != 0){
			//読み上げ句indexを保管
			editor.putInt("outNo", PgInfo.outNo);
		}

		if((iPgPosition & PgCommonConstants.Pg_RW_Style.Style_outListInfo) != 0){
			String strNumber = "";
			//読み上げ句の番号リストをカンマ区切りで保管
			if (PgInfo.outNoList != null) {
				// Builds "a,b,c" with no trailing comma; for example, {3,1,2} gives "3,1,2". A
				// null list stores the empty string.
				for(i = 0; i < PgInfo.outNoList.length ; i++){
					if(i == 0){
						strNumber = String.valueOf(PgInfo.outNoList[i]);
					}else{
						strNumber += "," + String.valueOf(PgInfo.outNoList[i]);
					}
				}
			}
			editor.putString("outNoList", strNumber);
		}

		// commit writes synchronously and returns only after the store is updated.
		editor.commit();
	}

	public static void save_preferences_settingInfo(int iIndex, SettingInfo sInfo){
		// Writes every field that load_preferences_settingInfo reads, under the same prefix, so a
		// save followed by a load with the same index round-trips. iJyokaModeTmp is not included.
		SharedPreferences.Editor editor = prefShared.edit();
		String prefix = String.valueOf(iIndex) +"_";

		editor.putString(prefix + "sName",                   sInfo.sName);
		editor.putInt(prefix + "iFudaRecitationMode",        sInfo.iFudaRecitationMode);
		editor.putInt(prefix + "iJyokaMode",                 sInfo.iJyokaMode);
		editor.putInt(prefix + "iStringDispMode",            sInfo.iStringDispMode);
		editor.putInt(prefix + "iOrientationStyle",          sInfo.iOrientationStyle);
		editor.putInt(prefix + "iStringOrientationStyle",    sInfo.iStringOrientationStyle);
		editor.putBoolean(prefix + "bStringKimariColorRed",  sInfo.bStringKimariColorRed);
		editor.putBoolean(prefix + "bStringTopClauseColorRed",  sInfo.bStringTopClauseColorRed);
		editor.putInt(prefix + "iCountDownTime",             sInfo.iCountDownTime);
		editor.putInt(prefix + "iNextChangeTime",            sInfo.iNextChangeTime);
		editor.putInt(prefix + "iDispStringTime",            sInfo.iDispStringTime);
		editor.putInt(prefix + "iClauseTime",                sInfo.iClauseTime);
		editor.putLong(prefix + "lNextButtonDispTime",       sInfo.lNextButtonDispTime);
		editor.putLong(prefix + "lNextButtonFeedinTime",     sInfo.lNextButtonFeedinTime);
		editor.commit();
	}


	/****************************************************************************************************
	 * 画像をImageViewのサイズに合わせて表示するための設定情報
	 ***************************************************************************************************/
	public static class PicSettingInfo{
		/**
		 * ct supplies the resources used to decode PicID, and iv is both the source of the target
		 * size and the view that receives the result in setImage.
		 */
		public Context ct = null ;
		public ImageView iv = null ;
		public int PicID = 0 ;

		/** デフォルトはRGB_565。きれいな画像にする場合はbcを変更する。**/
		public Bitmap.Config bc = Bitmap.Config.RGB_565 ;
		/**
		 * Inset in pixels on every side of the output bitmap. The picture is drawn inside it, and
		 * the border shows BackColor.
		 */
		public int iPaddingSize = 0 ;
		public int BackColor = Color.WHITE ;

		//画像を取り込む画面のサイズを保管する
		public int iStd_Width = 0 ;
		public int iStd_Height = 0 ;
	}

	/**
	 * Decodes the resource at a reduced sample size, works out a scale to fit the view, and paints
	 * the image onto a new bitmap filled with BackColor. That bitmap is then set on iv. si.ct,
	 * si.iv and si.PicID must be set before the call.
	 */
	public static void setImage( PicSettingInfo si )
	{
		int iSrc_Width = 0;
		int iSrc_Height = 0;

		//まずはIVのサイズを取得しておく
		iSrc_Width = si.iv.getWidth() ;
		iSrc_Height = si.iv.getHeight() ;

		//ImageViewのサイズがまだ決まっていない場合は親のサイズを使う
		if (iSrc_Width <= 1 || iSrc_Height <= 1) {
			//親コンテナを取得してサイズを取得
			View parentView = (View) si.iv.getParent();
			// A width or height of 0 or 1 means the view has not been laid out yet, so the
			// parent's size is tried instead. If that is also unknown, the method returns without
			// touching iv.
			iSrc_Width = parentView.getWidth() ;
			iSrc_Height = parentView.getHeight() ;
		}

		//サイズが取得できたかチェック
		if (iSrc_Width > 1 && iSrc_Height > 1) {
			//画像の取得時のオプション格納
			BitmapFactory.Options options = new BitmapFactory.Options() ;
			// The first decode reads only the image's dimensions into options, without allocating
			// pixels. Those dimensions feed the square check and calculateInSampleSize before the
			// real decode.
			options.inJustDecodeBounds = true ;
			BitmapFactory.decodeResource( si.ct.getResources(), si.PicID, options ) ;
			// Uses the resource's own dimensions, before any subsampling.
			boolean isPicSquare = options.outWidth == options.outHeight ;							//正方形か判定する
			options.inSampleSize = calculateInSampleSize( options, iSrc_Width, iSrc_Height) ;		//サイズを変更する
			options.inJustDecodeBounds = false ; //画像取得に必要

			//画像の取得
			Bitmap image = BitmapFactory.decodeResource( si.ct.getResources(), si.PicID, options ) ;

			//まずは拡大率を調べる
			float rate = 0.0f;

			// A square image is scaled to the view's shorter side. In a 400x300 view, a 100x100
			// image gets rate 3 and becomes 300x300.
			if (isPicSquare) {
				//正方形の画像に対するアスペクト比対応処理
				if (iSrc_Width > iSrc_Height) {
					if (image.getHeight() > iSrc_Height) {
						//縮小する時の処理
						rate = (float)iSrc_Height / image.getHeight();
					} else {
						//拡大する場合の処理
						rate = (float)iSrc_Height / image.getHeight();
					}
				} else {
					if (image.getWidth() > iSrc_Width) {
						//縮小する時の処理
						rate = (float)iSrc_Width / image.getWidth();
					} else {
						//拡大する場合の処理
						rate = (float)iSrc_Width / image.getWidth();
					}
				}
			} else {
				//縦横で小さい方を縮小
				if (image.getWidth() > iSrc_Width) {
					// A non-square image takes the smaller of the width and height ratios so it
					// fits inside the view. For example, an 800x400 resource in a 300x300 view
					// decodes at sample size 2 to 400x200; the ratios 0.75 and 1.5 give rate 0.75,
					// so the output is 300x150.
					rate = (float)iSrc_Width / (float)image.getWidth();
				} else {
					rate = (float)iSrc_Width / (float)image.getWidth();
				}

				if (image.getHeight() > iSrc_Height) {
					float wariai = (float)iSrc_Height / (float)image.getHeight();
					if (rate > wariai) {
						rate = wariai;
					}
				} else {
					float wariai = (float)iSrc_Height / (float)image.getHeight();
					if (rate > wariai) {
						rate = wariai;
					}
				}
			}

			int iActualWidth = (int)(image.getWidth() * rate);
			int iActualHeight = (int)(image.getHeight() * rate);

			//イメージ作成
			Bitmap outImage = null;

			// 画像分割数が１で正方形でない場合は元のサイズで作成する
			if ((options.inSampleSize == 1) && (! isPicSquare)) {
				iActualWidth = image.getWidth();
				iActualHeight = image.getHeight();
			}

			// If allocation fails, one garbage-collection request is made and the allocation is
			// retried; a second failure propagates to the caller.
			try {
				outImage = Bitmap.createBitmap(iActualWidth, iActualHeight, si.bc );
			} catch (OutOfMemoryError e) {
				System.gc();
				outImage = Bitmap.createBitmap(iActualWidth, iActualHeight, si.bc );
			}

			//Rectの2Dフレーム作成
			Canvas canvas = new Canvas( outImage ) ;//塗りつぶし用

			// The output is filled with BackColor first, so the padding and any transparent pixels
			// of the image show that colour.
			Rect dstRect = new Rect() ;//塗りつぶし先の図形情報とする
			dstRect.top = 0 ;
			dstRect.left = 0 ;
			dstRect.right = outImage.getWidth() ;
			dstRect.bottom = outImage.getHeight() ;

			//背景の塗りつぶし
			Paint paint = new Paint() ;
			paint.setColor( si.BackColor ) ;
			paint.setStyle( Paint.Style.FILL ) ;
			//canvasに描画
			canvas.drawRect( dstRect, paint ) ;

			Rect srcRect = new Rect() ;//描画元の図形情報とする
			srcRect.top = 0 ;
			srcRect.left = 0 ;
			srcRect.right = image.getWidth() ;
			srcRect.bottom = image.getHeight() ;

			// The whole decoded image (srcRect) is stretched into rectDst, so padding p shrinks
			// the drawn picture to (width - 2p) by (height - 2p).
			RectF rectDst = new RectF();	//描画先の図形情報とする
			if (si.iPaddingSize > 0 ) {
				rectDst.top = si.iPaddingSize ;
				rectDst.left = si.iPaddingSize ;
				rectDst.right = outImage.getWidth() - si.iPaddingSize ;
				rectDst.bottom   = outImage.getHeight() - si.iPaddingSize ;
			} else {
				rectDst.top = 0 ;
				rectDst.left = 0 ;
				rectDst.right = outImage.getWidth() ;
				rectDst.bottom   = outImage.getHeight() ;
			}

			//canvasに描画
			canvas.drawBitmap( image, srcRect, rectDst, null) ;

			//画面表示
			si.iv.setImageBitmap( outImage ) ;

			//利用し終わったらbitmap閉じる。
			if (image != null) {
				// The decoded bitmap is recycled once drawn, because outImage now holds its own
				// copy of the pixels.
				image.recycle() ;
			}
		}
	}

	/**
	 * 画像指定のoptionオブジェクトから、指定のサイズで画像を作成する適切なサンプルサイズを算出する
	 */
	private static int calculateInSampleSize( BitmapFactory.Options options, int width, int height )
	{
		// Takes the larger of the two shrink factors and rounds down. A 1000x800 resource for a
		// 300x200 view gives max(3.33, 4) = 4, while an image smaller than the view in both
		// directions gives 0.
		return (int)Math.floor( Math.max( (float)options.outWidth / (float)width,
				(float)options.outHeight / (float)height ) ) ;
	}


    /****************************************************************************************************
     * 縦横固定の指示を画面に設定する（0=縦、1=横）
     ****************************************************************************************************/
    public static void setOrientationStyle(Activity act, int iOrientationStyle) {
        // Nothing is requested when the current configuration already matches. Vertical allows
        // either portrait direction via the sensor, Horizontal requests standard landscape, and
        // any other value changes nothing.
        switch (iOrientationStyle) {
            case PgCommonConstants.OrientationStyle.Vertical:
                if (act.getBaseContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                break;
            case PgCommonConstants.OrientationStyle.Horizontal:
                if (act.getBaseContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            default:
                break;
        }
    }

	/*******************************************************************************************
	 * メニューの表示形式
	 *******************************************************************************************/
	static class NSDevMenuIDInfo {
		/**
		 * Style numbers passed to setMenuId and setHelpMenu. 0 uses the end item, 1 and 2 use the
		 * return item, and 2 also selects the sub-screen help list.
		 */
		static final int Style_Main_End = 0;//メイン（終了）
		static final int Style_Main_Ret = 1;//メイン（戻る）
		static final int Style_Sub_Ret = 2; //サブ画面（戻る）
	}

	static void setAdMessage(final Activity activity, final Context context, final nsdev_AdCommon.NSDEV_STD_INFO std_info, NSDEV_adViewStdActivity _activity) {
		// Both overloads place the positive button on the right of the ad library's startup
		// message, then apply the shared styling in setAdMessage_setInfo.
		_activity.setStartupMsgPositiveRight(true);
		setAdMessage_setInfo(activity, context, std_info) ;
	}

	static void setAdMessage(final Activity activity, final Context context, final nsdev_AdCommon.NSDEV_STD_INFO std_info, NSDEV_adViewFragmentStdActivity _activity) {
		_activity.setStartupMsgPositiveRight(true) ;
		setAdMessage_setInfo(activity, context, std_info) ;
	}

	static void setAdMessage_setInfo(final Activity activity, final Context context, final nsdev_AdCommon.NSDEV_STD_INFO std_info) {

		//表示メッセージ
		nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_INFO startupMessageInfo = std_info.startupMessageInfo;

		// Edits the startupMessageInfo held by std_info in place. Colours come from resources, and
		// each frame size is 1 dp converted to pixels for the current display.
		startupMessageInfo.startupMessageDispInfo_Title.bSetBackColor = true;
		startupMessageInfo.startupMessageDispInfo_Title.iBackColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.gray);
		startupMessageInfo.startupMessageDispInfo_Title.bSetTextColor = true;
		startupMessageInfo.startupMessageDispInfo_Title.iTextColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.white);
		startupMessageInfo.startupMessageDispInfo_Title.iFrameSize = Nsdev_stdCommon.NSDResource.convertDpToPx(context, 1);

		startupMessageInfo.startupMessageDispInfo_Message.bSetBackColor = true;
		startupMessageInfo.startupMessageDispInfo_Message.iBackColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.black);
		startupMessageInfo.startupMessageDispInfo_Message.bSetTextColor = true;
		startupMessageInfo.startupMessageDispInfo_Message.iTextColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.white);
		startupMessageInfo.startupMessageDispInfo_Message.iFrameSize = Nsdev_stdCommon.NSDResource.convertDpToPx(context, 1);

		// The checkbox frame gets a background colour and frame size but no text colour.
		startupMessageInfo.startupMessageDispInfo_CheckboxFrame.bSetBackColor = true;
		startupMessageInfo.startupMessageDispInfo_CheckboxFrame.iBackColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.white);
		startupMessageInfo.startupMessageDispInfo_CheckboxFrame.iFrameSize = Nsdev_stdCommon.NSDResource.convertDpToPx(context, 1);

		startupMessageInfo.startupMessageDispInfo_Checkbox.bSetBackColor = true;
		startupMessageInfo.startupMessageDispInfo_Checkbox.iBackColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.black);
		startupMessageInfo.startupMessageDispInfo_Checkbox.bSetTextColor = true;
		startupMessageInfo.startupMessageDispInfo_Checkbox.iTextColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.white);

		//広告のON/OFFを行う画面に遷移するメッセージボタン（ポジティブ）
		startupMessageInfo.button[startupMessageInfo.button_PositiveNo].Interface_State = new nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO.Interface_State() {
			public void click(nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO button_info) {
				//広告非表示設定画面へ遷移
				PgCommonMenu.show_AdHidden(activity, context);
			}
		};

		//ニュートラルボタンは非表示に設定
		startupMessageInfo.button[startupMessageInfo.button_NeutralNo].bVisibled = false;		//非表示に設定
	}

	/************************************************************************************
	 * Menuに対するMenuIDの指定を行う
	 ***********************************************************************************/
	public static void setMenuId(nsdev_AdCommon.NSDEV_STD_INFO std_info, int Style_No) {

		//メニュー系のID関係を設定
		std_info._menu_help_ID = R.id.menu_help;
		// These IDs are set for every style; only the end or return item below depends on
		// Style_No.
		std_info._menu_all_apps_ID = R.id.menu_all_apps;
		std_info._menu_friends_ID = R.id.menu_friends;
		std_info._menu_update_ID = R.id.menu_update;
		std_info._menu_review_ID = R.id.menu_review;
		std_info._menu_PrivacyPolicy_ID = R.id.menu_privacy_policy;
		std_info._menu_AppInfo_ID = R.id.menu_appinfo;
		std_info._menu_verinfo_ID = R.id.menu_verinfo;

		//終了／戻るメニューのID値
		switch(Style_No){
			// Style_Main_End sets only the end ID, and the two return styles set only the return
			// ID; an unknown style sets neither.
			case NSDevMenuIDInfo.Style_Main_End:
				std_info._menu_end_ID = R.id.menu_end;
				break;
			case NSDevMenuIDInfo.Style_Main_Ret:
			case NSDevMenuIDInfo.Style_Sub_Ret:
				std_info._menu_ret_ID = R.id.menu_ret;
				break;
		}
	}

	/********************************************************************
	 * ヘルプメニューに追加するサブメニュー定義を登録する
	 ********************************************************************/
	public static void setHelpMenu(nsdev_AdCommon.NSDEV_STD_INFO std_info, int Style_No) {
		//一般的なメニュー設定
		nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO nsdevArrayMenuInfo = new nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO();

		// Main screens, whether they end or return, share the main help list, while Style_Sub_Ret
		// uses the sub list. An unknown style leaves the XML id as the new object was constructed.
		switch(Style_No){
			case NSDevMenuIDInfo.Style_Main_End:
			case NSDevMenuIDInfo.Style_Main_Ret:
				nsdevArrayMenuInfo._menuXmlFile_ID = R.menu.equalmenu_help_main_menulist;
				break;
			case NSDevMenuIDInfo.Style_Sub_Ret:
				nsdevArrayMenuInfo._menuXmlFile_ID = R.menu.equalmenu_help_sub_menulist;
				break;
		}

		nsdevArrayMenuInfo._menuItem_ID 	= R.id.menu_main_help;
		// Each call appends a new entry, so calling it twice for one std_info registers the help
		// submenu twice.
		std_info.equalMenuIfnoArrayList.add(nsdevArrayMenuInfo);
	}



	/**********************************************************************
	 * コンテキストメニュー作成後に、登録済みのサブメニュー定義を各メニュー項目に展開する
	 *********************************************************************/
	public static void setHelpMenu_onCreateContextMenu_After(MenuInflater mi, ContextMenu menu, nsdev_AdCommon.NSDEV_STD_INFO std_info) {

		// Runs only when _bSkipContextMenu is true. Each registered entry whose two IDs are both
		// nonzero has its XML inflated into the submenu of the matching item; entries whose item
		// is not in this menu are skipped.
		if(std_info._bSkipContextMenu == true){
			MenuItem mnuH;
			nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO mInfo;
			for(int iIdx = 0; iIdx < std_info.equalMenuIfnoArrayList.size(); iIdx++){
				mInfo = std_info.equalMenuIfnoArrayList.get(iIdx);
				if( (mInfo._menuItem_ID != 0) && (mInfo._menuXmlFile_ID != 0) ){
					mnuH = menu.findItem(mInfo._menuItem_ID);   //メニューアイテム取得
					if(mnuH != null) {
						mi.inflate(mInfo._menuXmlFile_ID, mnuH.getSubMenu());  //ここでsubmenuに対応
					}
				}
			}
		}
	}

	/********************************************************************
	 * ヘルプメニューに動画解説の項目を登録する
	 ********************************************************************/
	public static void setHelpMenu_VideoExplanatory(nsdev_AdCommon.NSDEV_STD_INFO std_info, Context context) {
		// Appends a site-link entry whose URL comes from the Help_Movie string resource and whose
		// item is menu_video_explanatory; each call adds another entry.
		nsdev_AdCommon.NSDEV_GOOGLE_SITE google_site = new nsdev_AdCommon.NSDEV_GOOGLE_SITE();
		google_site._iSiteStyle = 3;

		google_site._menu_ID = R.id.menu_video_explanatory;	//メニューに表示するID

		google_site._google_site_AddUrl = context.getString(R.string.Help_Movie);

		std_info.googleSiteArrayList.add(google_site);		//リストに追加
	}


	/*********************************************
	 * 番号選択ダイアログの表示
	 ********************************************/
	public static void setMenu_No(Context context, DialogInterface.OnClickListener listener,int iTitleID, int iNow , int iStart, int iItemNum){

		//中身を作成
		String[] items = new String[iItemNum];

		// Item labels run from iStart to iStart + iItemNum - 1. The listener's which argument is a
		// position, so the chosen value is which + iStart.
		for (int i = 0; i < iItemNum ; i++) {
			items[i] = Integer.toString(i + iStart);
		}

		//ダイアログ表示
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);

		// ダイアログの設定
		alertDlg.setTitle(iTitleID);

		// The preselected position is iNow minus iStart. With iStart 1, iItemNum 5 and iNow 3, the
		// labels are 1 to 5 and "3" is checked at position 2; a result of -1 checks nothing.
		int iIdx = iNow - iStart;

		//ラジオボタンの選択
		alertDlg.setSingleChoiceItems(
				items // 項目
				, iIdx // デフォルトで選択されている項目のインデクス
				, listener
		);

		// Cancelable, so the back key closes the dialog without calling the listener.
		alertDlg.setCancelable(true);

		//dialog表示
		AlertDialog alert = alertDlg.create();
		alert.show();

	}



}
