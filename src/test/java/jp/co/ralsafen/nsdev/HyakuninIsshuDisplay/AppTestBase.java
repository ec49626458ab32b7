package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.ralsafen.nsdev.ConfigurationDataLibrary.NSDEV_ConfigurationDataList;

/** What the app's tests share: a fresh app state per test and the user's taps on dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    @Before
    public void freshAppState() {
        // The app keeps its state in static fields, which outlive one test in Robolectric.
        PgCommon.PgInfo.SInfo = null;
        // Tests that call this again within one test start over from the same state.
        PgCommon.PgInfo.bSInfo_Init = false;
        PgCommon.PgInfo.SInfo_Run = null;
        PgCommon.PgInfo.TmpSetting = new PgCommon.SettingInfo();
        // Two players is the state the menu title tests expect ("人数(２人)").
        PgCommon.PgInfo.iPlayNumberOfPeople = 2;
        // -1 means no poem has been shown yet.
        PgCommon.PgInfo.outNo = -1;
        PgCommon.PgInfo.outNoList = null;
        PgCommon.PgInfo.utaList.clear();
        // The settings library keeps static state too.
        NSDEV_ConfigurationDataList.Ctext = null;
        NSDEV_ConfigurationDataList.prefShared = null;
    }

    static void idle(long millis) {
        // Advances the paused main looper clock, running every timer due within the given
        // milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static AlertDialog dialog() {
        // Runs pending posts first so a dialog shown by them is the latest. If none was shown, an
        // earlier dialog comes back.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    static List<String> items(AlertDialog d) {
        ListView lv = d.getListView();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            list.add(String.valueOf(lv.getAdapter().getItem(i)));
        }
        return list;
    }

    /** Taps the list row of a dialog that starts with the given text. */
    static void tapItem(AlertDialog d, String text) {
        List<String> list = items(d);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).startsWith(text)) {
                shadowOf(d.getListView()).performItemClick(i);
                // Lets the click handler's posted work, such as a follow-up dialog, run before
                // returning.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + list);
    }

    static void tapButton(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the menu with the screen's menu button and taps the path of items. */
    static void menu(Activity activity, int menuButtonId, String... path) {
        activity.findViewById(menuButtonId).performClick();
        for (String item : path) {
            tapItem(dialog(), item);
        }
    }

    /** Saves the settings screen's working copy under a new name, as the user does. */
    static void writeNamed(Activity settings, String name) {
        settings.findViewById(R.id.btn_write).performClick();
        tapButton(dialog(), AlertDialog.BUTTON_POSITIVE);    // "add new" is chosen at first
        AlertDialog nameDialog = dialog();
        editText(nameDialog).setText(name);
        tapButton(nameDialog, AlertDialog.BUTTON_POSITIVE);
    }

    /** The text field of a dialog. */
    static EditText editText(AlertDialog d) {
        return find(d.getWindow().getDecorView(), EditText.class);
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // Depth-first, so the first match in child order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Colour at the centre of the picture an image view shows, 0 when it shows none. */
    static int color(ImageView v) {
        Drawable d = v.getDrawable();
        // A view without a bitmap counts as 0, which picture() treats as no picture.
        if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
