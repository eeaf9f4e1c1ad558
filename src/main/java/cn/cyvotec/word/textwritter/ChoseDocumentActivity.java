/*
 * Lets the user pick a text collection from a fixed list of twelve names, shown in a RecyclerView
 * through AudioSelectAdapter. The chosen position is stored as docindex in the "MY" preferences,
 * and initList reads it back to mark the matching SongsModel and label btnBaiduMore. Tapping an
 * item, long-pressing one, or confirming the custom-text dialog each clears every entry to
 * TYPE_SELECT_AN, marks one entry TYPE_SELECT_CHON, relabels the button, and calls
 * notifyDataSetChanged so the list redraws. The custom-text dialog also saves the typed text
 * through SQLiteHelper.updateZidingyi and selects the last entry.
 */
package cn.cyvotec.word.textwritter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.cyvotec.word.textwritter.util.SQLiteHelper;
import cn.cyvotec.word.textwritter.word.AudioSelectAdapter;
import cn.cyvotec.word.textwritter.word.SongsModel;

import java.util.ArrayList;

public class ChoseDocumentActivity extends AppCompatActivity implements View.OnClickListener, AudioSelectAdapter.OnItemAudioClick {
    private RecyclerView mRecyclerView;
    Button btnBaiduMore;
    Button btnZidingyi;
    private AudioSelectAdapter mAudioSelectAdapter;
    SharedPreferences mSP = null;
    boolean ifsound;
    private ArrayList<SongsModel> lstSongShow;
    MediaPlayer mp;
    SQLiteHelper spHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chosedocument);
        mp = MediaPlayer.create(this, R.raw.click);
        spHelper = new SQLiteHelper(this);
        btnBaiduMore = (Button) findViewById(R.id.btnBaiduMore);
        btnZidingyi = (Button) findViewById(R.id.btnZiDingyi);
        // mSP and btnBaiduMore must be assigned before initList runs, because it reads docindex
        // and sets the button's text.
        mSP = getSharedPreferences("MY", Context.MODE_PRIVATE);
        //文档列表创建与初始化
        initList();
        ifsound = mSP.getBoolean("sound", true);
        //文档列表
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is given lstSongShow, whose entries the handlers below change before they
        // call notifyDataSetChanged.
        mAudioSelectAdapter = new AudioSelectAdapter(getApplicationContext(), lstSongShow, false);
        mAudioSelectAdapter.setOnItemAudioClick(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        //设置分隔线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(divider);

        mRecyclerView.setAdapter(mAudioSelectAdapter);
        btnZidingyi.setOnClickListener(this);
    }

    //初始化列表数据
    private void initList() {
        // The default of 0 selects the first entry on first launch; a stored value outside 0 to 11
        // selects nothing and leaves the button text as the layout set it.
        int index_curent = mSP.getInt("docindex", 0);
        lstSongShow = new ArrayList<>();
        SongsModel song1 = new SongsModel("常用汉字");
        SongsModel song2 = new SongsModel("一年级汉字");
        SongsModel song3 = new SongsModel("二年级汉字");
        SongsModel song4 = new SongsModel("三年级汉字");
        SongsModel song5 = new SongsModel("四年级汉字");
        SongsModel song6 = new SongsModel("五年级汉字");
        SongsModel song7 = new SongsModel("六年级汉字");
        SongsModel song8 = new SongsModel("唐诗");
        SongsModel song9 = new SongsModel("三字经");
        SongsModel song10 = new SongsModel("弟子规");
        // song12 is added before song11, so the custom entry ends up last, at position 11, the
        // index that showInputAbout uses directly.
        SongsModel song12 = new SongsModel("歌词");
        SongsModel song11 = new SongsModel("自定义");
        lstSongShow.add(song1);
        lstSongShow.add(song2);
        lstSongShow.add(song3);
        lstSongShow.add(song4);
        lstSongShow.add(song5);
        lstSongShow.add(song6);
        lstSongShow.add(song7);
        lstSongShow.add(song8);
        lstSongShow.add(song9);
        lstSongShow.add(song10);
        lstSongShow.add(song12);
        lstSongShow.add(song11);
        for (int i = 0; i < lstSongShow.size(); i++) {
            if (i == index_curent) {
                // TYPE_SELECT_CHON marks the chosen entry here. The click handlers reset the others
                // to TYPE_SELECT_AN.
                lstSongShow.get(i).setTypeSelect(SongsModel.TYPE_SELECT_CHON);
                btnBaiduMore.setText("当前选择:" + lstSongShow.get(i).getNameFile());
            }
        }
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Shows a dialog without a title that holds a text field. The view parameter is never read,
     * which is why onClick can pass null.
     */
    public void showInputAbout(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input);
        final Button btnokDown = (Button) dialog.findViewById(R.id.okbtn);
        final Button btncanleDown = (Button) dialog.findViewById(R.id.canclebtn);
        final EditText inputtext = (EditText) dialog.findViewById(R.id.inputEdit);

        // One listener serves both buttons: only OK saves anything, and either button closes the
        // dialog.
        View.OnClickListener dialogListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.okbtn) {
                    // The trimmed text is saved even when it is empty; no length or content check
                    // is made.
                    String text = inputtext.getText().toString().trim();
                    spHelper.updateZidingyi(text);
                    for (int i = 0; i < lstSongShow.size(); i++) {
                        lstSongShow.get(i).setTypeSelect(SongsModel.TYPE_SELECT_AN);
                    }
                    // Position 11 is the custom entry, so saving custom text also makes it the
                    // current choice and stores docindex 11.
                    lstSongShow.get(11).setTypeSelect(SongsModel.TYPE_SELECT_CHON);
                    btnBaiduMore.setText("当前选择:" + lstSongShow.get(11).getNameFile());
                    SharedPreferences.Editor editor = mSP.edit();
                    editor.putInt("docindex", 11);
                    editor.commit();
                    if (mAudioSelectAdapter != null) {
                        mAudioSelectAdapter.notifyDataSetChanged();
                    }
                }
                dialog.dismiss();
            }
        };
        btnokDown.setOnClickListener(dialogListener);
        btncanleDown.setOnClickListener(dialogListener);

        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // In onCreate only btnZidingyi is registered with this listener. The imgSearch and
        // btnBaiduMore branches do nothing, yet every click that reaches here still plays the
        // sound.
        if (view.getId() == R.id.imgSearch) {
        } else if (view.getId() == R.id.btnBaiduMore) {
        } else if (view.getId() == R.id.btnZiDingyi) {
            showInputAbout(null);
        }
        startSound();
    }

    /**
     * Same pattern as in CaiziActivity: skipped when sound is off, otherwise the released player
     * is replaced by a fresh one.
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
        if (mp != null) {
            mp.release();
        }
    }


    /**
     * Stores the tapped position as docindex, so initList restores it the next time the screen
     * opens.
     */
    @Override
    public void onItemClick(int position, SongsModel song) {
        for (int i = 0; i < lstSongShow.size(); i++) {
            lstSongShow.get(i).setTypeSelect(SongsModel.TYPE_SELECT_AN);
        }
        lstSongShow.get(position).setTypeSelect(SongsModel.TYPE_SELECT_CHON);
        btnBaiduMore.setText("当前选择:" + lstSongShow.get(position).getNameFile());
        SharedPreferences.Editor editor = mSP.edit();
        editor.putInt("docindex", position);
        editor.commit();
        if (mAudioSelectAdapter != null) {
            mAudioSelectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes the same selection change as a tap but does not write docindex, so this choice is not
     * restored when the screen is recreated.
     */
    @Override
    public void onItemLongClick(int position, SongsModel song) {
        for (int i = 0; i < lstSongShow.size(); i++) {
            lstSongShow.get(i).setTypeSelect(SongsModel.TYPE_SELECT_AN);
        }
        lstSongShow.get(position).setTypeSelect(SongsModel.TYPE_SELECT_CHON);
        btnBaiduMore.setText("当前选择:" + lstSongShow.get(position).getNameFile());
        if (mAudioSelectAdapter != null) {
            mAudioSelectAdapter.notifyDataSetChanged();
        }
    }


}
