/*
 * Checks the editor for saved named settings: it saves three records A, B and C from the first
 * preset's settings screen, opens the editor from that screen's list button, moves, renames and
 * deletes rows, and then reads the stored records back with NSDEV_ConfigurationDataList. The
 * fields list and editor are set by openEditorWithThreeRecords, which every test calls first; the
 * helpers act on editor, while records uses list as its context. Moves are written on OK and
 * dropped on cancel.
 */
package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.ralsafen.nsdev.ConfigurationDataLibrary.NSDEV_ConfigurationDataList;
import jp.co.ralsafen.nsdev.ConfigurationDataLibrary.NSDEV_ConfigurationDataList_Activity;

/** The saved-settings editor, started from the settings screen. */
public class SavedListEditorTest extends AppTestBase {

    /**
     * The settings screen that saved the records; it stays open under the editor and later reads
     * them back.
     */
    private listMenuActivity list;
    private Activity editor;

    /** Saves A, B and C (countdowns 1, 2, 3) from the settings screen and opens the editor. */
    private void openEditorWithThreeRecords() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_setting_01).performClick();
        list = Robolectric.buildActivity(listMenuActivity.class, nextStarted(main)).setup().get();
        for (int i = 1; i <= 3; i++) {
            // Each record saves the working countdown, so A, B and C hold 1, 2 and 3; the read at
            // the end of the move test relies on this to see that the data moved with its name.
            PgCommon.PgInfo.TmpSetting.iCountDownTime = i;
            // 'A' + 0, + 1 and + 2 give the names A, B and C.
            writeNamed(list, String.valueOf((char) ('A' + i - 1)));
        }
        list.findViewById(R.id.btn_list).performClick();
        editor = Robolectric.buildActivity(NSDEV_ConfigurationDataList_Activity.class, nextStarted(list)).setup().get();
    }

    private RadioGroup rows() {
        return editor.findViewById(R.id.rg_list);
    }

    /**
     * Each row is a radio button whose label is the name followed by " ()".
     */
    private List<String> rowTexts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows().getChildCount(); i++) {
            texts.add(((RadioButton) rows().getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private void check(int row) {
        rows().getChildAt(row).performClick();
    }

    private void tap(int id) {
        editor.findViewById(id).performClick();
    }

    private boolean enabled(int id) {
        return editor.findViewById(id).isEnabled();
    }

    private NSDEV_ConfigurationDataList records() {
        return new NSDEV_ConfigurationDataList(list, list.getString(R.string.Preferences_ConfigurationData));
    }

    @Test
    public void movedRecordsAreRewrittenInTheNewOrderOnOk() {
        openEditorWithThreeRecords();
        assertEquals(Arrays.asList("A ()", "B ()", "C ()"), rowTexts());
        // With no row checked, up, down, edit and delete all start disabled.
        assertFalse(enabled(R.id.btn_up) || enabled(R.id.btn_down) || enabled(R.id.btn_edit) || enabled(R.id.btn_delete));

        check(2);
        // The bottom row, index 2, can move up but not down.
        assertTrue(enabled(R.id.btn_up));
        assertFalse(enabled(R.id.btn_down));
        tap(R.id.btn_up);
        assertEquals(Arrays.asList("A ()", "C ()", "B ()"), rowTexts());
        // In the middle, both moves are allowed.
        assertTrue(enabled(R.id.btn_up) && enabled(R.id.btn_down));
        check(0);
        tap(R.id.btn_down);
        assertEquals(Arrays.asList("C ()", "A ()", "B ()"), rowTexts());

        tap(R.id.btn_ok);
        assertTrue(editor.isFinishing());
        // OK finishes the editor and rewrites the records in the shown order.
        assertEquals(Arrays.asList("C", "A", "B"), Arrays.asList(records().readDataNameList()));

        list.findViewById(R.id.btn_read).performClick();
        assertEquals(Arrays.asList("No1:C", "No2:A", "No3:B"), items(dialog()));
        tapItem(dialog(), "No1");
        // No1 is now C, saved with countdown 3.
        assertEquals(3, PgCommon.PgInfo.TmpSetting.iCountDownTime);
    }

    @Test
    public void cancelLeavesTheRecords() {
        openEditorWithThreeRecords();
        check(0);
        tap(R.id.btn_down);
        tap(R.id.btn_cancel);
        assertTrue(editor.isFinishing());
        // The down move is dropped, so the stored order stays A, B, C.
        assertEquals(Arrays.asList("A", "B", "C"), Arrays.asList(records().readDataNameList()));
    }

    @Test
    public void renameChecksTheNameAndDeleteAsksFirst() {
        openEditorWithThreeRecords();
        check(1);
        tap(R.id.btn_edit);
        AlertDialog edit = dialog();
        assertEquals("B", editText(edit).getText().toString());
        editText(edit).setText("");
        tapButton(edit, AlertDialog.BUTTON_POSITIVE);
        // An empty name is refused with a message, and the edit dialog is opened again for each
        // try.
        assertEquals("データ名を入力してください。", message(dialog()));
        tap(R.id.btn_edit);
        editText(dialog()).setText("A");
        tapButton(dialog(), AlertDialog.BUTTON_POSITIVE);
        // A name already held by another row is refused.
        assertEquals("既に同一名が存在しています。", message(dialog()));
        tap(R.id.btn_edit);
        editText(dialog()).setText("B2");
        tapButton(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("A ()", "B2 ()", "C ()"), rowTexts());

        check(0);
        tap(R.id.btn_delete);
        AlertDialog ask = dialog();
        // Delete asks first, quoting the name.
        assertTrue(message(ask).contains("「A」"));
        tapButton(ask, AlertDialog.BUTTON_NEGATIVE);
        // Declining keeps all three rows.
        assertEquals(3, rows().getChildCount());
        tap(R.id.btn_delete);
        tapButton(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("B2 ()", "C ()"), rowTexts());
        // After the delete no row is checked, so delete is disabled again.
        assertFalse(enabled(R.id.btn_delete));

        tap(R.id.btn_ok);
        // The rename and the delete are both written on OK.
        assertEquals(Arrays.asList("B2", "C"), Arrays.asList(records().readDataNameList()));
    }
}
