package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.Locale;

/**
 * Stand-in for the maker's "hide ads" screen (not available). It reads the extras the app sends;
 * hiding ads needs a watched rewarded video, and the rewarded-video service stand-in always
 * answers unpaid, so the screen says that ads cannot be hidden now and closes with
 * RESULT_CANCELED.
 */
public class AdmobHiddenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int iAdvTimer_millisec = intent.getIntExtra("iAdvTimer_millisec", 1000);
        String[] sAdHidden_admob_id_rw_list = intent.getStringArrayExtra("sAdHidden_admob_id_rw_list");

        setResult(RESULT_CANCELED);
        if (!rewardedVideoWatched(sAdHidden_admob_id_rw_list, iAdvTimer_millisec)) {
            String msg = "ja".equals(Locale.getDefault().getLanguage())
                    ? "現在、広告を非表示にすることはできません。"
                    : "Ads cannot be hidden now.";
            new AlertDialog.Builder(this)
                    .setTitle(getApplicationInfo().loadLabel(getPackageManager()))
                    .setMessage(msg)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    /** Rewarded-video service stand-in: no video is ever watched to the end, so never paid. */
    private static boolean rewardedVideoWatched(String[] adUnitIds, int timerMillisec) {
        return false;
    }
}
