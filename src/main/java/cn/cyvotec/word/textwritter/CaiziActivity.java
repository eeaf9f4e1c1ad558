/*
 * Runs a character-riddle quiz: questions loaded through SQLiteHelper are shown one at a time, and
 * the user types an answer into an edit box. Progress is kept in the "MY" shared preferences under
 * caiziindex (the question on screen) and rightindex (one past the furthest question answered
 * correctly). Both are read in onCreate and written back whenever they change, so the quiz resumes
 * where it stopped. onClick handles every button, and most branches end by playing a click through
 * startSound, which follows the saved sound switch.
 */
package cn.cyvotec.word.textwritter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvotec.word.textwritter.util.SQLiteHelper;
import cn.cyvotec.word.textwritter.word.QuestionLib;

import java.util.ArrayList;

public class CaiziActivity extends AppCompatActivity implements View.OnClickListener {
    Button btnokanswer;
    TextView textView;
    EditText edtSearch;
    private Button mCaiziPenBefore;
    private Button mCaiziPenNext;
    private Button askfriends;
    private String currentWord;
    private ArrayList<QuestionLib> currentLib;
    private Button tip;
    SharedPreferences mSP = null;
    SQLiteHelper spHelper;
    boolean ifsound;
    MediaPlayer mp;
    /**
     * caiziindex is the position in currentLib now shown; Next is refused while caiziindex is not
     * below rightindex, so rightindex acts as the unlock limit.
     */
    int caiziindex = 0;
    int rightindex = 0;
    int todayCount = 0;
    String today = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caizi);
        init();
        textView.setTextSize(30);
        // Uses the same "MY" preferences file as the other screens; the defaults give sound on,
        // the first question, and nothing unlocked.
        mSP = getSharedPreferences("MY", Context.MODE_PRIVATE);
        ifsound = mSP.getBoolean("sound", true);
        caiziindex = mSP.getInt("caiziindex", 0);
        rightindex = mSP.getInt("rightindex", 0);
        today = mSP.getString("today", "");
        spHelper = new SQLiteHelper(this);
        // Any failure here, including a saved caiziindex past the end of the loaded list, is
        // caught and only shows a toast asking the user to reinstall.
        try {
            currentLib = spHelper.selectQuestions();
            textView.setText(currentLib.get(caiziindex).getQuestion());
        } catch (Exception e) {
            Toast.makeText(this, "数据库初始化失败，请卸载后重新安装软件", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Appends key to a fixed deep-link prefix and starts an activity for it; if no installed app
     * handles the URI, startActivity throws, a toast asks the user to install the app, and false
     * is returned.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(this, "请安装手机QQ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    private void init() {
        btnokanswer = (Button) findViewById(R.id.btn_okanswer);
        textView = (TextView) findViewById(R.id.text);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        mCaiziPenBefore = (Button) findViewById(R.id.btn_caizi_before);
        mCaiziPenNext = (Button) findViewById(R.id.btn_caizi_next);
        askfriends = (Button) findViewById(R.id.btn_askfriend);
        mp = MediaPlayer.create(this, R.raw.click);
        tip = (Button) findViewById(R.id.btn_tip);

        btnokanswer.setOnClickListener(this);
        mCaiziPenBefore.setOnClickListener(this);
        mCaiziPenNext.setOnClickListener(this);
        tip.setOnClickListener(this);
        askfriends.setOnClickListener(this);
        textView.setTextSize(50);
    }

    /**
     * Returns true only when every char lies from U+4E00 up to but not including U+9FA5. An empty
     * string passes because the loop never runs, and "a字" fails at index 0.
     */
    public boolean isChinese(String string) {
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if ('\u4E00' <= c && c < '\u9FA5') {
            } else {
                return false;
            }
        }
        return true;
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_okanswer) {
            String answer = edtSearch.getText().toString().trim();
            // A match needs exact equality after trimming both sides; when it matches, the answer
            // replaces the question in a larger font.
            if (currentLib.get(caiziindex).getAnswer().trim().equals(answer)) {
                textView.setTextSize(80);
                textView.setText(currentLib.get(caiziindex).getAnswer());
                // Saved immediately. This count is what unlocks the next question below; it rises
                // only for the furthest question answered, so answering one again unlocks no more.
                rightindex = Math.max(rightindex, caiziindex + 1);
                mSP.edit().putInt("rightindex", rightindex).commit();
                Toast.makeText(this, "回答正确", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "回答错误", Toast.LENGTH_LONG).show();
            }

        } else if (view.getId() == R.id.btn_caizi_before) {
            // Going back needs no unlock; the new position is saved at once, and commit writes it
            // synchronously.
            if (caiziindex > 0) {
                caiziindex--;
                textView.setTextSize(50);
                textView.setText(currentLib.get(caiziindex).getQuestion());
                mSP.edit().putInt("caiziindex", caiziindex).commit();
            } else {
                Toast.makeText(this, "已经是第一题", Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == R.id.btn_caizi_next) {
            // Example: with rightindex 3 and caiziindex 2 the user moves on to question 3; there
            // Next is refused until that answer is right, which raises rightindex to 4. The
            // last-question check comes first, so on the final item only that toast appears.
            if (caiziindex < currentLib.size() - 1) {
                if (caiziindex >= rightindex) {
                    Toast.makeText(this, "回答正确后才能下一题", Toast.LENGTH_LONG).show();
                    // This early return also skips the click sound at the end of onClick.
                    return;
                } else {
                    caiziindex++;
                    textView.setTextSize(50);
                    textView.setText(currentLib.get(caiziindex).getQuestion());
                    mSP.edit().putInt("caiziindex", caiziindex).commit();
                }

            } else {
                Toast.makeText(this, "已经是最后一题", Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == R.id.btn_tip) {
            // The boolean that joinQQGroup returns is ignored here.
            joinQQGroup("YOUR_QQ_GROUP_KEY");
        } else if (view.getId() == R.id.btn_askfriend) {
            // Shares the current question's text together with a fixed invitation message as plain
            // text through ACTION_SEND.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "以下部分[" + currentLib.get(caiziindex).getQuestion() + "]能组成什么字？下载软件写字练字回答（浏览器打开):https://m.app.mi.com/#page=detail&id=1072500");
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "分享到"));//设置分享列表的标题，并且每次都显示分享列表
        }

        // Reached after every branch, including a wrong answer and the first-question and
        // last-question toasts; only the blocked Next returns before it.
        startSound();
    }

    /**
     * Does nothing when the sound preference is off. Otherwise it releases the previous player
     * before creating a new one, so each click starts a fresh MediaPlayer and the old instance
     * does not keep holding resources.
     */
    public void startSound() {
        if (!ifsound) {
            return;
        }
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(this, R.raw.click);
        mp.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever player init or startSound created last.
        if (mp != null) {
            mp.release();
        }
    }


}
