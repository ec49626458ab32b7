package jp.co.ralsafen.nsdev.ConfigurationDataLibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *
 *	ConfigurationDataLibrary<br>
 *	<br>
 *	データクラスの公開フィールドを、名前を付けた複数レコードとしてSharedPreferencesに読み書きするライブラリです。<br>
 *	<br>
 *
 */



public class NSDEV_ConfigurationDataList {

	/**
	 * These are static and shared by every instance. Each constructor overwrites them with a
	 * non-null context or preferences object, so the most recent instance decides where all
	 * instances read and write.
	 */
	static public Context				Ctext = null;
	static public SharedPreferences	prefShared = null;


	public String	sActivityTitle = "";
	public String	sReadDataTitle = "";
	public String	sWriteDataTitle = "";
	public String	sNewDataNameTitle = "";

	public String	sAppName = "";

	public String	sAddNewData = "";
	public String	sYes = "";
	public String	sNo = "";
	public String	sOverWriteMsg = "";
	public String	sOK = "";
	public String	sCancel = "";
	public String	sNewDataName = "";
	public String	sEqualName = "";
	public String	sInputDataName = "";
	
	public WriteData	writedata;


//定義

	static public class FiledTypeInfo {			//クラスの次元の種別識別

		static public final int Type_unknown	= 0;	//種別なし/分からない
		static public final int Type_boolean	= 1;	//boolean
		static public final int Type_char		= 2;	//char
		static public final int Type_byte		= 3;	//byte
		static public final int Type_short		= 4;	//short
		static public final int Type_integer	= 5;	//int
		static public final int Type_long		= 6;	//long
		static public final int Type_float		= 7;	//float
		static public final int Type_double		= 8;	//double
		static public final int Type_string		= 9;	//string

	}

	static public class AddNewData {			//複数読み書き時の新規登録

		static public final int	Nothing = 0;		//何もせず
		static public final int OkNewData = 1;		//新規登録を選択

	}


	static public class RW_DataValue {		//Data読み書き用(引数使い回し用)

		public boolean	bData = false;		//データ(マッチしたものの種別のみ値が入る/他の種別は値なし)
		public int	iData = 0;
		public long	lData = 0;
		public float	fData = 0;
		public String	sData = "";

	}


	static public class ReadWriteDataInfo {		//読み書きするデータの情報クラス

		public ArrayList<String> 	FWNameList = new ArrayList<String>() ;
		public ArrayList<Integer> 	FTypeList = new ArrayList<Integer>();
		public ArrayList<Boolean> 	FArrayList = new ArrayList<Boolean>();

	}


	static public class DataDispInfo {			//データを表示する為の情報クラス

		public String	sFirstString	= " (";		//開始文字列
		public String	sLastString		= ")";		//最終文字列

		public int		iFieldCount			= 0;		//フィールドの数(下の配列で使用する個数を指定)
		public String[]	sDispFiledName		= null;		//フィールド名(フィールドの数だけ要素を持つ配列を渡す)
		public int[]	iDispFiledType		= null;		//フィールドの種別(フィールドの数だけ要素を持つ配列を渡す)
		public String	sWhileFiledString	= "-";		//フィールド間の文字列
		public boolean	b2LineDisp			= false;	//１つのフィールドを２行表示でファイル情報を表示するか(true:２行で表示,false:フィールド数分だけ表示)
		public String[]	sDispFiledValueName	= null;		//フィールド値名(フィールドの数だけ要素を持つ配列を渡す)

	}


	/**
	 * データ1件分の書き込み完了時に呼ばれるコールバック
	 */

	public interface WriteData {
		void writeOneData();
	}


	/**
	 * The key layout below is static, so changing a prefix on one instance changes the keys used
	 * by every instance.
	 */
	static public String	sSharedPreferences = null;
	static public String	sBeforeDataName = "DL_";		//先頭のデータ名
	static public String	sDataName = "DLName";			//データ名リストのキー名
	static public String	sAfterDataName = "";			//後文字列(キーは、先頭文字列 + フィールド名 + 後文字列の合成)
	static public String	sDataCount = "_DataCount";		//書き込まれたデータカウント保持用

	/**
	 * This is a cached copy of the stored count. The read and write dialogs refresh it from
	 * storage, so it is stale between calls.
	 */
	static public int		iWriteCount	= 0;				//書き込まれたデータの数
	static public int		iMaxWriteCount = 0;				//最大書き込み数


	/**
	 *
	 *	コンストラクタ
	 *
	 */

	public NSDEV_ConfigurationDataList(){

		// With no arguments, this reuses whatever static context and preferences an earlier
		// instance left. If none exists, later preference access fails.
		Init( Ctext, NSDEV_ConfigurationDataList.prefShared );
	}


	/**
	 *
	 *	コンストラクタ
	 *	パラメータ：Context context SharedPreferenceアクセスに使用するコンテキスト(このライブラリでデータを共通利用するような場合、Contextはアプリケーションコンテキストにする)
	 *
	 */

	public NSDEV_ConfigurationDataList( Context context ){

		Init( context, NSDEV_ConfigurationDataList.prefShared );
	}


	/**
	 *
	 *	コンストラクタ
	 *	パラメータ：Intent intent	読み書き情報を取り出すIntent
	 * @param context
	 * @param intent
	 *
	 */

	public NSDEV_ConfigurationDataList( Context context, Intent intent ){

		// This reads the extras written by setFieldInfo. A missing preferences name falls back to
		// the shared static preferences.
		sSharedPreferences	= intent.getStringExtra( "SharedPreferences" );
		sAppName			= intent.getStringExtra( "AppName" );

		if( isNull(sSharedPreferences) ){

			Init( context, NSDEV_ConfigurationDataList.prefShared );

		} else {

			// A name given in the Intent also overwrites the static sSharedPreferences, so later
			// setFieldInfo calls forward that name.
			SharedPreferences pref = context.getSharedPreferences( NSDEV_ConfigurationDataList.sSharedPreferences, Context.MODE_PRIVATE );

			Init( context, pref );
		}

		String	atm = intent.getStringExtra( "ActivityTitle" );

		if( !isNull(atm) ){
			sActivityTitle = atm;
		}
	}


	/**
	 *
	 *	コンストラクタ
	 *	パラメータ：Context context SharedPreferenceアクセスに使用するコンテキスト
	 *	パラメータ：SharedPreferences	pref 情報読み書きするSharedPreference指定
	 * @param context
	 * @param pref
	 *
	 */

	public NSDEV_ConfigurationDataList( Context context, SharedPreferences pref ){

		Init( context, pref );
	}


	/**
	 *
	 *	コンストラクタ
	 *	パラメータ：Context			context SharedPreferenceアクセスに使用するコンテキスト
	 *	パラメータ：sSharedPreferences	SharedPreferenceの名前
	 * @param context
	 * @param sSharedPreferences
	 *
	 */

	public NSDEV_ConfigurationDataList( Context context, String sSharedPreferences ){

		NSDEV_ConfigurationDataList.sSharedPreferences = sSharedPreferences;

		if( isNull(NSDEV_ConfigurationDataList.sSharedPreferences) ){

			Init( context, NSDEV_ConfigurationDataList.prefShared );

		} else {

			SharedPreferences pref = context.getSharedPreferences( NSDEV_ConfigurationDataList.sSharedPreferences, Context.MODE_PRIVATE );

			Init( context, pref );
		}
	}


	/**
	 *
	 *	コンストラクタ
	 *	パラメータ：Context			context SharedPreferenceアクセスに使用するコンテキスト
	 *	パラメータ：sSharedPreferences	SharedPreferenceの名前
	 *	パラメータ：sAppName			メッセージボックスに表示するアプリ名
	 * @param context
	 * @param sSharedPreferences
	 * @param sAppName
	 *
	 */

	public NSDEV_ConfigurationDataList( Context context, String sSharedPreferences, String sAppName ){

		NSDEV_ConfigurationDataList.sSharedPreferences = sSharedPreferences;

		if( isNull(NSDEV_ConfigurationDataList.sSharedPreferences) ){

			Init( context, NSDEV_ConfigurationDataList.prefShared );

		} else {

			SharedPreferences pref = context.getSharedPreferences( NSDEV_ConfigurationDataList.sSharedPreferences, Context.MODE_PRIVATE );

			Init( context, pref );
		}

		this.sAppName = sAppName;
	}


	/**
	 *
	 * 初期化
	 *
	 * @param context
	 * @param pref
	 *
	 */

	private void Init( Context context, SharedPreferences pref ){

	//まずは地域化

		String	s = Locale.getDefault().getLanguage();

		if( isEqual(s,"ja") ){
			sActivityTitle = "データ編集";			//地域化
			sReadDataTitle = "データ選択";			//地域化
			sWriteDataTitle = "保存先の選択";		//地域化
			sNewDataNameTitle = "新しいデータ名の入力";	//地域化

			sAddNewData	= "新規追加";				//地域化
			sYes = "はい";							//地域化
			sNo = "いいえ";							//地域化
			sOverWriteMsg = "上書きしても良いですか？";	//地域化

			sOK	= "OK";
			sCancel	 = "キャンセル";				//地域化

			sNewDataName = "新しいデータ名";		//地域化
			sEqualName = "既に同一名が存在しています。";	//地域化
			sInputDataName = "データ名を入力してください。";	//地域化

		} else {
			sActivityTitle = "Edit data.";		//地域化
			sReadDataTitle = "Select data.";		//地域化
			sWriteDataTitle = "Select write data.";		//地域化
			sNewDataNameTitle = "Input new data name.";	//地域化

			sAddNewData	= "Add new data.";		//地域化
			sYes = "YES";						//地域化
			sNo = "NO";							//地域化
			sOverWriteMsg = "Can I overwrite it?";		//地域化

			sOK	= "OK";
			sCancel	 = "Cancel";			//地域化

			sNewDataName = "New data name";		//地域化
			sEqualName = "The same name already exists.";	//地域化
			sInputDataName = "Please enter data name.";	//地域化
		}


	//受け取ったパラメータの設定

		if( context != null ){

			if( NSDEV_ConfigurationDataList.Ctext == null ){
			
				NSDEV_ConfigurationDataList.Ctext = context;

			} else if( NSDEV_ConfigurationDataList.Ctext.equals(context) ){

				//設定されたコンテキストが既にあるコンテキストと同じなので何もしない。

			} else {

				NSDEV_ConfigurationDataList.Ctext = context;
			}
			
		}


		if( pref != null ){

		
			if( NSDEV_ConfigurationDataList.prefShared == null ){
			
				NSDEV_ConfigurationDataList.prefShared = pref;

			} else if( NSDEV_ConfigurationDataList.prefShared.equals(pref) ){

				//設定されたプリファレンスが既にあるプリファレンスと同じなので何もしない。

			} else {

				NSDEV_ConfigurationDataList.prefShared = pref;
			}

		}

	}



	/**
	 *
	 * アプリ名をリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_AppName( int rID ){

		setMsgID_AppName( Ctext, rID );
	}


	/**
	 *
	 * アプリ名をリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_AppName( Context ctext, int rID ){

		sAppName = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * アプリ名を設定(直接メッセージ指定)
	 *
	 * @param sAppName
	 *
	 */

	public void setMsg_AppName(String sAppName) {
		this.sAppName = sAppName;
	}


	/**
	 *
	 * メインタイトルをリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_ActivityTitle( int rID ){

		setMsgID_ActivityTitle( Ctext, rID );
	}


	/**
	 *
	 * メインタイトルをリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_ActivityTitle( Context ctext, int rID ){

		sActivityTitle = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * メインタイトルを設定(直接メッセージ指定)
	 *
	 * @param sActivityTitle
	 *
	 */

	public void setMsg_ActivityTitle(String sActivityTitle) {
		this.sActivityTitle = sActivityTitle;
	}


	/**
	 *
	 * ReadDataのダイアログタイトルをリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_TitleReadData( int rID ){

		setMsgID_TitleReadData( Ctext, rID );
	}


	/**
	 *
	 * ReadDataのダイアログタイトルをリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_TitleReadData( Context ctext, int rID ){

		sReadDataTitle = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * ReadDataのダイアログタイトルを設定(直接メッセージ指定)
	 *
	 * @param sReadDataTitle
	 *
	 */

	public void setMsg_TitleReadData(String sReadDataTitle) {
		this.sReadDataTitle = sReadDataTitle;
	}


	/**
	 *
	 * WriteDataのダイアログタイトルをリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_TitleWriteData( int rID ){

		setMsgID_TitleWriteData( Ctext, rID );
	}


	/**
	 *
	 * WriteDataのダイアログタイトルをリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_TitleWriteData( Context ctext, int rID ){

		sWriteDataTitle = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * WriteDataのダイアログタイトルを設定(直接メッセージ指定)
	 *
	 * @param sWriteDataTitle
	 *
	 */

	public void setMsg_TitleWriteData(String sWriteDataTitle) {
		this.sWriteDataTitle = sWriteDataTitle;
	}


	/**
	 *
	 * 新しいデータ名のダイアログタイトルをリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_TitleNewDataName( int rID ){

		setMsgID_TitleNewDataName( Ctext, rID );
	}


	/**
	 *
	 * 新しいデータ名のダイアログタイトルをリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_TitleNewDataName( Context ctext, int rID ){

		sNewDataNameTitle = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * 新しいデータ名のダイアログタイトルを設定(直接メッセージ指定)
	 *
	 * @param sNewDataNameTitle
	 *
	 */

	public void setMsg_TitleNewDataName(String sNewDataNameTitle) {
		this.sNewDataNameTitle = sNewDataNameTitle;
	}


	/**
	 *
	 * 新規追加選択メッセージをリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_AddNewData( int rID ){

		setMsgID_AddNewData( Ctext, rID );
	}


	/**
	 *
	 * 新規追加選択メッセージをリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_AddNewData( Context ctext, int rID ){

		sAddNewData = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * 新規追加選択メッセージを設定(直接メッセージ指定)
	 *
	 * @param sAddNewData
	 *
	 */

	public void setMsg_AddNewData(String sAddNewData) {
		this.sAddNewData = sAddNewData;
	}


	/**
	 *
	 * 「はい」メッセージをリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_Yes( int rID ){

		setMsgID_Yes( Ctext, rID );
	}


	/**
	 *
	 * 「はい」メッセージをリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_Yes( Context ctext, int rID ){

		sYes = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * 「はい」メッセージを設定(直接メッセージ指定)
	 *
	 * @param sYes
	 *
	 */

	public void setMsg_Yes(String sYes) {
		this.sYes = sYes;
	}


	/**
	 *
	 * 「いいえ」メッセージをリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_No( int rID ){

		setMsgID_No( Ctext, rID );
	}


	/**
	 *
	 * 「いいえ」メッセージをリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_No( Context ctext, int rID ){

		sNo = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * 「いいえ」メッセージを設定(直接メッセージ指定)
	 *
	 * @param sNo
	 *
	 */

	public void setMsg_No(String sNo) {
		this.sNo = sNo;
	}


	/**
	 *
	 * 上書きメッセージをリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_OverWrite( int rID ){

		setMsgID_OverWrite( Ctext, rID );
	}


	/**
	 *
	 * 上書きメッセージをリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_OverWrite( Context ctext, int rID ){

		sOverWriteMsg = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * 上書きメッセージを設定(直接メッセージ指定)
	 *
	 * @param sOverWriteMsg
	 *
	 */

	public void setMsg_OverWrite(String sOverWriteMsg) {
		this.sOverWriteMsg = sOverWriteMsg;
	}


	/**
	 *
	 * OKメッセージをリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_OK( int rID ){

		setMsgID_OK( Ctext, rID );
	}


	/**
	 *
	 * OKメッセージをリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_OK( Context ctext, int rID ){

		sOK = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * OKメッセージを設定(直接メッセージ指定)
	 *
	 * @param sOK
	 *
	 */

	public void setMsg_OK(String sOK) {
		this.sOK = sOK;
	}


	/**
	 *
	 * キャンセルメッセージをリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_Cancel( int rID ){

		setMsgID_Cancel( Ctext, rID );
	}


	/**
	 *
	 * キャンセルメッセージをリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_Cancel( Context ctext, int rID ){

		sCancel = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * キャンセルメッセージを設定(直接メッセージ指定)
	 *
	 * @param sCancel
	 *
	 */

	public void setMsg_Cancel(String sCancel) {
		this.sCancel = sCancel;
	}


	/**
	 *
	 * 新しいデータ名メッセージをリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_NewDataName( int rID ){

		setMsgID_NewDataName( Ctext, rID );
	}


	/**
	 *
	 * 新しいデータ名メッセージをリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_NewDataName( Context ctext, int rID ){

		sNewDataName = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * 新しいデータ名メッセージを設定(直接メッセージ指定)
	 *
	 * @param sNewDataName
	 *
	 */

	public void setMsg_NewDataName(String sNewDataName) {
		this.sNewDataName = sNewDataName;
	}


	/**
	 *
	 * 同一データ名メッセージをリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_EqualName( int rID ){

		setMsgID_EqualName( Ctext, rID );
	}


	/**
	 *
	 * 同一データ名メッセージをリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_EqualName( Context ctext, int rID ){

		sEqualName = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * 同一データ名メッセージを設定(直接メッセージ指定)
	 *
	 * @param sEqualName
	 *
	 */

	public void setMsg_EqualName(String sEqualName) {
		this.sEqualName = sEqualName;
	}


	/**
	 *
	 * データ名入力メッセージをリソースIDで設定(マルチリソース対応の為)
	 *
	 * @param rID
	 *
	 */

	public void setMsgID_InputDataName( int rID ){

		setMsgID_InputDataName( Ctext, rID );
	}


	/**
	 *
	 * データ名入力メッセージをリソースIDで設定(コンテキストを指定)
	 *
	 * @param ctext
	 * @param rID
	 *
	 */

	public void setMsgID_InputDataName( Context ctext, int rID ){

		sInputDataName = ctext.getResources().getString( rID );
	}


	/**
	 *
	 * データ名入力メッセージを設定(直接メッセージ指定)
	 *
	 * @param sInputDataName
	 *
	 */

	public void setMsg_InputDataName(String sInputDataName) {
		this.sInputDataName = sInputDataName;
	}


	/**
	 * 読み書きするデータグループの名前を取得する。<br>
	 * <br>
	 *
	 * @return String 読み書きするデータグループの名前<br>
	 *<br>
	 */

	public String getDataName() {
		return sDataName;
	}


	/**
	 * 読み書きするデータグループの名前を設定する。<br>
	 * <br>
	 *
	 * @param dataName 読み書きするデータグループの名前<br>
	 *<br>
	 */

	public void setDataName( String dataName ) {
		sDataName = dataName;
	}


	/**
	 * データの先頭文字列を取得する。<br>
	 * <br>
	 *
	 * @return String データの先頭文字列<br>
	 *<br>
	 */

	public String getBeforeDataName() {
		return sBeforeDataName;
	}


	/**
	 * データの先頭文字列を設定する。<br>
	 * <br>
	 *
	 * @param beforeDataName データの先頭文字列<br>
	 *<br>
	 */

	public void setBeforeDataName( String beforeDataName ) {
		sBeforeDataName = beforeDataName;
	}


	/**
	 * データの後文字列を取得する。<br>
	 * <br>
	 *
	 * @return String データの後文字列<br>
	 *<br>
	 */

	public String getAfterDataName() {
		return sAfterDataName;
	}


	/**
	 * データの後文字列を設定する。<br>
	 * <br>
	 *
	 * @param afterDataName データの後文字列<br>
	 *<br>
	 */

	public void setAfterDataName( String afterDataName ) {
		sAfterDataName = afterDataName;
	}


	/**
	 * データを書き込める最大個数を取得する。<br>
	 * <br>
	 *
	 * @return int データを書き込める最大個数<br>
	 *<br>
	 */

	public int getDataMaxCount() {
		return iMaxWriteCount;
	}


	/*
	 * データを書き込める最大個数を設定する。<br>
	 * <br>
	 * iMaxWriteCount 0だと無限に書き込める。<br>
	 * <br>
	 *
	 * iMaxWriteCount データを書き込める最大個数<br>
	 *
	 * @return なし<br>
	 */

	public void seDataMaxCount( int maxWriteCount ) {

		// Negative values are ignored, and 0 means unlimited.
		if( maxWriteCount >= 0 ){
			iMaxWriteCount = maxWriteCount;
		}
	}


	/**
	 * 現在のデータ書き込み数を取得する。<br>
	 * <br>
	 *
	 * @return int データ書き込み数<br>
	 *<br>
	 */

	public int getDataCount(  ) {
		return iWriteCount;
	}


	/**
	 * 書き込まれたデータの数を返す<br>
	 * <br>
	 *
	 * @return int 書き込まれたデータの数(0で何もない)<br>
	 *<br>
	 */

	public int readDataCount(  ) {

		int iDataCount = 0;					//データカウント保持用
		String	sDataCountName = sDataName + sDataCount;	//データカウント保持用

		// The count is stored under sDataName + "_DataCount" (by default "DLName_DataCount"). The
		// names live under sDataName + "_001" and so on.
		iDataCount = prefShared.getInt( sDataCountName, 0 );

		return iDataCount;
	}


	/**
	 * 書き込まれたデータ名のリストを返す<br>
	 * <br>
	 *
	 * @return String データ名のリスト(nullで何もない)<br>
	 *<br>
	 */

	public String[] readDataNameList(  ) {

		String[]	sListData = null;		//返す値
		String		sDataCountName;			//読み込み名

		//データ数を取得

		int iDataCount = readDataCount();	//データカウント保持用

		//読み込み名を作成

		if( iDataCount != 0 ){

			// Index i holds the name of record i+1. A missing key becomes "" rather than null.
			sListData = new String[iDataCount];
			String	sFormatedText = "";		//フォーマットされたテキスト

			for( int i=0; i<iDataCount; i++ ){

				sFormatedText = String.format( "%03d", i+1 );
				sDataCountName = sDataName + "_" + sFormatedText;

				//データ項目名名取得

				sListData[i] = prefShared.getString( sDataCountName, "" );
			}

		}

		return sListData;
	}


	/**
	 * データ読み込み名を取得<br>
	 * <br>
	 *
	 * @param iNo		データ番号(0〜)<br>
	 *
	 * @return String	データ名(nullでなし)<br>
	 *<br>
	 */

	public String readDataName( int iNo ) {

		String	sDataCountName;				//読み込み名

		//データ数を取得

		int iDataCount = readDataCount();	//データカウント保持用

		//読み込み名を作成

		if( iDataCount == 0  || iNo >= iDataCount ){

			return null;					//データがないか指定番号がない

		} else {

			String	sFormatedText = "";		//フォーマットされたテキスト

			sFormatedText = String.format( "%03d", iNo+1 );
			sDataCountName = sDataName + "_" + sFormatedText;

			//データ項目名名取得

			return prefShared.getString( sDataCountName, "" );
		}

	}


	/**
	 * 読み込み可能なデータ選択のダイアログを作成表示する。<br>
	 * <br>
	 * 選択結果はコールバック引数に返る。<br>
	 * ①コールバック引数のiNo＝選択した番号(1〜）<br>
	 * ②コールバック引数のcbData＝返ってきたデータ(getClass()等でクラス情報と比較することでデータの種別を判断)<br>
	 * <br>
	 *
	 * @param context			表示に使用するコンテキスト
	 * @param cbData			コールバックで返ってくるデータ用のクラス
	 * @param ocl				選択したときのコールバック用クラス
	 *
	 * @return boolean	true:ダイアログ表示処理実行,false:データなしで何も実行してない
	 *<br>
	 */

	public boolean readDataDialog( final Context context, final Object cbData, final NSDEV_CDL_OkClickListener ocl ) {

		return readDataDialog( context, cbData, ocl, true );
	}


	/**
	 * 読み込み可能なデータ選択のダイアログを作成表示する。<br>
	 * <br>
	 * 選択結果はコールバック引数に返る。<br>
	 * ①コールバック引数のiNo＝選択した番号(1〜）<br>
	 * ②コールバック引数のcbData＝返ってきたデータ(getClass()等でクラス情報と比較することでデータの種別を判断)<br>
	 * <br>
	 *
	 * @param context			表示に使用するコンテキスト
	 * @param cbData			コールバックで返ってくるデータ用のクラス
	 * @param ocl				選択したときのコールバック用クラス
	 * @param bDataAddNo		表示ダイアログに番号を付け加えるか(true:付ける,false:付けない)
	 *
	 * @return boolean	true:ダイアログ表示処理実行,false:データなしで何も実行してない
	 *<br>
	 */

	public boolean readDataDialog( final Context context, final Object cbData, final NSDEV_CDL_OkClickListener ocl, boolean bDataAddNo ) {

		String	sDataCountName;				//読み込み名
		boolean	beffect	= false;			//true:ダイアログ表示処理実行,false:何も実行してない

		//データ数を取得

		iWriteCount = readDataCount();		//データカウント保持用

		//読み込み名を作成

		if( iWriteCount != 0 ){

			String[] sItems = new String[iWriteCount];
			String	sFormatedText = "";		//フォーマットされたテキスト
			String	sNo = "";

			for( int i=0; i<iWriteCount; i++ ){

				sFormatedText = String.format( "%03d", i+1 );
				sDataCountName = sDataName + "_" + sFormatedText;

				//データ項目名名取得

				sNo = "";

				if( bDataAddNo ){
					sNo = "No" + String.valueOf(i+1) + ":";
				}

				sItems[i] = sNo + prefShared.getString( sDataCountName, "" );
			}

			AlertDialog.Builder builder = new AlertDialog.Builder( context );
			builder.setTitle( sReadDataTitle );				//地域化

			builder.setItems( sItems,
								new DialogInterface.OnClickListener(){

									public void onClick(DialogInterface dialog, int which) {

										// The record is loaded into cbData before the listener
										// runs, so the listener sees the values that were just
										// read.
										okReadDataDialog( which+1, cbData );

										ocl.click( which+1, cbData );
									}
								});

			builder.setCancelable( true );
			builder.create().show();

			beffect = true;

		}

		return beffect;
	}


	/**
	 * 指定したデータ番号を元にデータを読み込む。<br>
	 * <br>
	 *
	 * @param iNo データ番号<br>
	 * @param data	読み出したデータを受け取るクラス(getClass()等でクラス情報と比較することでデータの種別を判断)<br>
	 *
	 * @return なし<br>
	 *<br>
	 */

	public void readOneData( int iNo, Object data ){

		// iNo is 1-based. Missing keys leave the fields of data unchanged.
		okReadDataDialog( iNo, data );
	}


	/**
	 * 指定番号のデータをクラスのフィールドに読み込む。<br>
	 * <br>
	 *
	 * @param iNo	データ番号
	 * @param cbData	読み込んだデータを受け取るクラス
	 *
	 * @return なし<br>
	 *<br>
	 */

	private void okReadDataDialog( int iNo, Object cbData ){

		Class	cls = cbData.getClass();
		int	iMax = cls.getFields().length;

		// getFields returns public fields only, including inherited ones. Private fields are never
		// stored or read.
		Field[] fieldobject = cls.getFields();		//クラスフィールド配列を作成(フィールド無しでも配列自身は取れるので取ってくる)
		int	iFieldType;								//クラスフィールドの種別分け


		//キー作成

		String	sDataCountName = "";				//読み込み名
		String	sFormatedText = "";					//フォーマットされたテキスト

 		// Record numbers are 1-based and zero-padded to three digits, so record 7 reads keys like
 		// "DL_" + field + sAfterDataName + "_007". Callers pass the number shown in the list
 		// (which+1), not the array index. A number of 1000 or more widens to four digits, and its
 		// keys no longer sort with the others.
 		sFormatedText = String.format( "%03d", iNo );

 		//データ読み込み

		for( int i=0; i<iMax; i++ ){

			//読み書き名を作成

			sDataCountName = fieldobject[i].getName();
			// The key is prefix + field name + suffix + "_" + three-digit number. With the
			// defaults, field "volume" of record 2 becomes "DL_volume_002". Renaming a public
			// field in the data class orphans every value already stored under the old name.
			sDataCountName = sBeforeDataName + sDataCountName + sAfterDataName + "_" + sFormatedText;

			Class<?> fieldType = fieldobject[i].getType();

			try {

				// Array fields are skipped when reading and writing. They are only reported as
				// array flags in setFieldInfo. A key that was never written leaves the field
				// unchanged.
				if( !fieldType.isArray() && prefShared.contains( sDataCountName ) ){

					iFieldType = getFiledType( fieldobject[i] );

					// Types that getFiledType does not recognise (Type_unknown), such as other
					// classes, are silently ignored.
					switch( iFieldType ){

						case FiledTypeInfo.Type_boolean:		//通常配列は未対応(要求されたらArrayListで対応するか)

							// set() takes the boxed value, so it serves primitive and boxed fields
							// alike.
							fieldobject[i].set( cbData, prefShared.getBoolean( sDataCountName, false ) );
							break;

						case FiledTypeInfo.Type_char:

							// A char is stored as a one-letter string. An empty one, which the list
							// editor's reorder writes for a missing key, leaves the field unchanged.
							String sCharValue = prefShared.getString( sDataCountName, "" );
							if( sCharValue.length() > 0 ){
								fieldobject[i].set( cbData, sCharValue.charAt( 0 ) );
							}
							break;

						case FiledTypeInfo.Type_string:

							fieldobject[i].set( cbData, prefShared.getString( sDataCountName, "" ) );

							break;

						case FiledTypeInfo.Type_byte:

							// Byte and short fields are stored as int and narrowed back, since
							// reflection does not narrow an int into them.
							fieldobject[i].set( cbData, (byte)prefShared.getInt( sDataCountName, 0 ) );
							break;

						case FiledTypeInfo.Type_short:

							fieldobject[i].set( cbData, (short)prefShared.getInt( sDataCountName, 0 ) );
							break;

						case FiledTypeInfo.Type_integer:

							fieldobject[i].set( cbData, prefShared.getInt( sDataCountName, 0 ) );
							break;

						case FiledTypeInfo.Type_long:

							fieldobject[i].set( cbData, prefShared.getLong( sDataCountName, 0 ) );
							break;

						case FiledTypeInfo.Type_float:

							fieldobject[i].set( cbData, prefShared.getFloat( sDataCountName, 0 ) );
							break;

						case FiledTypeInfo.Type_double:

							// Double fields go through float storage, so precision beyond float is
							// lost on every save.
							fieldobject[i].set( cbData, (double)prefShared.getFloat( sDataCountName, 0 ) );
							break;

						case FiledTypeInfo.Type_unknown:
						default:
							break;
					}

				}

			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException ile) {
				ile.printStackTrace();
			}

		}


	}


	/**
	 * 個別のデータ読み込み要求<br>
	 * <br>
	 *
	 * @param iNo						読み取り番号（1〜で指定）
	 * @param sFieldName				クラスフィールドのデータ名
	 * @param iFieldType				クラスフィードの型指定
	 * @param recvData					読み込みデータ用クラス
	 *
	 * @return なし
	 *<br>
	 */

	public void okReadOneFiledData( int iNo, String sFieldName, int iFieldType, RW_DataValue recvData ){

		String	sFormatedText = "";							//フォーマットされたテキスト
		String	sDataCountName = "";						//読み込み名

		//読み込み名を作成

 		sFormatedText = String.format( "%03d", iNo );
		// The key must be built exactly as in okReadDataDialog, or this single-field read will
		// miss the stored value. sFieldName is the bare field name, without the prefix or suffix.
		sDataCountName = sBeforeDataName + sFieldName + sAfterDataName + "_" + sFormatedText;

		try {

			// Only the RW_DataValue member that matches iFieldType is written. The other members
			// keep whatever values they held before, so a reused object can carry stale data.
			switch( iFieldType ){

				case FiledTypeInfo.Type_boolean:

					// Unlike okReadDataDialog, missing keys fall back to fixed zero or empty
					// defaults here, because there is no existing field value to keep.
					boolean bValue = false;
					// SharedPreferences throws ClassCastException when the stored type differs
					// from the requested one. Only IllegalArgumentException is caught below.
					recvData.bData = prefShared.getBoolean( sDataCountName, bValue );
					break;

				case FiledTypeInfo.Type_char:
				case FiledTypeInfo.Type_string:

					String sStringValue = "";
					recvData.sData = prefShared.getString( sDataCountName, sStringValue );

					break;

				case FiledTypeInfo.Type_byte:
				case FiledTypeInfo.Type_short:
				case FiledTypeInfo.Type_integer:

					int iValue = 0;
					recvData.iData = prefShared.getInt( sDataCountName, iValue );
					break;

				case FiledTypeInfo.Type_long:

					long lLongValue = 0;
					recvData.lData = prefShared.getLong( sDataCountName, lLongValue );
					break;

				case FiledTypeInfo.Type_float:
				case FiledTypeInfo.Type_double:

					float fFloatValue = 0;
					recvData.fData = prefShared.getFloat( sDataCountName, fFloatValue );
					break;

				case FiledTypeInfo.Type_unknown:

					break;
			}


		} catch (IllegalArgumentException ile) {
			ile.printStackTrace();
		}

		return;
	}


	/**
	 * データ書き込み用のダイアログを作成表示する。<br>
	 * <br>
	 *
	 * @param context			表示に使用するコンテキスト
	 * @param iNo				データ書き込み番号(1〜:-1のときは新しいデータ名の入力ダイアログ表示)
	 * @param data				書き込むデータ(getClass()等でクラス情報と比較することでデータの種別を判断)<br>
	 * @param newDataName		新しい名前追加時の名前表示<br>
	 * @param wdl				選択したときのコールバック用クラス
	 *
	 * @return なし<br>
	 *<br>
	 */

	public void writeData( final Context context, final int iNo, final Object data, String newDataName, final NSDEV_CDL_WriteDataListener wdl ){

		//書き込みデータ選択ダイアログ処理開始

		if( iNo == -1 ){

			// The count is re-read from storage before checking the limit, so a stale static count
			// from earlier use cannot let a record go past iMaxWriteCount.
			iWriteCount = readDataCount();

			// An iMaxWriteCount of 0 means no limit. When the limit is reached, nothing is shown
			// and the call returns silently.
			if( iMaxWriteCount == 0 || iWriteCount < iMaxWriteCount ){	//書き込み可能か

				final EditText et = new EditText(context);

				//新しい名前入力ダイアログ

				if( !isNull(newDataName) ){
					et.setText( newDataName );
				}

				// sNewDataName here is the hint text field. The lambda below declares a local
				// variable of the same name that holds the name the user typed.
				et.setHint( sNewDataName );

				new AlertDialog.Builder(context)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(sNewDataNameTitle)
					.setView(et)
					.setPositiveButton(
							sOK,
							new DialogInterface.OnClickListener(){

								@Override
								public void onClick(
										DialogInterface dialog,
										int which)
								{
									//OKをタッチしたときの処理

									String	sNewDataName = et.getText().toString();

									int		iEffectClose = 0;
									String	sNoErrorString = "";			//エラーメッセージなし

									// 未入力でないかをチェック

									if( !isNull(sNewDataName) ){

										//同一名がないかをチェック

										boolean	bEqualDataName = false;
										String	sDataCountName;					//読み込み名
										String	sFormatedText = "";				//フォーマットされたテキスト

										// The duplicate check compares the entered name,
										// case-sensitively, against every existing name from 001
										// to iWriteCount.
										for( int i=0; i<iWriteCount; i++ ){

											sFormatedText = String.format( "%03d", i+1 );
											sDataCountName = sDataName + "_" + sFormatedText;

											String	sSearchName = prefShared.getString( sDataCountName, "" );

											// isEqual treats null and "" as equal, but the input
											// was already checked to be non-empty, so an empty
											// stored name never matches.
											if( isEqual( sSearchName, sNewDataName ) ){

												bEqualDataName = true;
												break;
											}
										}

										//同一データがなければ、新しいデータ名で書き込み実行

										if( !bEqualDataName ){

											//新しい名前で登録(即コミット)

											SharedPreferences.Editor editor = prefShared.edit();

											// The count is incremented and the new name is stored
											// under the incremented number. With two existing
											// records, the new name goes to "DLName_003" and the
											// count becomes 3. Both values are committed before
											// the field data is written.
											iWriteCount++;
											editor.putInt( sDataName + sDataCount, iWriteCount );
											editor.putString( sDataName + "_" + String.format( "%03d", iWriteCount ), sNewDataName );
											// commit() is synchronous and returns only after the
											// name list is on disk. The field values are written
											// later in a separate commit, so the name can exist
											// briefly without its data.
											editor.commit();


											//新しい名前のデータで書き込み処理呼び出し

											okwriteDataDialog( iWriteCount, data, wdl );
										
										} else {

											//同一データがあるので、入力しなおし

											iEffectClose = 1;
											sNoErrorString = sEqualName;	//既に同一名が存在しています。
										}

									} else {

										//未入力

										iEffectClose = 1;
										sNoErrorString = sInputDataName;		//データ名を入力してください。
									}

									if( iEffectClose != 0 ){

										//メッセージまとめ

										MsgBox( context, sNoErrorString );

										// The dialog closes automatically on the positive button,
										// so an invalid entry is not re-prompted. The user sees
										// the message and must start the save again.
										dialog.cancel();
									}

								}
							})
					.setNegativeButton(
							sCancel,
							new DialogInterface.OnClickListener(){

								@Override
								public void onClick(
										DialogInterface dialog,
										int which)
								{
									//キャンセル押下時は何もしない
								}
							})
					.show();
			}

		} else {

			//指定番号のデータを上書きする。

			AlertDialog.Builder builder = new AlertDialog.Builder( context )
											.setTitle( sWriteDataTitle )			//地域化
											.setNegativeButton( sNo, null )			//地域化
											.setPositiveButton( sYes,				//地域化
													new DialogInterface.OnClickListener(){

														@Override
														public void onClick( DialogInterface dialog, int which) {

															//OK選択処理

															okwriteDataDialog( iNo, data, wdl );
														}
													});


			String	sDataCountName;					//読み込み名
			String	sFormatedText = "";				//フォーマットされたテキスト

			sFormatedText = String.format( "%03d", iNo );
			sDataCountName = sDataName + "_" + sFormatedText;

			String	sSearchName = prefShared.getString( sDataCountName, "" );

			// This confirmation reads as, for example, "No3:name" followed by the overwrite
			// question. The write happens only after YES.
			builder.setMessage( "No" + String.valueOf(iNo) + ":" + sSearchName + "\n" + sOverWriteMsg );

			builder.show();

		}

	}


	/**
	 * データ書き込み用のダイアログを作成表示する。<br>
	 * 保存先の選択ダイアログの後に、上書き時は「はい」「いいえ」のダイアログを表示する。<br>
	 * <br>
	 *
	 * @param context					表示に使用するコンテキスト
	 * @param data						書き込むデータ(getClass()等でクラス情報と比較することでデータの種別を判断)
	 *
	 * @return なし<br>
	 *<br>
	 */

	public void writeDataDialog( Context context, Object data ){

		 writeDataDialog( context, data, null, null );
	}


	/**
	 * データ書き込み用のダイアログを作成表示する。<br>
	 * 保存先の選択ダイアログの後に、上書き時は「はい」「いいえ」のダイアログを表示する。<br>
	 * <br>
	 *
	 * @param context					表示に使用するコンテキスト
	 * @param data						書き込むデータ(getClass()等でクラス情報と比較することでデータの種別を判断)<br>
	 * @param newDataName				新しい名前追加時の名前表示
	 *
	 * @return なし<br>
	 *<br>
	 */

	public void writeDataDialog( Context context, Object data, String newDataName ){

		 writeDataDialog( context, data, newDataName, null );
	}


	/**
	 * データ書き込み用のダイアログを作成表示する。<br>
	 * 保存先の選択ダイアログの後に、上書き時は「はい」「いいえ」のダイアログを表示する。<br>
	 * <br>
	 *
	 * @param context					表示に使用するコンテキスト
	 * @param data						書き込むデータ(getClass()等でクラス情報と比較することでデータの種別を判断)
	 * @param setnewDataName			新しい名前追加時の名前表示
	 * @param wdl						選択したときのコールバック用クラス
	 *
	 * @return なし
	 *<br>
	 */

	public void writeDataDialog( final Context context, final Object data, final String setnewDataName, final NSDEV_CDL_WriteDataListener wdl ){

		//書き込みデータ選択ダイアログ処理開始

		iWriteCount = readDataCount();

		final List<Integer> checkedItems = new ArrayList<Integer>();
		List<Integer> checkedAddNewData = new ArrayList<Integer>();

		String[]	sItems = null;

		// When another record is still allowed, row 0 is "add new", and row i (for i ≥ 1) maps to
		// record i. When the limit is reached there is no "add new" row, and row i maps to record
		// i+1.
		if( iMaxWriteCount == 0 || iWriteCount < iMaxWriteCount ){	//書き込み可能か?

			//新規メッセージ表示(追加可能)

			sItems = new String[iWriteCount+1];
			sItems[0] = sAddNewData;			//地域化

			// The initial selection is row 0. In add mode that means "new"; in full mode it means
			// record 1. This must match the checkedItem value 0 passed to setSingleChoiceItems
			// below.
			checkedItems.add(0);

			checkedAddNewData.add( 1 );

		} else {

			//新規メッセージ表示なしで、サイズ調整(追加不可)

			sItems = new String[iWriteCount];		//既存のデータのみ
			// With no "add new" row, row 0 is record 1, so the default selection is stored as
			// record number 1.
			checkedItems.add(1);

			checkedAddNewData.add( 0 );
		}


		String	sDataCountName;								//読み込み名
		String	sFormatedText = "";							//フォーマットされたテキスト
		// This is read back from a one-element list because the click handler below reads the same
		// flag from a List rather than a mutable local variable.
		int		iAddIndex = checkedAddNewData.get( 0 );		//新規追加か(0:追加なし,1:追加あり)
		String	sSearchName = "";

		int iStartIndex = 0;
		if( iAddIndex == 1 ){
			iStartIndex = 1;							//新規追加があれば先頭を飛ばしてスタート
		}


		for( int i = iStartIndex; i<sItems.length; i++ ){

			if( iAddIndex == 0 ){
				// Record number = row + 1 in full mode, and row itself in add mode. Example: 3
				// records with add mode on gives rows ["add", "No1", "No2", "No3"].
				sFormatedText = String.format( "%03d", i+1 );
			} else {
				sFormatedText = String.format( "%03d", i );
			}
			sDataCountName = sDataName + "_" + sFormatedText;

			sSearchName = prefShared.getString( sDataCountName, "" );

			if( iAddIndex == 0 ){
				sItems[i] = "No" + String.valueOf(i+1) + ":" + sSearchName;
			} else {
				sItems[i] = "No" + String.valueOf(i) + ":" + sSearchName;
			}

		}


		// Each call rebuilds the list from storage, so the rows reflect renames or additions made
		// since the previous dialog.
		final CharSequence[] chaItems = sItems;
		final AlertDialog.Builder al;

		//「はい」「いいえ」のOKボタン処理(保存設定ダイアログからの帰り)

		al = new AlertDialog.Builder( context )
				.setTitle( sWriteDataTitle )					//地域化
				.setNegativeButton( sNo, null )					//地域化
				.setPositiveButton( sYes,						//地域化
										new DialogInterface.OnClickListener(){

											@Override
											public void onClick( DialogInterface dialog, int which) {

												//OK選択処理

												//選択項目が有効なら、その項目に書き込む。

												if( !checkedItems.isEmpty() ){

													// checkedItems holds a 1-based record number here,
													// never 0, because 0 opens the new-name dialog
													// instead of this confirmation.
													int	iItemIndex = checkedItems.get( 0 );

													//データ書き込み

													okwriteDataDialog( iItemIndex, data, wdl );
												}
											}
										});




		//最終的な選択可能ダイアログ

		AlertDialog.Builder builder = new AlertDialog.Builder( context );
		builder.setTitle( sWriteDataTitle );		//地域化

		//選択リスト
		//リスト項目の初期選択を指定
		//(checkedは内部で保持される)

		builder.setSingleChoiceItems( chaItems,
										0,
										new DialogInterface.OnClickListener(){

											@Override
											public void onClick( DialogInterface dialog, int which) {

												//チェックを外す

												checkedItems.clear();

												// This converts the clicked row to the same
												// record-number scheme used when the rows were built.
												if( checkedAddNewData.get( 0 ) == 0 ){
													checkedItems.add( which + 1 );	//新規追加がない場合は、データ番号に合わせて1つずらす
												} else {													//チェックを設定

													checkedItems.add( which );
												}

											}
								});


		builder.setPositiveButton( sOK								//地域化
											,
										new DialogInterface.OnClickListener(){

											@Override
											public void onClick( DialogInterface dialog, int which) {

												//選択項目が新規追加か?

												if( !checkedItems.isEmpty() ){

													//OK選択処理

													//選択項目が有効なら、その項目に書き込む。

													int	iItemIndex = checkedItems.get( 0 );

													// Record number 0 is reserved for "add new". It can
													// only be selected when the add row exists, because
													// in full mode row 0 maps to record 1.
													if( iItemIndex == 0 ){		//新規作成か?

																final EditText et = new EditText(context);

																//新しい名前入力ダイアログ

																if( !isNull(setnewDataName) ){
																	et.setText( setnewDataName );
																}

																et.setHint( sNewDataName );

																new AlertDialog.Builder(context)
																	.setIcon(android.R.drawable.ic_dialog_info)
																	.setTitle(sNewDataNameTitle)
																	.setView(et)
																	.setPositiveButton(
																			sOK,
																			new DialogInterface.OnClickListener(){

																				@Override
																				public void onClick(
																						DialogInterface dialog,
																						int which)
																				{
																					//OKをタッチしたときの処理

																					String	sNewDataName = et.getText().toString();

																					int		iEffectClose = 0;
																					String	sNoErrorString = "";			//エラーメッセージなし

																					// 未入力でないかをチェック

																					if( !isNull(sNewDataName) ){

																						//同一名がないかをチェック

																						boolean	bEqualDataName = false;
																						String	sDataCountName;					//読み込み名
																						String	sFormatedText = "";				//フォーマットされたテキスト

																						// iWriteCount is static and was set when the list
																						// opened. Any other write made while this dialog is
																						// open shifts both the count and the new record
																						// number.
																						for( int i=0; i<iWriteCount; i++ ){

																							sFormatedText = String.format( "%03d", i+1 );
																							sDataCountName = sDataName + "_" + sFormatedText;

																							String	sSearchName = prefShared.getString( sDataCountName, "" );

																							if( isEqual( sSearchName, sNewDataName ) ){

																								bEqualDataName = true;
																								break;
																							}
																						}

																						//同一データがなければ、新しいデータ名で書き込み実行

																						if( !bEqualDataName ){

																							//新しい名前で登録(即コミット)

																							SharedPreferences.Editor editor = prefShared.edit();

																							// This is the same register-then-write sequence as
																							// in writeData: the count and name are committed
																							// first, and then the fields are written under the
																							// new number.
																							iWriteCount++;
																							editor.putInt( sDataName + sDataCount, iWriteCount );
																							editor.putString( sDataName + "_" + String.format( "%03d", iWriteCount ), sNewDataName );
																							editor.commit();


																							//新しい名前のデータで書き込み処理呼び出し

																							okwriteDataDialog( iWriteCount, data, wdl );
																						
																						} else {

																							//同一データがあるので、入力しなおし

																							iEffectClose = 1;
																							sNoErrorString = sEqualName;	//既に同一名が存在しています。
																						}

																					} else {

																						//未入力

																						iEffectClose = 1;
																						sNoErrorString = sInputDataName;		//データ名を入力してください。
																					}

																					if( iEffectClose != 0 ){

																						//メッセージまとめ

																						MsgBox( context, sNoErrorString );

																						dialog.cancel();
																					}

																				}
																			})
																	.setNegativeButton(
																			sCancel,
																			new DialogInterface.OnClickListener(){

																				@Override
																				public void onClick(
																						DialogInterface dialog,
																						int which)
																				{
																					//キャンセル押下時は何もしない
																				}
																			})
																	.show();


													} else {

														//選択項目にデータがあるか?

														String	sDataCountName;					//読み込み名
														String	sFormatedText = "";				//フォーマットされたテキスト

														sFormatedText = String.format( "%03d", iItemIndex );
														sDataCountName = sDataName + "_" + sFormatedText;

														//指定項の読み取りを元に上書きするかのダイアログを表示

														String	sSearchName = prefShared.getString( sDataCountName, "" );

														String	sOverWriteString;					//保存メッセージ

														sOverWriteString = "No" + String.valueOf(iItemIndex) + ":" + sSearchName + "\n" + sOverWriteMsg;

														al.setMessage( sOverWriteString );

														al.show();			//上書保存表示
													}

												}
											}
											});

		builder.setNegativeButton( sCancel			//地域化
									,null );


		// Back or an outside touch dismisses the list without writing anything.
		builder.setCancelable( true );			//戻るキーの対応を考える

		builder.create().show();

	}


	/**
	 * 指定したデータを実際に書き込み<br>
	 * <br>
	 *
	 * @param iNo							書き込み番号
	 * @param data							実際に書き込むデータをもつデータクラス(getClass()等でクラス情報と比較することでデータの種別を判断)
	 * @param wdl							書き込み完了時のコールバック用クラス
	 *<br>
	 */

	private void okwriteDataDialog( int iNo, Object data, final NSDEV_CDL_WriteDataListener wdl ){

		Class	cls = data.getClass();
		int	iMax = cls.getFields().length;

		Field[] fieldobject = cls.getFields();		//クラスフィールド配列を作成(フィールド無しでも配列自身は取れるので取ってくる)
		int	iFieldType;								//クラスフィールドの種別分け


		//キー作成

		String		sDataCountName = "";			//読み込み名
		String		sFormatedText = "";				//フォーマットされたテキスト
		// All fields of one record are written through a single editor and committed once at the
		// end, so the record's values land together.
		SharedPreferences.Editor		editor = null;

		//配列値を保存

		editor = prefShared.edit();
		sFormatedText = String.format( "%03d", iNo );


 		//フォーマットされたテキストを利用して書き込む。

		for( int j=0; j<iMax; j++ ){

			//読み書き名を作成

			sDataCountName = fieldobject[j].getName();
			sDataCountName = sBeforeDataName + sDataCountName + sAfterDataName + "_" + sFormatedText;

			Class<?> fieldType = fieldobject[j].getType();

			try {

				if( !fieldType.isArray() ){

					// fdata is the boxed value, so primitive and boxed fields are written alike.
					Object fdata = fieldobject[j].get( data );
					iFieldType = getFiledType( fieldobject[j] );

					// A null String or boxed field leaves no value, so reading it back keeps the
					// field as it is.
					if( fdata == null ){
						editor.remove( sDataCountName );
						continue;
					}

					switch( iFieldType ){

						case FiledTypeInfo.Type_boolean:

							editor.putBoolean( sDataCountName, (Boolean)fdata );
							break;

						case FiledTypeInfo.Type_char:
						case FiledTypeInfo.Type_string:
							// A char is stored as a one-letter string.
							editor.putString( sDataCountName, fdata.toString() );
							break;

						case FiledTypeInfo.Type_byte:
						case FiledTypeInfo.Type_short:
						case FiledTypeInfo.Type_integer:

							// Byte and short fields are stored as int, which matches the read side.
							editor.putInt( sDataCountName, ((Number)fdata).intValue() );
							break;

						case FiledTypeInfo.Type_long:

							editor.putLong( sDataCountName, ((Number)fdata).longValue() );
							break;

						case FiledTypeInfo.Type_float:
						case FiledTypeInfo.Type_double:

							// Double values are narrowed to float on write. Large or precise
							// doubles come back rounded.
							editor.putFloat( sDataCountName, ((Number)fdata).floatValue() );
							break;

						case FiledTypeInfo.Type_unknown:
						default:
							break;
					}

				}

			} catch ( IllegalAccessException e ) {
				e.printStackTrace();
			} catch( IllegalArgumentException ile ) {
				ile.printStackTrace();
			}
		}

		// A field that throws is skipped, but the fields that succeeded are still committed.
		editor.commit();				//実際の書き込み

		// Both callbacks fire only after the commit, so listeners can read the new values straight
		// away. wdl receives the 1-based record number.
		if( wdl != null ){		//コールバックする?
			wdl.writeData( iNo );
		}

		if( writedata != null ){	//コールバックする?
			writedata.writeOneData();
		}
	}


	/**
	 * 指定したデータの情報を戻す<br>
	 * <br>
	 *
	 * @param intent			データが格納されたIntent
	 * @param disInfo			表示情報を格納するバッファ
	 * @param dataInfo			読み書き情報を格納するバッファ
	 *
	 * @return なし
	 *<br>
	 */

	public void getFieldInfo( Intent intent, DataDispInfo disInfo, ReadWriteDataInfo dataInfo ){		//読み書き内容を受け取る

		// The lists are replaced rather than cleared, so list objects that callers already hold
		// are not modified.
		dataInfo.FWNameList = new ArrayList<String>();
		dataInfo.FTypeList = new ArrayList<Integer>();
		dataInfo.FArrayList = new ArrayList<Boolean>();

		String	sDataName;
		int		iDataType;
		boolean	bDataArray;

		int iCount = intent.getIntExtra( "FCount", 0 );
		String	sName;
		String	sIndex;

		// Index i is 0-based in the extras keys, unlike the 1-based record numbers. Entries with
		// an empty name or type 0 are dropped, so list positions can differ from extra indexes.
		for( int i=0; i<iCount; i++ ){

			sIndex = String.format( "%03d", i );

			sName = "FWName_" + sIndex;
			sDataName = intent.getStringExtra( sName );

			if( !isNull(sDataName) ){

				sName = "FType_" + sIndex;
				iDataType = intent.getIntExtra( sName, 0 );

				// Fields of unsupported types are left out of the lists, even though setFieldInfo
				// counts them in "FCount".
				if( iDataType != FiledTypeInfo.Type_unknown ){

					sName = "FArray_" + sIndex;
					bDataArray = intent.getBooleanExtra( sName, false );
					dataInfo.FWNameList.add( sDataName );

					dataInfo.FTypeList.add( iDataType );

					dataInfo.FArrayList.add( bDataArray );

				}

			}

		}


		//表示情報の読み取り

		int	iFieldCount = 0;

		iFieldCount = intent.getIntExtra( "Disp_FCount", 0 );
		disInfo.iFieldCount = iFieldCount;

		// When "Disp_FCount" is 0, the display strings and arrays are left at their previous
		// values.
		if( iFieldCount != 0 ){

			// A missing extra yields null here and replaces the default " (" and ")" strings.
			disInfo.sFirstString = intent.getStringExtra( "Disp_FirstString" );
			disInfo.sLastString = intent.getStringExtra( "Disp_LastString" );
			disInfo.sWhileFiledString = intent.getStringExtra( "Disp_WhileFiledString" );

			disInfo.sDispFiledName = new String[iFieldCount];
			disInfo.iDispFiledType = new int[iFieldCount];
			disInfo.sDispFiledValueName = new String[iFieldCount];


			// The loop runs over iFieldCount entries, which matches the sender's length only if
			// the sender's iFieldCount equals its array length.
			for( int i=0; i<disInfo.sDispFiledName.length; i++ ){

				sIndex = String.format( "%03d", i );
				sName = "Disp_DispFiledName_" + sIndex;

				disInfo.sDispFiledName[i] = intent.getStringExtra( sName );

				sName = "Disp_DispFiledType_" + sIndex;
				disInfo.iDispFiledType[i] = intent.getIntExtra( sName, 0 );

				sName = "Disp_DispFiledValueName_" + sIndex;
				disInfo.sDispFiledValueName[i] = intent.getStringExtra( sName );
			}

		}

		disInfo.b2LineDisp = intent.getBooleanExtra( "Disp_2LineDisp", false );			//2行で項目表示か
	}


	/**
	 * データの情報をIntentに設定する<br>
	 * <br>
	 *
	 * @param intent				データを格納するIntent
	 * @param cbData				クラス情報を確認するデータクラス(getClass()等でクラス情報と比較することでデータの種別を判断)
	 * @param disInfo				表示情報
	 *
	 * @return なし<br>
	 *<br>
	 */

	public void setFieldInfo( Intent intent, Object cbData, DataDispInfo disInfo ){		//読み書き内容を渡す

		Class	cls = cbData.getClass();
		int	iMax = cls.getFields().length;

		Field[] fieldobject = cls.getFields();		//クラスフィールド配列を作成(フィールド無しでも配列自身は取れるので取ってくる)

		//クラスのフィールド情報を設定

		intent.putExtra( "SharedPreferences", sSharedPreferences );					//SharedPreferences渡す
		intent.putExtra( "ActivityTitle", sActivityTitle );							//メインタイトルを渡す
		intent.putExtra( "AppName", sAppName );										//アプリ名渡す
		// FCount includes array and unknown-type fields. getFieldInfo drops the unknown-type ones.
		intent.putExtra( "FCount", iMax );

		for( int i=0; i<iMax; i++ ){

			//読み書き名を作成

			String sName = fieldobject[i].getName();
			String	sDataCountName;
			String	sIndex;

			// The sent name already carries the prefix, suffix and trailing "_", for example
			// "DL_volume_". The receiver only needs to append the three-digit record number.
			sName = sBeforeDataName + sName + sAfterDataName;
			sDataCountName = sName + "_";

			sIndex = String.format( "%03d", i );
			sName = "FWName_" + sIndex;

			intent.putExtra( sName, sDataCountName );
			sName = "FType_" + sIndex;
			intent.putExtra( sName, getFiledType(fieldobject[i]) );			//クラス種別

			sName = "FArray_" + sIndex;
			Class<?> fieldType = fieldobject[i].getType();
			if( fieldType.isArray() ){
				intent.putExtra( sName, true );					//配列
			} else {
				intent.putExtra( sName, false );					//配列
			}

		}


		//データ項目読み取り

		int iDispFCount = 0;

		if( disInfo != null ){

			if( disInfo.iFieldCount != 0 && disInfo.sDispFiledName != null ){

				// The types are always recomputed from the class, overwriting any iDispFiledType
				// the caller supplied.
				disInfo.iDispFiledType = new int[disInfo.sDispFiledName.length];

				for( int i=0; i<disInfo.sDispFiledName.length; i++ ){

					try {
						// Only public fields can be found here. If a name is not found, its type
						// stays 0 (unknown) and the stack trace is logged.
						Field field = cls.getField( disInfo.sDispFiledName[i] );

						int fieldType = getFiledType( field );
						disInfo.iDispFiledType[i] = fieldType;

					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					}
				}

				intent.putExtra( "Disp_FirstString", disInfo.sFirstString );			//開始文字列
				intent.putExtra( "Disp_LastString", disInfo.sLastString );			//終了文字列
				intent.putExtra( "Disp_WhileFiledString", disInfo.sWhileFiledString );			//フィールド間文字列


				String	sIndex;
				String	sName;

				// This check always passes, because the enclosing condition already requires a
				// non-null sDispFiledName.
				if( disInfo.sDispFiledName != null ){

					for( int i=0; i<disInfo.sDispFiledName.length; i++ ){

						sIndex = String.format( "%03d", i );

						sName = "Disp_DispFiledName_" + sIndex;
						intent.putExtra( sName, disInfo.sDispFiledName[i] );

						sName = "Disp_DispFiledType_" + sIndex;
						intent.putExtra( sName, disInfo.iDispFiledType[i] );

						sName = "Disp_DispFiledValueName_" + sIndex;

						// A missing or short sDispFiledValueName array falls back to the field
						// name for each index it does not cover.
						if( disInfo.sDispFiledValueName != null && disInfo.sDispFiledValueName.length > i ){

							intent.putExtra( sName, disInfo.sDispFiledValueName[i] );

						} else {

							intent.putExtra( sName, disInfo.sDispFiledName[i] );			//値名がなければフィールド名を使用
						}
					}

					// The count sent is iFieldCount, not the array length. The receiver sizes its
					// arrays from this number.
					iDispFCount = disInfo.iFieldCount;
				}

			}

			intent.putExtra( "Disp_2LineDisp", disInfo.b2LineDisp );			//2行で項目表示か
		}

		// Disp_FCount is always written, 0 when there is no display info, so the receiver can skip
		// reading the display extras.
		intent.putExtra( "Disp_FCount", iDispFCount );			//表示フィールド数
	}


	/**
	 * 引数で渡されたクラスフィールド情報から種別(int型)の情報を設定<br>
	 * <br>
	 *
	 * @param cbField		クラスフィールド情報
	 *
	 * @return int			フィールド種別
	 *<br>
	 */

	private int getFiledType( Field cbField ){

		if( cbField != null ){

			// Class.toString gives "class java.lang.String" for classes and just "int" for
			// primitives. This strips the package so that both forms compare by simple name.
			String	sFieldType = cbField.getType().toString();

			if( !isNull(sFieldType) ){

				if( isStartWith( sFieldType, "class java.lang." ) ){
					// 16 is the length of "class java.lang.", leaving for example "String" or
					// "Integer".
					sFieldType = sFieldType.substring( 16 );			//サイズ調整
				} else if( isStartWith( sFieldType, "java.lang." ) ){
					sFieldType = sFieldType.substring( 10 );			//サイズ調整
				}

				// The comparison ignores case, so boxed Boolean, Byte, Short, Long, Float and
				// Double also match their primitive names. Character and Integer need their own
				// names because they are not case variants.
				if( isEqualIgnoreCase( sFieldType, "boolean" ) ){
					return FiledTypeInfo.Type_boolean;
				} else if( isEqualIgnoreCase( sFieldType, "char" ) || isEqualIgnoreCase( sFieldType, "Character" ) ){
					return FiledTypeInfo.Type_char;
				} else if( isEqualIgnoreCase( sFieldType, "byte" ) ){
					return FiledTypeInfo.Type_byte;
				} else if( isEqualIgnoreCase( sFieldType, "short" ) ){
					return FiledTypeInfo.Type_short;
				} else if( isEqualIgnoreCase( sFieldType, "int" ) || isEqualIgnoreCase( sFieldType, "Integer" ) ){
					return FiledTypeInfo.Type_integer;
				} else if( isEqualIgnoreCase( sFieldType, "long" ) ){
					return FiledTypeInfo.Type_long;
				} else if( isEqualIgnoreCase( sFieldType, "float" ) ){
					return FiledTypeInfo.Type_float;
				} else if( isEqualIgnoreCase( sFieldType, "double" ) ){
					return FiledTypeInfo.Type_double;
				} else if( isEqualIgnoreCase( sFieldType, "string" ) ){
					return FiledTypeInfo.Type_string;
				}

			}

		}

		return FiledTypeInfo.Type_unknown;
	}


	/**
	 * 文字列が空かを調べる<br>
	 * <br>
	 *
	 * @param  value  調べたい文字列
	 *
	 * @return true:NUll/空/長さゼロのいずれかのとき、false:文字列がある時<br>
	 *<br>
	 */

	public boolean isNull( String value ) {
		// Null and "" are both treated as empty.
		return( value == null || value.length() == 0 );
	}


	/**
	 * String同士を比較する（大文字小文字の区別はあり）<br>
	 * <br>
	 *
	 * @param str1 比較する最初の文字列
	 * @param str2 比較する2つ目の文字列
	 *
	 * @return true:同じとき,false:違うとき<br>
	 *<br>
	 */

	public boolean isEqual( String str1, String str2 ) {

		// Null and "" compare as equal to each other. An empty string never equals a non-empty
		// one.
		if( isNull(str1) ){

			if( isNull(str2) ){
				return true;
			}

		} else if( !isNull(str2) ){

			if( str1.compareTo(str2) == 0 ){
				return true;
			}

		}

		return false;
	}


	/**
	 * String同士を比較する（大文字小文字の区別はなし）<br>
	 * <br>
	 *
	 * @param str1 比較する最初の文字列
	 * @param str2 比較する2つ目の文字列
	 *
	 * @return true:同じとき,false:違うとき<br>
	 *<br>
	 */

	public boolean isEqualIgnoreCase( String str1, String str2 ) {

		if( isNull(str1) ){

			if( isNull(str2) ){
				return true;
			}

		} else if( !isNull(str2) ){

			if( str1.compareToIgnoreCase(str2) == 0 ){
				return true;
			}

		}

		return false;
	}


	/**
	 * 文字列が指定した文字列で始まっているかを調べる<br>
	 * <br>
	 *
	 * @param  str  調べたい文字列
	 * @param  startStr  調べたい文字列の先頭に指定される文字列
	 *
	 * @return true:同じとき,false:違うとき<br>
	 *<br>
	 */

	public boolean isStartWith( String str, String startStr ) {

		if( !isNull(str) && !isNull(startStr) ){

			// When str is shorter than startStr, the result is false. isEqual is used so that an
			// empty prefix still returns false, by the guard above.
			if( str.length() == startStr.length() ){

				return isEqual( str, startStr );

			} else if ( str.length() > startStr.length() ){

				str = str.substring( 0, startStr.length() );

				return isEqual( str, startStr );

			}


		}

		return false;
	}


	/**
	 * 文字列が指定した文字列で終わっているかを調べる<br>
	 * <br>
	 *
	 * @param  str  調べたい文字列
	 * @param  endStr  調べたい文字列の末尾に指定される文字列
	 *
	 * @return  true:同じとき,false:違うとき<br>
	 *<br>
	 */

	public boolean isEndWith( String str, String endStr ) {

		if( !isNull(str) && !isNull(endStr) ){

			if( str.length() == endStr.length() ){

				return isEqual( str, endStr );

			} else if ( str.length() > endStr.length() ){

				// This takes the last endStr.length() characters. For example, "abc.txt" checked
				// against ".txt" compares ".txt".
				str = str.substring( str.length() - endStr.length() );

				return isEqual( str, endStr );

			}


		}

		return false;
	}


	/**
	 *  汎用メッセージボックス(ラベルとOKボタンのみ)<br>
	 * <br>
	 *
	 * @param  sMsg  表示文字列
	 *
	 * @return なし<br>
	 *
	 */

	public void MsgBox( String sMsg ) {

		MsgBox( Ctext, sMsg );
	}



	/**
	 *  汎用メッセージボックス(ラベルとOKボタンのみ)<br>
	 * <br>
	 *
	 * パラメータ：Context			コンテキスト
	 * パラメータ：String			sMsg	表示メッセージ
	 *
	 * @return なし<br>
	 *<br>
	 */

	public void MsgBox( Context context, String sMsg ) {

		// With a null context, nothing is shown and no error is raised. The no-context overload
		// relies on the static Ctext being set.
		if( context != null ){

			AlertDialog.Builder builder = new AlertDialog.Builder( context );

			builder.setTitle( sAppName );
			builder.setMessage( sMsg );

			builder.setPositiveButton( sOK, new DialogInterface.OnClickListener() {
				@Override
				public void onClick( DialogInterface dialog, int button) {

					//OK時は何もしない

				}
			});

			builder.setCancelable( true );
			builder.create().show();

		}
	}



	/**
	 *  汎用メッセージボックス(ラベルとOK・キャンセルボタン)<br>
	 * <br>
	 *
	 * パラメータ：Context			コンテキスト
	 * パラメータ：String			sMsg	表示メッセージ
	 * パラメータ：コールバック引数
	 *
	 * @return なし<br>
	 *<br>
	 */

	public void MsgBox( Context context, String sMsg, final NSDEV_OkClickListener ocl ) {

		if( context != null ){

			AlertDialog.Builder builder = new AlertDialog.Builder( context );

			builder.setTitle( sAppName );
			builder.setMessage( sMsg );

			builder.setPositiveButton(
					sOK,
					new DialogInterface.OnClickListener(){

						// ocl is called without a null check. The negative button only closes the
						// dialog.
						public void onClick(DialogInterface dialog, int which) {

							//OK時

							ocl.click();
						}
					});


			// A null listener means Cancel only dismisses the dialog.
			builder.setNegativeButton( sCancel, null );
			builder.create().show();
		}
	}

}
