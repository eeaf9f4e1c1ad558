/*
 * Tests the list chooser: tapping a row saves its position as docindex, names the list on the
 * button and moves the check mark; a long press only marks; the custom dialog stores trimmed text
 * as the zidingyi list and selects its row. MainActivityTest also uses row to pick a list.
 */
package cn.cyvotec.word.textwritter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.cyvotec.word.textwritter.util.SQLiteHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ChoseDocumentActivityTest extends Host {

    static View row(ChoseDocumentActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Only rows the RecyclerView has laid out have a view holder, so position must be among
        // them.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int mark(ChoseDocumentActivity screen, int position) {
        // Runs pending main-thread work so a rebind after a tap shows before the mark is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView status = row(screen, position).findViewById(R.id.img_status);
        // Gives the drawable's resource id when the mark is visible and 0 when hidden, so one int
        // tells both state and icon.
        return status.getVisibility() == View.VISIBLE ? shadowOf(status.getDrawable()).getCreatedFromResId() : 0;
    }

    private static String chosen(ChoseDocumentActivity screen) {
        return ((Button) screen.findViewById(R.id.btnBaiduMore)).getText().toString();
    }

    @Test
    public void tapSavesTheListAndCustomTextFillsItsRow() {
        ChoseDocumentActivity screen = Robolectric.setupActivity(ChoseDocumentActivity.class);
        // Twelve lists; the custom one is the last, at index 11.
        assertEquals(12, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // With nothing saved the first row carries the mark.
        assertEquals(R.drawable.ic_chon, mark(screen, 0));
        row(screen, 2).performClick();
        assertEquals(2, prefs().getInt("docindex", 0));
        assertEquals("当前选择:二年级汉字", chosen(screen));
        assertEquals(R.drawable.ic_chon, mark(screen, 2));
        assertEquals(0, mark(screen, 0));

        screen.findViewById(R.id.btnZiDingyi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputEdit)).setText(" 山水 ");
        dialog.findViewById(R.id.okbtn).performClick();
        assertEquals("山水", new SQLiteHelper(screen).selectLevelWord("zidingyi").getContent());
        assertEquals(11, prefs().getInt("docindex", 0));
        assertEquals("当前选择:自定义", chosen(screen));
    }

    @Test
    public void longPressMarksWithoutSaving() {
        ChoseDocumentActivity screen = Robolectric.setupActivity(ChoseDocumentActivity.class);
        row(screen, 1).performLongClick();
        assertEquals("当前选择:一年级汉字", chosen(screen));
        assertEquals(R.drawable.ic_chon, mark(screen, 1));
        // A long press writes nothing to preferences, not even a default.
        assertFalse(prefs().contains("docindex"));
    }
}
