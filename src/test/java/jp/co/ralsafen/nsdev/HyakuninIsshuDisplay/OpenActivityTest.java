/*
 * Robolectric tests of the poem display. Each test starts the main screen, may edit and save one
 * preset, taps that preset's open button, and builds OpenActivity from the intent it started. The
 * display is read back from pixels: picture matches an image view's centre colour against the
 * centre colours of named drawables. face names the next button's picture, and line turns a row of
 * eight cells into a string of R, B, _ and '.' so kana counts can be compared with a poem's
 * clauses. Time advances only through idle, so each assertion depends on the timer steps the
 * preset sets.
 */
package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/** The poem display started from an open button, and leaving it. */
public class OpenActivityTest extends AppTestBase {

    private MainActivity main;
    /**
     * Set by open and read by the helpers below.
     */
    private OpenActivity open;

    /** Starts the main screen, changes the preset if asked, taps its open button. */
    private void open(int preset, Consumer<PgCommon.SettingInfo> change) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (change != null) {
            // Edits SInfo after MainActivity has loaded it, and saves it as setting info before
            // the open button reads the preset.
            change.accept(PgCommon.PgInfo.SInfo[preset]);
            PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_Setting_Info);
        }
        int[] buttons = {R.id.btn_01, R.id.btn_02, R.id.btn_03, R.id.btn_04, R.id.btn_05};
        main.findViewById(buttons[preset]).performClick();
        Intent intent = nextStarted(main);
        // The window gets its focus once the screen is shown.
        open = Robolectric.buildActivity(OpenActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    /**
     * Centre colour per drawable name; JUnit makes a new instance for each test, so each test
     * decodes each picture only once.
     */
    private final Map<String, Integer> colors = new HashMap<>();

    /** Which of the named pictures an image view shows (nearest centre colour), "" for none. */
    private String picture(ImageView v, String... names) {
        int c = color(v);
        String best = "";
        int bestDistance = Integer.MAX_VALUE;
        for (String name : names) {
            int p = colors.computeIfAbsent(name, n -> {
                BitmapFactory.Options small = new BitmapFactory.Options();
                // Decodes the picture shrunk by 64, which is enough to read one centre pixel.
                small.inSampleSize = 64;
                Bitmap b = BitmapFactory.decodeResource(open.getResources(),
                        open.getResources().getIdentifier(n, "drawable", open.getPackageName()), small);
                return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            });
            int d = 0;
            for (int shift = 0; shift < 24; shift += 8) {
                // Squared distance over the three low bytes (blue, green, red), with alpha
                // ignored: 0xFF102030 against 0xFF102032 gives 4.
                int diff = ((c >> shift) & 0xff) - ((p >> shift) & 0xff);
                d += diff * diff;
            }
            // An empty view (colour 0) never matches, so picture returns "".
            if (c != 0 && d < bestDistance) {
                best = name;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The picture on the next button, by name. */
    private String face() {
        ImageView next = open.findViewById(R.id.iv_next);
        // A button that is not visible counts as "hidden" and is never compared.
        return next.getVisibility() != View.VISIBLE ? "hidden"
                : picture(next, "start", "next", "finish", "time1", "time2", "time3");
    }

    /** A line of the lower frame: R red kana, B black kana, _ blank picture, . nothing. */
    private String line(int line) {
        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < 8; c++) {
            int id = open.getResources().getIdentifier(String.format("iv_%02d_%02d_d", line, c), "id", open.getPackageName());
            String p = picture((ImageView) open.findViewById(id), "kana_red", "kana_black", "h00");
            sb.append(p.isEmpty() ? '.' : p.equals("h00") ? '_' : p.equals("kana_red") ? 'R' : 'B');
        }
        return sb.toString();
    }

    private int kana(int line) {
        // Counts only red and black kana; blank pictures and empty cells do not count.
        return line(line).replaceAll("[^RB]", "").length();
    }

    private int[] kanaPerLine() {
        return new int[]{kana(0), kana(1), kana(2)};
    }

    private static int[] lengths(PgCommon.TankaInfo t, int from) {
        int[] n = new int[3];
        // Counts non-empty slots in up to three clauses starting at from; from 3, only clauses 3
        // and 4 exist (p < 5), so the third count stays 0.
        for (int p = from; p < 5 && p - from < 3; p++) {
            for (String s : t.clause[p]) {
                n[p - from] += s.isEmpty() ? 0 : 1;
            }
        }
        return n;
    }

    private PgCommon.TankaInfo shownPoem() {
        // The current poem is utaList at outNoList[outNo]; this needs outNo to be 0 or more.
        return PgCommon.PgInfo.utaList.get(PgCommon.PgInfo.outNoList[PgCommon.PgInfo.outNo]);
    }

    private void tapNext() {
        open.findViewById(R.id.iv_next).performClick();
    }

    /** Fast pictures; the wait between clauses is long enough to look at a whole clause. */
    private static void fast(PgCommon.SettingInfo s) {
        s.iDispStringTime = 0;
        // 5000 ms between clauses leaves the whole clause on screen long enough to be checked.
        s.iClauseTime = 5000;
    }

    @Test
    public void openButtonRunsTheCountdownAndThePoemPictureByPicture() {
        // Every preset starts on the start face; a tap starts the countdown where it has one.
        String[] afterTap = {"hidden", "hidden", "time3", "time3", "hidden"};
        for (int preset = 0; preset < 5; preset++) {
            // Called by hand because this loop starts several displays inside one test.
            freshAppState();
            open(preset, null);
            assertEquals("start", face());
            tapNext();
            idle(100);
            assertEquals(afterTap[preset], face());
        }

        freshAppState();
        open(2, null);   // "play": countdown 3 s, upper then lower clause, kimari-ji in red
        assertEquals("main6", open.getIntent().getStringExtra("layoutname"));
        // The "play" preset opens layout main6 in landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, open.getRequestedOrientation());
        assertEquals(View.VISIBLE, open.findViewById(R.id.ll_up).getVisibility());
        assertEquals("start", face());

        tapNext();
        idle(100);
        assertEquals("time3", face());
        idle(1000);
        assertEquals("time2", face());
        idle(1000);
        assertEquals("time1", face());
        idle(1000);
        // The countdown changes face once per second (time3, time2, time1), then the button hides
        // and poem 0 begins.
        assertEquals("hidden", face());
        assertEquals(0, PgCommon.PgInfo.outNo);

        idle(600);
        int first = kana(0);
        idle(1000);
        // One more second adds two kana, that is, two display steps; the first kana is red because
        // kimari-ji are red in this preset.
        assertTrue(first >= 1 && kana(0) == first + 2);
        assertEquals('R', line(0).charAt(0));
    }

    @Test
    public void backOrMenuEndAsksTheReturnQuestionAndYesGoesBack() {
        open(0, null);
        open.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Down and up are both sent, so the activity sees a whole back press.
        open.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog d = dialog();
        assertEquals("Return to the previous screen?", message(d));
        assertFalse(open.isFinishing());
        tapButton(d, AlertDialog.BUTTON_NEGATIVE);
        // No closes the question and leaves the display open.
        assertFalse(open.isFinishing());

        // clickMenuItem returns false for menu_end, yet the return question still appears and Yes
        // finishes the display.
        assertFalse(shadowOf(open).clickMenuItem(R.id.menu_end));
        tapButton(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(open.isFinishing());
    }

    @Test
    public void readingStylesShowTheirClauses() {
        // Mode 4: the lower clause only, after the countdown.
        open(3, s -> { fast(s); s.iCountDownTime = 0; });
        tapNext();
        idle(2000);
        // Only clauses 3 and 4 are shown, and the third line stays empty.
        assertArrayEquals(lengths(shownPoem(), 3), kanaPerLine());

        // Mode 1 from the second poem on: the lower clause of the poem before, then the upper one.
        freshAppState();
        open(4, s -> { fast(s); s.iJyokaMode = 0; s.iClauseTime = 3000; });
        tapNext();
        PgCommon.TankaInfo before = null;
        // Loops until poem 1 starts, tapping whenever the next face shows; before keeps the last
        // poem seen first, and the loop stops after 40 steps of 500 ms.
        for (int i = 0; i < 40 && PgCommon.PgInfo.outNo < 1; i++) {
            before = shownPoem();
            idle(500);
            if ("next".equals(face())) {
                tapNext();
            }
        }
        idle(1500);
        assertArrayEquals(lengths(before, 3), kanaPerLine());
        idle(4500);
        // After the lower clause of the poem before, the current poem's upper three clauses
        // follow.
        assertArrayEquals(lengths(shownPoem(), 0), kanaPerLine());
    }

    @Test
    public void jyokaIsShownFirstAsThePresetSays() {
        open(0, OpenActivityTest::fast);   // "competition": jyoka upper, lower, lower; no countdown
        tapNext();
        idle(2000);
        // outNo stays -1 while the jyoka is shown.
        assertEquals(-1, PgCommon.PgInfo.outNo);
        // The jyoka's upper clause fills lines of 5, 7 and 5 kana, and its lower clause fills 7
        // and 7.
        assertArrayEquals(new int[]{5, 7, 5}, kanaPerLine());
        idle(7500);
        assertArrayEquals(new int[]{7, 7, 0}, kanaPerLine());
        idle(2000);
        assertEquals(-1, PgCommon.PgInfo.outNo);   // the lower clause again
        idle(4500);
        // After the jyoka's lower clause is shown a second time, poem 0 begins.
        assertEquals(0, PgCommon.PgInfo.outNo);
        assertArrayEquals(lengths(shownPoem(), 0), kanaPerLine());
    }

    @Test
    public void kimariJiAndClauseHeadsAreRedOnlyAsSet() {
        open(2, s -> { fast(s); s.iCountDownTime = 0; });
        tapNext();
        idle(2000);
        String all = line(0) + line(1);
        assertEquals(shownPoem().KimariCount, all.replaceAll("[^R]", "").length());
        // Exactly KimariCount kana are red, and once blanks and empty cells are dropped they lead
        // the text, followed by a black kana.
        assertTrue(all.replaceAll("[._]", "").startsWith("R".repeat(shownPoem().KimariCount) + "B"));

        freshAppState();
        open(2, s -> { fast(s); s.iCountDownTime = 0; s.bStringKimariColorRed = false; s.bStringTopClauseColorRed = true; });
        tapNext();
        idle(2000);
        for (int l = 0; l < 3; l++) {
            // With only clause heads red, each of the three lines has one red kana, in its first
            // cell.
            assertEquals("line " + l, "R", line(l).replaceAll("[^R]", ""));
            assertEquals('R', line(l).charAt(0));
        }
    }

    @Test
    public void nextFaceWaitsForATapUnlessTheNextPoemComesByTime() {
        open(4, s -> { fast(s); s.iJyokaMode = 0; s.iClauseTime = 0; });
        tapNext();
        idle(10000);
        // Within 10 s of looper time the poem is done and the next face stays until it is tapped,
        // so outNo remains 0.
        assertEquals("next", face());
        assertEquals(0, PgCommon.PgInfo.outNo);
        tapNext();
        idle(500);
        assertEquals(1, PgCommon.PgInfo.outNo);

        freshAppState();
        // iNextChangeTime 2 lets the next poem come without a tap within those 10 s.
        open(4, s -> { fast(s); s.iJyokaMode = 0; s.iClauseTime = 0; s.iNextChangeTime = 2; });
        tapNext();
        idle(10000);
        assertTrue(PgCommon.PgInfo.outNo >= 1);
    }

    @Test
    public void finishFaceAfterTheHundredthPoemAndATapCloses() {
        open(0, s -> { s.iDispStringTime = 0; s.iClauseTime = 0; });
        // Taps whenever the button shows and steps 100 ms at a time, for at most 20000 steps.
        for (int i = 0; i < 20000 && !"finish".equals(face()); i++) {
            if (!"hidden".equals(face())) {
                tapNext();
            }
            idle(100);
        }
        assertEquals("finish", face());
        // outNo 100 is one past the last poem index, 99.
        assertEquals(100, PgCommon.PgInfo.outNo);
        // The timer stops with the finish face.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertFalse(open.isFinishing());
        tapNext();
        // On the finish face, a tap closes the display.
        assertTrue(open.isFinishing());
    }

    @Test
    public void aPictureSmallerThanItsViewIsEnlargedToFit() {
        open(0, null);
        PgCommon.PicSettingInfo psi = new PgCommon.PicSettingInfo();
        psi.ct = open;
        psi.iv = new ImageView(open);
        psi.iv.layout(0, 0, 2048, 1536);   // the pictures are 1024 px squares
        psi.PicID = R.drawable.start;
        PgCommon.setImage(psi);
        // A 2048×1536 view and a 1024 px picture give a scale of min(2, 1.5) = 1.5, so the picture
        // becomes 1536 wide.
        assertEquals(1536, ((BitmapDrawable) psi.iv.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void onePlayerHidesTheUpperFrame() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PgCommon.PgInfo.iPlayNumberOfPeople = 1;
        // The player count is saved as display info before the open button reads it.
        PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_Disp_Info);
        main.findViewById(R.id.btn_01).performClick();
        open = Robolectric.buildActivity(OpenActivity.class, nextStarted(main)).setup().get();
        assertEquals(View.GONE, open.findViewById(R.id.ll_up).getVisibility());
    }

    @Test
    public void perClauseModeShowsAClauseAtOnceAndOneCellModeUsesOneCell() {
        open(2, s -> { s.iCountDownTime = 0; s.iStringDispMode = 1; });
        tapNext();
        idle(200);
        // Mode 1 shows whole clauses at once, so all three lines are complete within 200 ms.
        assertArrayEquals(lengths(shownPoem(), 0), kanaPerLine());

        freshAppState();
        open(2, s -> { s.iCountDownTime = 0; s.iStringDispMode = 2; });
        // Mode 2 always opens layout main8.
        assertEquals("main8", open.getIntent().getStringExtra("layoutname"));
        tapNext();
        idle(200);
        String seen = "";
        for (int i = 0; i < 8; i++) {
            // Replacing every cell that matches cell 0 must leave only dots, so only cell 0 holds
            // a picture or all eight match.
            assertEquals("........", line(0).replace(line(0).charAt(0), '.'));
            seen += line(0).charAt(0);
            idle(500);
        }
        // Over eight steps of 500 ms, the single cell starts red and turns black at some point.
        assertTrue(seen, seen.startsWith("R") && seen.contains("B"));
        assertEquals(View.GONE, open.findViewById(R.id.ll_down_1).getVisibility());
        // One-cell mode hides the second line and the second cell.
        assertEquals(View.GONE, open.findViewById(R.id.ll_00_01_d).getVisibility());
    }

    @Test
    public void layoutFollowsOrientationWritingAndPlayers() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // {iStringDispMode, iOrientationStyle, iStringOrientationStyle, players, layout}
        int[][] cases = {{2, 0, 0, 2, 5}, {2, 1, 1, 1, 8}, {0, 0, 0, 1, 4}, {0, 0, 1, 1, 3},
                {0, 0, 0, 2, 2}, {1, 0, 1, 2, 1}, {0, 1, 0, 2, 6}, {1, 1, 1, 1, 7}};
        for (int[] c : cases) {
            PgCommon.SettingInfo s = PgCommon.PgInfo.SInfo[4];
            s.iStringDispMode = c[0];
            s.iOrientationStyle = c[1];
            s.iStringOrientationStyle = c[2];
            PgCommon.PgInfo.iPlayNumberOfPeople = c[3];
            main.findViewById(R.id.btn_05).performClick();
            Intent intent = nextStarted(main);
            // The open button puts the layout in the intent twice: {2,1,1,1,8} (one-cell,
            // orientation 1, writing 1, one player) gives "main8" and layoutno 8.
            assertEquals("main" + c[4], intent.getStringExtra("layoutname"));
            assertEquals(c[4], intent.getIntExtra("layoutno", 0));
            // Vertical writing (1, 3, 7) shows each line as a column, the first on the right.
            boolean columns = c[4] == 1 || c[4] == 3 || c[4] == 7;
            open = Robolectric.buildActivity(OpenActivity.class, intent).setup().get();
            LinearLayout first = open.findViewById(R.id.ll_down_0);
            assertEquals(columns ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL, first.getOrientation());
            assertEquals(columns, first.getLeft() > open.findViewById(R.id.ll_down_1).getLeft());
        }
        // Building OpenActivity without a tap never starts a poem, so outNo stays -1.
        assertEquals(-1, PgCommon.PgInfo.outNo);
    }
}
