package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

/**
 * 自動生成されたファイルです。編集しないでください。
 */
public final class BuildConfig {

    //基本ＤＥＢＵＧ情報取得用（アプリごとに切替必須）
    public static final Boolean bDEBUG = false;
    //bDEBUG↑と合わせる
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "jp.co.ralsafen.nsdev.HyakuninIsshuDisplay";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.1.6";
    public static final int VERSION_CODE = 10;

    //リワード広告の際のタイマーカウント精度
    public static final int iVideoRerwardTimerMillisec = 1000;
}
