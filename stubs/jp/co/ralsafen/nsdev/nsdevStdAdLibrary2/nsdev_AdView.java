package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Locale;

/**
 * Replacement, written from the app's calls, for the return question of the maker's ad library
 * (not available). The interstitial ad it would show is the ad service's and is not rebuilt.
 */
public class nsdev_AdView {

    /** Asks under the given title whether to go back; yes closes the screen. */
    public static void returnmessage_CheckAndShowAdv(final nsdev_AdCommon.NSDEV_ACTIVITY_INFO activity_info,
                                                     Object interstitialad, int iTitleID,
                                                     nsdev_AdCommon.NSDEV_STD_INFO std_info) {
        String msg = "ja".equals(Locale.getDefault().getLanguage())
                ? "前の画面に戻りますか？" : "Return to the previous screen?";
        new AlertDialog.Builder(activity_info.context)
                .setTitle(iTitleID)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity_info.activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
