/*
 * Tests the preset settings screen, listMenuActivity, opened from one of the main screen's five
 * setting buttons: rows are edited through the dialogs they open or through a picker screen, and
 * OK, cancel, init, read, list and recreation are checked against the shown rows, the app
 * preferences and the in-memory preset info in PgCommon.PgInfo. openSetting builds main once and
 * keeps the controller so a test can recreate the screen. pick plays the round trip to a picker:
 * it builds the picker from the intent the screen started, taps it and feeds its result back. The
 * tests expect preset n under keys starting "n+1_" and the working copy under "6_".
 */
package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import jp.co.ralsafen.nsdev.ConfigurationDataLibrary.NSDEV_ConfigurationDataList;
import jp.co.ralsafen.nsdev.ConfigurationDataLibrary.NSDEV_ConfigurationDataList_Activity;
import jp.co.ralsafen.nsdev.timepickerlibrary.NSDEV_NumberPicker_Activity;
import jp.co.ralsafen.nsdev.timepickerlibrary.NSDEV_TimePicker_Activity;

/** A preset's settings screen, and its named settings. */
public class listMenuActivityTest extends AppTestBase {

    /**
     * Kept across openSetting calls, so one main screen opens several presets and, in the first
     * test, runs the display afterwards.
     */
    private MainActivity main;
    private ActivityController<listMenuActivity> controller;
    private listMenuActivity list;

    /**
     * Index 0 to 4 selects the first to fifth setting button.
     */
    private static final int[] SETTING_BUTTONS = {R.id.btn_setting_01, R.id.btn_setting_02, R.id.btn_setting_03,
            R.id.btn_setting_04, R.id.btn_setting_05};

    private void openSetting(int preset) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        main.findViewById(SETTING_BUTTONS[preset]).performClick();
        // The controller is kept because recreate works through it; list must be taken from it
        // again after a recreate.
        controller = Robolectric.buildActivity(listMenuActivity.class, nextStarted(main)).setup();
        list = controller.get();
    }

    private View row(int row) {
        ListView lv = list.findViewById(R.id.lv_menu);
        // Asking the adapter for a row with no view to reuse builds it from the current data, so
        // it shows changes without waiting for layout.
        return lv.getAdapter().getView(row, null, lv);
    }

    private String value(int row) {
        return ((TextView) row(row).findViewById(R.id.tv_value)).getText().toString();
    }

    private void tapRow(int row) {
        shadowOf((ListView) list.findViewById(R.id.lv_menu)).performItemClick(row);
        dialog();
    }

    private void tap(int buttonId) {
        list.findViewById(buttonId).performClick();
    }

    /** Starts the picker the screen asked for, lets the user tap, and hands its result back. */
    private Intent pick(Class<? extends Activity> picker, int... buttons) {
        Intent request = nextStarted(list);
        // The screen must have asked for the expected picker class.
        assertEquals(picker.getName(), request.getComponent().getClassName());
        Activity p = Robolectric.buildActivity(picker, request).setup().get();
        for (int b : buttons) {
            p.findViewById(b).performClick();
        }
        // Hands the picker's code and intent to the screen as if the picker had finished; a
        // cancelled picker passes RESULT_CANCELED.
        shadowOf(list).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        // The request is returned so a test can check the extras the screen sent.
        return request;
    }

    private SharedPreferences appPreferences() {
        return list.getSharedPreferences(list.getString(R.string.Preferences), Context.MODE_PRIVATE);
    }

    @Test
    public void settingButtonEditsItsPresetAndOkStoresEveryKindOfRow() {
        // The default recitation style each of the five presets shows in row 1.
        String[] styles = {"前の歌の下の句→上の句", "前の歌の下の句→上の句→下の句", "カウントダウン→上の句→下の句",
                "カウントダウン→下の句", "前の歌の下の句→上の句→下の句"};
        for (int preset = 0; preset < 5; preset++) {
            openSetting(preset);
            assertEquals(styles[preset], value(1));
            tap(R.id.btn_cancel);
        }

        openSetting(2);
        // Row 8 is the countdown; the third preset starts at 3 seconds.
        assertEquals("3秒", value(8));
        tapRow(0);
        editText(dialog()).setText("私の設定");
        tapButton(dialog(), AlertDialog.BUTTON_POSITIVE);
        tapRow(1);
        tapItem(dialog(), "カウントダウン→下の句");
        tapRow(4);
        tapItem(dialog(), "縦画面");
        tapRow(6);
        // Tapping row 6 toggles its check box, which is expected to end unchecked.
        tapRow(8);
        tapItem(dialog(), "5");
        tapRow(9);
        // The time picker is asked with int_second 0; plus10 and plus1 then give the 11 seconds
        // shown in row 9.
        Intent timeRequest = pick(NSDEV_TimePicker_Activity.class, R.id.btn_plus10, R.id.btn_plus1, R.id.btn_ok);
        assertEquals(0, timeRequest.getIntExtra("int_second", -1));
        tapRow(10);
        // The number picker's plus10 gives the 1000 ms shown in row 10.
        pick(NSDEV_NumberPicker_Activity.class, R.id.btn_plus10, R.id.btn_ok);

        assertEquals("私の設定", value(0));
        assertEquals("カウントダウン→下の句", value(1));
        assertEquals("縦画面", value(4));
        assertFalse(((CheckBox) row(6).findViewById(R.id.cb_value)).isChecked());
        assertEquals("5秒", value(8));
        assertEquals("11秒", value(9));
        assertEquals("1000ミリ秒", value(10));

        // OK finishes the screen and writes the third preset under keys starting "3_": the chosen
        // style is stored as 4 and 縦画面 as 0.
        tap(R.id.btn_ok);
        assertTrue(list.isFinishing());
        SharedPreferences pref = appPreferences();
        assertEquals("私の設定", pref.getString("3_sName", ""));
        assertEquals(4, pref.getInt("3_iFudaRecitationMode", -1));
        assertEquals(0, pref.getInt("3_iOrientationStyle", -1));
        assertFalse(pref.getBoolean("3_bStringKimariColorRed", true));
        assertEquals(5, pref.getInt("3_iCountDownTime", -1));
        assertEquals(11, pref.getInt("3_iNextChangeTime", -1));
        assertEquals(1000, pref.getInt("3_iDispStringTime", -1));

        // The open button now runs the display with it.
        main.findViewById(R.id.btn_03).performClick();
        // The third open button starts the display with layoutname main2 and copies the stored
        // preset into SInfo_Run.
        assertEquals("main2", nextStarted(main).getStringExtra("layoutname"));
        assertEquals(4, PgCommon.PgInfo.SInfo_Run.iFudaRecitationMode);
        assertEquals(5, PgCommon.PgInfo.SInfo_Run.iCountDownTime);
    }

    @Test
    public void cancelLeavesThePresetAndACancelledPickerChangesNothing() {
        openSetting(0);
        tapRow(11);
        // plus1 on the picker, then cancel: the row keeps 1000 ms.
        pick(NSDEV_NumberPicker_Activity.class, R.id.btn_plus1, R.id.btn_cancel);
        assertEquals("1000ミリ秒", value(11));
        tapRow(3);
        tapItem(dialog(), "句ごと");
        // A choice is written at once to the working copy under "6_", before OK.
        assertEquals(1, appPreferences().getInt("6_iStringDispMode", -1));
        tap(R.id.btn_cancel);
        assertTrue(list.isFinishing());
        // Cancel leaves both the in-memory first preset and its stored "1_" value at 0.
        assertEquals(0, PgCommon.PgInfo.SInfo[0].iStringDispMode);
        assertEquals(0, appPreferences().getInt("1_iStringDispMode", -1));
    }

    @Test
    public void initBringsBackThePresetDefaults() {
        openSetting(1);
        tapRow(8);
        tapItem(dialog(), "9");
        tapRow(7);
        // Init brings back the second preset's defaults for the changed countdown and check box,
        // shown as なし and unchecked.
        tap(R.id.btn_init);
        assertEquals("なし", value(8));
        assertFalse(((CheckBox) row(7).findViewById(R.id.cb_value)).isChecked());
    }

    @Test
    public void recreatedScreenKeepsTheWorkingCopy() {
        openSetting(4);
        tapRow(2);
        tapItem(dialog(), "下の句のみ");
        // The screen is rebuilt with its saved state, so list is fetched from the controller
        // again.
        controller.recreate();
        list = controller.get();
        assertEquals("下の句のみ", value(2));
        // The fifth preset's in-memory info already holds the choice, 1.
        assertEquals(1, PgCommon.PgInfo.SInfo[4].iJyokaMode);
    }

    @Test
    public void namedSettingsAreWrittenWithCheckedNamesAndReadBack() {
        openSetting(2);
        // An empty name is refused with a message and nothing is saved.
        writeNamed(list, "");
        assertEquals("Please enter data name.", message(dialog()));
        writeNamed(list, "速い設定");
        NSDEV_ConfigurationDataList cdl = new NSDEV_ConfigurationDataList(list,
                list.getString(R.string.Preferences_ConfigurationData));
        assertEquals(Arrays.asList("速い設定"), Arrays.asList(cdl.readDataNameList()));
        writeNamed(list, "速い設定");
        // A second save under the same name is refused and the count stays 1.
        assertEquals("The same name already exists.", message(dialog()));
        assertEquals(1, cdl.readDataCount());

        tapRow(8);
        tapItem(dialog(), "0");
        assertEquals("なし", value(8));
        tap(R.id.btn_read);
        assertEquals(Arrays.asList("No1:速い設定"), items(dialog()));
        // Reading record No1 brings back its countdown of 3 and writes it to the working copy.
        tapItem(dialog(), "No1");
        assertEquals("3秒", value(8));
        assertEquals(3, appPreferences().getInt("6_iCountDownTime", -1));

        tap(R.id.btn_list);
        Intent intent = nextStarted(list);
        assertEquals(NSDEV_ConfigurationDataList_Activity.class.getName(), intent.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(NSDEV_ConfigurationDataList_Activity.class, intent).setup().get();
        RadioGroup rg = editor.findViewById(R.id.rg_list);
        // The editor opened by the list button shows the one saved record as its only row.
        assertEquals(1, rg.getChildCount());
        assertEquals("速い設定 ()", ((TextView) rg.getChildAt(0)).getText().toString());
    }

    /** A data class with the field kinds the settings class does not use. */
    public static class Kinds {
        public char c = 'a';
        public Character boxedChar = 'b';
        public double d = 0.5;
        public Integer boxedInt = 1;
        public Boolean boxedBool = false;
        public byte b = 1;
        public short s = 2;
        /**
         * Left null, to check that a null field reads back as null.
         */
        public Long unset = null;
    }

    @Test
    public void everyFieldKindIsWrittenAndReadBack() {
        openSetting(0);
        NSDEV_ConfigurationDataList cdl = new NSDEV_ConfigurationDataList(list, "kinds");
        Kinds k = new Kinds();
        k.c = 'か';
        k.boxedChar = 'x';
        k.d = 2.25;
        k.boxedInt = 42;
        k.boxedBool = true;
        k.b = 7;
        k.s = 300;
        // Saves k in a store named kinds, apart from the settings records; the positive button of
        // the dialog then shown is tapped twice to finish the save.
        cdl.writeDataDialog(list, k, "kinds");
        tapButton(dialog(), AlertDialog.BUTTON_POSITIVE);
        tapButton(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, cdl.readDataCount());

        Kinds back = new Kinds();
        // Record number 1, the only one saved, is read into a fresh Kinds, so each value below
        // must come from storage.
        cdl.readOneData(1, back);
        assertEquals('か', back.c);
        assertEquals(Character.valueOf('x'), back.boxedChar);
        assertEquals(2.25, back.d, 0);
        assertEquals(Integer.valueOf(42), back.boxedInt);
        assertEquals(Boolean.TRUE, back.boxedBool);
        assertEquals(7, back.b);
        assertEquals(300, back.s);
        assertEquals(null, back.unset);
    }

    @Test
    public void readWithNothingSavedSaysSo() {
        openSetting(0);
        tap(R.id.btn_read);
        // With no records, read shows a message instead of a list.
        assertEquals("保存された設定はありません。", message(dialog()));
    }
}
