/*
 * Exercises the character riddle screen: each riddle shows its parts, a typed answer is judged
 * with a toast, and next stays locked until the current riddle is answered right. The reached
 * riddle is stored, so a newly opened screen resumes there; previous goes back and stops at the
 * first riddle.
 */
package cn.cyvotec.word.textwritter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CaiziActivityTest extends Host {

    private static String question(CaiziActivity screen) {
        return ((TextView) screen.findViewById(R.id.text)).getText().toString();
    }

    private static void answer(CaiziActivity screen, String answer) {
        ((EditText) screen.findViewById(R.id.edtSearch)).setText(answer);
        screen.findViewById(R.id.btn_okanswer).performClick();
    }

    @Test
    public void rightAnswerLeadsToTheNextQuestionAndProgressIsKept() {
        CaiziActivity screen = Robolectric.setupActivity(CaiziActivity.class);
        assertEquals("木 木", question(screen));
        answer(screen, "林");
        assertEquals("回答正确", toast());
        // After a right answer the text shows the answer in place of the parts.
        assertEquals("林", question(screen));
        // Answering again before next changes nothing; next then moves to the second riddle.
        answer(screen, "林");
        screen.findViewById(R.id.btn_caizi_next).performClick();
        assertEquals("日 月", question(screen));
        screen.findViewById(R.id.btn_caizi_next).performClick();
        // The second riddle has not been answered, so next is refused.
        assertEquals("回答正确后才能下一题", toast());
        // A fresh instance opens on the second riddle, which shows the position was saved.
        assertEquals("日 月", question(Robolectric.setupActivity(CaiziActivity.class)));
        screen.findViewById(R.id.btn_caizi_before).performClick();
        assertEquals("木 木", question(screen));
        screen.findViewById(R.id.btn_caizi_before).performClick();
        assertEquals("已经是第一题", toast());
    }

    @Test
    public void wrongAnswerKeepsTheNextQuestionLocked() {
        CaiziActivity screen = Robolectric.setupActivity(CaiziActivity.class);
        answer(screen, "森");
        assertEquals("回答错误", toast());
        screen.findViewById(R.id.btn_caizi_next).performClick();
        assertEquals("回答正确后才能下一题", toast());
        assertEquals("木 木", question(screen));
    }

    @Test
    public void shareAndGroupButtonsHandOnTheirIntents() {
        CaiziActivity screen = Robolectric.setupActivity(CaiziActivity.class);
        screen.findViewById(R.id.btn_askfriend).performClick();
        // The share button starts an intent that wraps the send intent in EXTRA_INTENT, as a
        // chooser does.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("以下部分[木 木]能组成什么字？"));
        screen.findViewById(R.id.btn_tip).performClick();
        assertEquals("mqqopensdkapi", shadowOf(screen).getNextStartedActivity().getData().getScheme());
    }
}
