/*
 * Drives the AI poem screen: each case opens the activity, waits until its appcode has been
 * fetched, types a key and taps compose, then checks the poem, the clipboard, the daily count kept
 * in preferences, and the toasts for bad input or a used-up quota.
 */
package cn.cyvotec.word.textwritter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AiPeomActivityTest extends Host {

    private static AiPeomActivity open() throws Exception {
        AiPeomActivity screen = Robolectric.setupActivity(AiPeomActivity.class);
        // The appcode arrives off the main thread, so open returns only once it is non-empty.
        waitFor(() -> !screen.appcode.equals(""));
        return screen;
    }

    private static void write(AiPeomActivity screen, String key) {
        ((EditText) screen.findViewById(R.id.edtSearch)).setText(key);
        screen.findViewById(R.id.btnZuoShi).performClick();
    }

    @Test
    public void composesPoemsWithTheKeyAndCopiesThemTwiceADay() throws Exception {
        AiPeomActivity screen = open();
        TextView poem = screen.findViewById(R.id.text);
        write(screen, "春天");
        waitFor(() -> poem.length() > 0);
        // The default form starts each line with one key character followed by four CJK
        // characters: 春 plus four, a comma and newline, then 天 plus four and a full stop.
        assertTrue(poem.getText().toString().matches("春[一-龥]{4}，\n天[一-龥]{4}。"));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the same poem with the line break removed.
        assertEquals(poem.getText().toString().replace("\n", ""), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Switching to seven-character lines with the key at the end means 月 must close a
        // seven-character line.
        screen.findViewById(R.id.qiyan).performClick();
        screen.findViewById(R.id.cangwei).performClick();
        write(screen, "月");
        waitFor(() -> poem.getText().toString().matches("[一-龥]{6}月。"));
        write(screen, "花");
        // A third compose on the same day is refused, since the two above used the quota.
        assertEquals("AI作诗现阶段每天限制两次使用，请明天再来", toast());
    }

    @Test
    public void rejectsNonChineseEmptyAndLongInputAfterANewDay() throws Exception {
        // A stale date with count 0; the two rejected inputs below still bring aicount to 2.
        prefs().edit().putInt("aicount", 0).putString("today", "01-01-2000").commit();
        AiPeomActivity screen = open();
        write(screen, "abc");
        assertEquals("只能输入汉字", toast());
        write(screen, "一二三四五六七八九");
        assertEquals("请输入1至8个汉字", toast());
        assertEquals(2, prefs().getInt("aicount", 0));

        // With today's date and one use left, a blank key is refused for its length rather than
        // for the daily limit.
        prefs().edit().putInt("aicount", 1).putString("today", new SimpleDateFormat("dd-MM-yyyy").format(new Date())).commit();
        write(open(), " ");
        assertEquals("请输入1至8个汉字", toast());
    }
}
