/*
 * Holds shared integer codes and a helper that opens the library's ad-hiding settings screen.
 * show_AdHidden builds one Intent carrying the build's debug flag, the reward timer, the
 * hidden-screen style number, a banner id resource, a list of reward ids and, on Lollipop and
 * later, a checkbox style. It then starts that screen for a result. The nested classes only group
 * constants, so callers reach them as PgCommonMenu.REQUEST_CODE_INFO.X or
 * PgCommonMenu.ACTIVITY_ID_INFO.X.
 */
package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Menu;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;

public class PgCommonMenu {

    //----------------------------------------------------------------
    public static class REQUEST_CODE_INFO {

        /**
         * These values are plain ints that go back in onActivityResult or
         * onRequestPermissionsResult, so codes that one activity tells apart must not share a
         * value.
         */
        public static final int COLOR_SELECT = 100;
        public static final int SHARE_REQUEST_CODE              =5;
        public static final int OPTION_REQUEST_CODE         =12;

        public static final int REQUEST_PERMISSION_READ  = 6;  //権限リクエストを区別するコード
        public static final int REQUEST_PERMISSION_WRITE = 7;  //権限リクエストを区別するコード

        public static final int OPTION_REQUEST_COLOR       =20;
        public static final int OPTION_REQUEST_FRAME       =21;
        public static final int OPTION_REQUEST_ROUND_CORNERS=22;
        public static final int OPTION_REQUEST_ORIENTATION =23;

    }

    //----------------------------------------------------------------
    public static class ACTIVITY_ID_INFO {
        public static final int MainActivity            =1;
        public static final int OpenActivity            =2;
        public static final int listMenuActivity        =3;
        public static final int HelpActivity            =4;
    }

    //----------------------------------------------------------------
    public static void setMenu(Activity activity, Context context, Menu menu) {
    }

    //----------------------------------------------------------
    // 広告非表示設定画面を開く
    //----------------------------------------------------------
    static void show_AdHidden(final Activity activity, final Context context) {
        Intent intent_AdHidden = new Intent(context, AdmobHiddenActivity.class);
        // The debug flag comes from this app's generated BuildConfig, so the ad screen follows the
        // build type.
        intent_AdHidden.putExtra("bAdvDebugFlag"             , BuildConfig.bDEBUG);
        intent_AdHidden.putExtra("iAdvTimer_millisec"        , PgCommonConstants.videoreward.timer_millisec);
        intent_AdHidden.putExtra("iAdHiddenStyleNo"          , PgCommonConstants.adInfo.hidden_style);
        // The checkbox style extra is added only on API 21 (Lollipop) or later, so on older
        // devices the receiving screen finds no "iCheckBox_style_id" key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent_AdHidden.putExtra("iCheckBox_style_id"    , R.style.MyCheckBox);
        }
        // The banner id is passed as a string resource id, not as text, while the reward id list
        // below is resolved here into a String array.
        intent_AdHidden.putExtra("iAdHidden_admob_Banner_ID" , R.string.admob_id);
        intent_AdHidden.putExtra("sAdHidden_admob_id_rw_list", activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list));
        // The request code is 0, not one of the REQUEST_CODE_INFO values, so a result handler has
        // to match 0 to see this screen's result.
        activity.startActivityForResult(intent_AdHidden, 0);
    }

}
