/*
 * Shows one character at a time from the word list picked by the saved "docindex", steps through
 * it, plays its pinyin, resizes it and opens the other screens. onCreate sets up preferences,
 * SQLiteHelper and the banner once. onResume re-reads the list type, its WordLib and the font size
 * every time the screen returns, so a choice made on another screen shows on return. type and
 * wordLib are shared by currentWord and onClick and are only set in onResume, so clicks rely on it
 * having run. Each step is saved through SQLiteHelper.updateWordIndex under the list type.
 */
package cn.cyvotec.word.textwritter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvotec.word.textwritter.flower.FlowerActivity;
import cn.cyvotec.word.textwritter.util.SQLiteHelper;
import cn.cyvotec.word.textwritter.util.SoundPlay;
import cn.cyvotec.word.textwritter.word.Word;
import cn.cyvotec.word.textwritter.word.WordLib;

/**
 * Launcher: practises the list chosen in ChoseDocumentActivity ("docindex") one character at a
 * time, at the saved "fontsize", and opens every other screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    TextView wordtext;
    SharedPreferences mSP = null;
    SQLiteHelper spHelper;
    /**
     * Key of the current list, taken from the doc_types array at the saved docindex; the index of
     * each list is also saved under this key.
     */
    String type;
    WordLib wordLib;
    /**
     * Created when the font-size button is tapped; the save branch reads processValue from it, so
     * saving needs the dialog opened first.
     */
    CreateUserDialog fontDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSP = getSharedPreferences("MY", Context.MODE_PRIVATE);
        spHelper = new SQLiteHelper(this);
        wordtext = (TextView) findViewById(R.id.word);
        new GlideImageLoader().displayImage(this, R.drawable.banner, (ImageView) findViewById(R.id.banner));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no saved docindex the first doc_types entry is used; a saved value must lie inside
        // that array.
        type = getResources().getStringArray(R.array.doc_types)[mSP.getInt("docindex", 0)];
        wordLib = spHelper.selectLevelWord(type);
        // Falls back to 60 when no size has been saved; setTextSize(float) takes the value in sp.
        wordtext.setTextSize(mSP.getFloat("fontsize", 60));
        wordtext.setText(currentWord());
    }

    /**
     * The character at the list's index, or "" for an empty list.
     */
    private String currentWord() {
        String content = wordLib.getContent();
        if (content == null || content.equals("")) {
            return "";
        }
        // Takes one char at the saved index, which must stay below the content length; the wrap in
        // the btnNext branch keeps it there.
        return content.substring(wordLib.getIndex(), wordLib.getIndex() + 1);
    }

    @Override
    public void onClick(View view) {
        // Buttons that only open a screen set this, and the single startActivity at the end
        // launches it; the other buttons act in place and leave it null.
        Class<?> screen = null;
        if (view.getId() == R.id.btnNext) {
            // An empty list is not stepped, since its length of 0 would make the modulo below
            // divide by zero.
            if (!currentWord().equals("")) {
                // Wraps to the start: with 8 characters at index 7, (7 + 1) % 8 gives 0.
                wordLib.setIndex((wordLib.getIndex() + 1) % wordLib.getContent().length());
                spHelper.updateWordIndex(type, wordLib.getIndex());
                wordtext.setText(currentWord());
            }
        } else if (view.getId() == R.id.btnSound) {
            // With no row for the shown character, a toast replaces playback.
            Word word = spHelper.select(currentWord());
            if (word != null) {
                new SoundPlay(this, word.getPinyin()).play();
            } else {
                Toast.makeText(this, "暂无拼音", Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == R.id.btnFontSize) {
            fontDialog = new CreateUserDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog, this);
            fontDialog.show();
        } else if (view.getId() == R.id.btn_save_pop) {
            // The dialog's save button is routed to this listener, so fontDialog here is the one
            // opened by btnFontSize; commit writes the size before the text is resized.
            mSP.edit().putFloat("fontsize", fontDialog.processValue).commit();
            wordtext.setTextSize(fontDialog.processValue);
            fontDialog.dismiss();
        } else if (view.getId() == R.id.btnBiShun) {
            Intent intent = new Intent(this, BiShunActivity.class);
            intent.putExtra("word", currentWord());
            startActivity(intent);
        } else if (view.getId() == R.id.btnDocument) {
            screen = ChoseDocumentActivity.class;
        } else if (view.getId() == R.id.btnFont) {
            screen = FontChoseActivity.class;
        } else if (view.getId() == R.id.btnCaizi) {
            screen = CaiziActivity.class;
        } else if (view.getId() == R.id.btnAiPoem) {
            screen = AiPeomActivity.class;
        } else if (view.getId() == R.id.btnFlower) {
            screen = FlowerActivity.class;
        } else if (view.getId() == R.id.btnFeedBack) {
            screen = FeedBackActivity.class;
        }
        if (screen != null) {
            startActivity(new Intent(this, screen));
        }
    }
}
