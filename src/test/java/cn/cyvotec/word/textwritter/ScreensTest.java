/*
 * Covers the smaller pieces: the font chooser keeps a single check visible and saves a 1-based
 * fontindex, feedback needs both the number field and the content, and the helper's msg table is
 * taken through insert, pattern query, update and delete.
 */
package cn.cyvotec.word.textwritter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import cn.cyvotec.word.textwritter.util.SQLiteHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends Host {

    @Test
    public void tappingAFontCardShowsOnlyItsCheckAndSavesIt() {
        FontChoseActivity screen = Robolectric.setupActivity(FontChoseActivity.class);
        int[] icons = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4};
        // With nothing saved the first card is checked.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.icon1).getVisibility());
        screen.findViewById(R.id.card3).performClick();
        for (int i = 0; i < icons.length; i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, screen.findViewById(icons[i]).getVisibility());
        }
        // card3, at array index 2, is saved as fontindex 3, so the stored index counts from 1.
        assertEquals(3, prefs().getInt("fontindex", 0));
    }

    @Test
    public void feedbackNeedsBothFields() {
        FeedBackActivity screen = Robolectric.setupActivity(FeedBackActivity.class);
        ((EditText) screen.findViewById(R.id.content)).setText("很好用");
        screen.findViewById(R.id.btnfeed).performClick();
        assertEquals("请输入完整qq号和内容", toast());
        ((EditText) screen.findViewById(R.id.qqid)).setText("12345");
        screen.findViewById(R.id.btnfeed).performClick();
        assertEquals("您已经成功反馈", toast());
    }

    @Test
    public void msgRowsAreWrittenFoundChangedAndDeleted() {
        SQLiteHelper helper = new SQLiteHelper(RuntimeEnvironment.getApplication());
        int id = (int) helper.insert("三字经", "人之初", "性本善");
        // The argument acts as a LIKE pattern, as the % wildcards show: 三字% matches titles
        // starting with 三字.
        Cursor found = helper.query(new String[]{"三字%"});
        assertTrue(found.moveToFirst());
        assertEquals("人之初", found.getString(found.getColumnIndex("Msgtwo")));
        // update rewrites all three columns of row id, so the old title no longer matches.
        helper.update(id, "弟子规", "弟子规", "圣人训");
        assertEquals(0, helper.query(new String[]{"三字经"}).getCount());
        assertEquals(1, helper.query(new String[]{"弟子规"}).getCount());
        helper.delete(id);
        // After delete the match-all pattern finds nothing, so this row was the table's only one.
        assertEquals(0, helper.query(new String[]{"%"}).getCount());
    }
}
