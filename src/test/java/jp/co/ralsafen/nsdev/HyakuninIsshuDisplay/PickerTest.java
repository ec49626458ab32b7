/*
 * Drives the three picker screens (number, time and frame) the way a caller does: each test starts
 * one with an intent carrying the caller's extras, taps its buttons or moves its bar, and checks
 * the shown value, the seek bar and the result. The field picker holds the screen built by the
 * latest start call, and every other helper acts on it, so start must run first in each test. ok
 * taps OK and checks RESULT_OK before it hands back the result intent.
 */
package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jp.co.ralsafen.nsdev.timepickerlibrary.NSDEV_FramePicker_Activity;
import jp.co.ralsafen.nsdev.timepickerlibrary.NSDEV_NumberPicker_Activity;
import jp.co.ralsafen.nsdev.timepickerlibrary.NSDEV_TimePicker_Activity;

/** The pickers, each started by intent as its caller starts it. */
public class PickerTest extends AppTestBase {

    /**
     * Replaced on each start call; the font test starts a second screen to see a stored setting
     * come back.
     */
    private Activity picker;

    private void start(Class<? extends Activity> type, Intent extras) {
        // setClass writes the picker class into the caller's intent and returns that same intent,
        // so the extras travel with it; setup runs the screen through create, start and resume so
        // its views can be found and clicked.
        picker = Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private void tap(int... ids) {
        for (int id : ids) {
            picker.findViewById(id).performClick();
        }
    }

    private String value() {
        // The shown text carries digit grouping, so 1030 reads as "1,030".
        return ((TextView) picker.findViewById(R.id.tv_value)).getText().toString();
    }

    private SeekBar bar() {
        return picker.findViewById(R.id.sb_value);
    }

    private Intent ok() {
        tap(R.id.btn_ok);
        // The screen is not finished here, so ok can be called again later and reads whatever
        // result was set last, as the number test does.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void numberPickerMovesWithinTheRangeOnTheStepGrid() {
        start(NSDEV_NumberPicker_Activity.class, new Intent().putExtra("str_title", "ms")
                .putExtra("int_min", 0).putExtra("int_max", 1030).putExtra("int_value", 120).putExtra("int_step", 50));
        assertEquals("ms", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("120", value());
        // Bar max is the range over the step with integer division: (1030 - 0) / 50 = 20.6, kept
        // as 20; progress is 120 / 50 = 2.
        assertEquals(20, bar().getMax());
        assertEquals(2, bar().getProgress());
        // plus10 moves ten steps, so with step 50 it is labelled +500.
        assertEquals("+500", ((TextView) picker.findViewById(R.id.btn_plus10)).getText().toString());

        // One step from 120 gives 170, and the bar shows 170 / 50 = 3.
        tap(R.id.btn_plus1);   // the buttons keep a value off the step grid
        assertEquals("170", value());
        assertEquals(3, bar().getProgress());
        // 670 after the first tap; the second would reach 1170, which is clamped to the maximum
        // 1030.
        tap(R.id.btn_plus10, R.id.btn_plus10);
        assertEquals("1,030", value());
        tap(R.id.btn_minus1);
        assertEquals("980", value());
        tap(R.id.tv_min);
        assertEquals("0", value());
        // Going down from the minimum stays at 0.
        tap(R.id.btn_minus1000);
        assertEquals("0", value());
        tap(R.id.tv_max);
        assertEquals("1,030", value());
        assertEquals(1030, ok().getIntExtra("int_value", -1));
        // Moving the bar puts the value on the step grid.
        bar().onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // The key moved the bar from progress 20 to 19, and the value becomes 19 × 50 = 950 rather
        // than 1030 - 50 = 980.
        assertEquals("950", value());
        // A second ok on the same screen reports the newer value.
        assertEquals(950, ok().getIntExtra("int_value", -1));
    }

    @Test
    public void fontPanelChangesAndKeepsTheSizeAndCancelReturnsNothing() {
        Intent extras = new Intent().putExtra("int_min", 0).putExtra("int_max", 10).putExtra("int_value", 5).putExtra("int_step", 1);
        start(NSDEV_NumberPicker_Activity.class, extras);
        // The settings button opens the font panel and hides OK while it is open.
        tap(R.id.ibtn_setting);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_fontsetting).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.btn_ok).getVisibility());
        ((SeekBar) picker.findViewById(R.id.sb_font)).setProgress(29);
        assertEquals(30f, ((TextView) picker.findViewById(R.id.tv_value)).getTextSize(), 0.01f);
        tap(R.id.btn_font_close);
        assertEquals(View.GONE, picker.findViewById(R.id.ll_fontsetting).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.btn_ok).getVisibility());
        // Closing the panel stores the size under int_font_size in the number picker's own
        // preferences.
        assertEquals(30, picker.getSharedPreferences(picker.getString(R.string.Preferences_NumberPicker), Context.MODE_PRIVATE)
                .getInt("int_font_size", 0));

        tap(R.id.btn_cancel);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // Cancel still sets a result intent, but without int_value.
        assertFalse(shadowOf(picker).getResultIntent().hasExtra("int_value"));

        // The same extras start a new screen, which reads the stored size back.
        start(NSDEV_NumberPicker_Activity.class, extras);
        assertEquals(30f, ((TextView) picker.findViewById(R.id.tv_value)).getTextSize(), 0.01f);
    }

    @Test
    public void timePickerReturnsHoursMinutesAndSeconds() {
        start(NSDEV_TimePicker_Activity.class, new Intent().putExtra("int_hour", 0).putExtra("int_minutes", 1)
                .putExtra("int_second", 30).putExtra("int_second_min", 0).putExtra("int_second_max", 3600)
                .putExtra("int_second_step", 30));
        // 0 h 1 min 30 s is 90 s; with a 30 s step the bar shows 90 / 30 = 3.
        assertEquals("00h 01m 30s", value());
        assertEquals(3, bar().getProgress());
        tap(R.id.btn_plus1);
        // One step adds 30 s: 90 to 120 s.
        assertEquals("00h 02m 00s", value());
        tap(R.id.btn_plus100);
        // 120 + 1800 = 1920 s.
        assertEquals("00h 32m 00s", value());
        tap(R.id.btn_plus1000);
        // The jump is clamped at int_second_max, 3600 s.
        assertEquals("01h 00m 00s", value());
        // From the minimum, plus10 gives 300 s, ten 30 s steps.
        tap(R.id.tv_min, R.id.btn_plus10);
        assertEquals("00h 05m 00s", value());

        Intent result = ok();
        // The picked 300 s comes back split into hours 0, minutes 5 and seconds 0.
        assertEquals(0, result.getIntExtra("int_hour", -1));
        assertEquals(5, result.getIntExtra("int_minutes", -1));
        assertEquals(0, result.getIntExtra("int_second", -1));
    }

    @Test
    public void framePickerReturnsTheFrame() {
        start(NSDEV_FramePicker_Activity.class, new Intent().putExtra("int_frame", 45).putExtra("int_FPS", 30)
                .putExtra("int_frame_min", 0).putExtra("int_frame_max", 300).putExtra("int_frame_step", 1));
        // Frame 45 at 30 FPS is 1 s and 15 frames.
        assertEquals("00h 00m 01s 15f", value());
        tap(R.id.btn_plus10);
        // plus10 adds 30 frames here, one second: 45 to 75.
        assertEquals("00h 00m 02s 15f", value());
        tap(R.id.btn_plus100);
        // Ends at int_frame_max 300, which is 10 s and 0 frames.
        assertEquals("00h 00m 10s 00f", value());
        tap(R.id.btn_minus1);
        // One step of 1 frame back from 300.
        assertEquals(299, ok().getIntExtra("int_frame", -1));
    }
}
