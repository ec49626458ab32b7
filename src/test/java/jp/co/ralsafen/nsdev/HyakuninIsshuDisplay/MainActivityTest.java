/*
 * Robolectric tests of the main screen. Each test builds MainActivity and checks one area: labels,
 * defaults written to preferences, the loaded poems, the player-count entry, help, the hide-ads
 * screen, the version dialog, the video link, ending the app, and the options menu. The
 * AppTestBase helpers tap dialog rows and buttons and idle the main looper. Its @Before resets the
 * static app state, so each test starts with two players and no presets loaded.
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
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;

/** The main screen, its menu, help and the hide-ads stand-in. */
public class MainActivityTest extends AppTestBase {

    private MainActivity start() {
        // setup drives the activity through create, start, post-create, resume and visible, so its
        // views and dialogs can be used at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        // Reads a TextView's text; an id that belongs to any other kind of view throws
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenShowsPresetsStoresDefaultsAndLoadsPoems() {
        MainActivity main = start();
        assertEquals(main.getString(R.string.app_name), text(main, R.id.tv_appname));
        int[] open = {R.id.btn_01, R.id.btn_02, R.id.btn_03, R.id.btn_04, R.id.btn_05};
        int[] setting = {R.id.btn_setting_01, R.id.btn_setting_02, R.id.btn_setting_03, R.id.btn_setting_04, R.id.btn_setting_05};
        String[] names = {"競技", "競技（初心者）", "遊び", "遊び（初心者）", "お気に入り"};
        // Open buttons and their setting buttons are checked in pairs, one pair per preset.
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], text(main, open[i]));
            assertEquals("設定", text(main, setting[i]));
        }

        SharedPreferences pref = main.getSharedPreferences(main.getString(R.string.Preferences), Context.MODE_PRIVATE);
        // Starting the main screen has already stored the presets and the flag that marks them as
        // initialized.
        assertTrue(pref.getBoolean("bSInfo_Init", false));
        assertEquals(2, pref.getInt("3_iFudaRecitationMode", -1));   // preset "play"
        // Preset keys carry a numeric prefix before the field name.
        assertEquals(3, pref.getInt("3_iCountDownTime", -1));

        // 100 poems are loaded; the jyoka has KimariCount 0.
        assertEquals(100, PgCommon.PgInfo.utaList.size());
        assertEquals(0, PgCommon.PgInfo.jyoka.KimariCount);
        PgCommon.TankaInfo first = PgCommon.PgInfo.utaList.get(0);
        assertEquals(3, first.KimariCount);
        assertEquals(32, first.TotalStringCount);   // 5+7+6+7+7 kana
        // Each clause holds eight slots, and empty strings pad the slots past the poem's kana.
        assertEquals(Arrays.asList("h01", "h07", "h25", "h16", "h25", "", "", ""), Arrays.asList(first.clause[0]));
    }

    @Test
    public void playerCountIsStoredAndShownInTheMenuTitle() {
        MainActivity main = start();
        main.findViewById(R.id.btn_menu).performClick();
        // The first menu entry shows the current player count, which freshAppState sets to 2.
        assertEquals("人数(２人)", items(dialog()).get(0));
        tapItem(dialog(), "人数");
        tapItem(dialog(), "１人");

        assertEquals(1, main.getSharedPreferences(main.getString(R.string.Preferences), Context.MODE_PRIVATE)
                .getInt("iPlayNumberOfPeople", 0));
        main.findViewById(R.id.btn_menu).performClick();
        // The entry title is rebuilt each time the menu opens.
        assertEquals("人数(１人)", items(dialog()).get(0));
    }

    @Test
    public void helpOpensFromTheMenuAndItsMenuButtonReturns() {
        MainActivity main = start();
        menu(main, R.id.btn_menu, "ヘルプ", "使い方");
        // Pops the intent of the activity the menu started.
        Intent intent = nextStarted(main);
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

        // Help is built from that same intent, as the system would start it.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals("戻る", ((Button) help.findViewById(R.id.btn_menu)).getText().toString());
        help.findViewById(R.id.btn_menu).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void hideAdsStandInAnswersThatAdsStay() {
        MainActivity main = start();
        menu(main, R.id.btn_menu, "広告の非表示");
        Intent intent = nextStarted(main);
        assertEquals(AdmobHiddenActivity.class.getName(), intent.getComponent().getClassName());
        // The hide-ads screen gets a timer value of 1000 ms.
        assertEquals(1000, intent.getIntExtra("iAdvTimer_millisec", 0));

        Activity hidden = Robolectric.buildActivity(AdmobHiddenActivity.class, intent).setup().get();
        AlertDialog d = dialog();
        assertEquals("Ads cannot be hidden now.", message(d));
        tapButton(d, AlertDialog.BUTTON_POSITIVE);
        assertTrue(hidden.isFinishing());
        // Closing the message finishes the screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hidden).getResultCode());
    }

    @Test
    public void standardMenuShowsVersionOpensTheVideoAndEnds() {
        MainActivity main = start();
        menu(main, R.id.btn_menu, "ヘルプ", "バージョン情報");
        AlertDialog d = dialog();
        assertEquals(main.getString(R.string.app_name), String.valueOf(shadowOf(d).getTitle()));
        assertEquals("Version 1.1.6\n" + main.getString(R.string.copyright), message(d));

        menu(main, R.id.btn_menu, "ヘルプ", "動画解説");
        Intent web = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The video entry opens the Help_Movie address with ACTION_VIEW.
        assertEquals(main.getString(R.string.Help_Movie), web.getDataString());

        // The menu key's options menu answers the same ids.
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_end));
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionsMenuHoldsTheMainItemsAndTheHelpSubmenu() {
        MainActivity main = start();
        // A PopupMenu supplies an empty Menu to inflate into, without showing a real options menu.
        android.view.Menu menu = new android.widget.PopupMenu(main, main.findViewById(R.id.btn_menu)).getMenu();
        assertTrue(main.onCreateOptionsMenu(menu));
        main.onPrepareOptionsMenu(menu);
        assertEquals("人数(２人)", menu.findItem(R.id.menu_fuda_disp).getTitle().toString());
        // The help submenu holds three items.
        assertEquals(3, menu.findItem(R.id.menu_main_help).getSubMenu().size());
        assertFalse(menu.findItem(R.id.menu_verinfo) == null);
    }
}
