/*
 * Shows the stroke-order animation and dictionary details for a single character. Each edit of the
 * search field, and a word passed in the starting intent, runs searchClick. searchClick fills the
 * details from SQLiteHelper and then shows the GIF cached under bishunfolder on external storage.
 * When no cached file exists, a DownloadImage thread fetches it over HTTP into that folder. The
 * thread posts message 1 on success or 2 on failure to mHandler, which loads the file or shows a
 * toast on the main thread and then dismisses progressDialog.
 */
package cn.cyvotec.word.textwritter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvotec.word.textwritter.util.PermisionUtils;
import cn.cyvotec.word.textwritter.util.SQLiteHelper;
import cn.cyvotec.word.textwritter.word.Word;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BiShunActivity extends AppCompatActivity implements View.OnClickListener{

    boolean ifsound;
    MediaPlayer mp;
    SQLiteHelper spHelper;
    ImageButton btnsearch;
    Button  btnmore;
    SharedPreferences mSP = null;
    GifImageView gifImageButton;

    private EditText edtSearch;
    private final int SUCCESS = 200;
    private String currentWord;
    private TextView wordtext;


    /**
     * Created on the main thread, so messages from DownloadImage are handled there: what 1 means a
     * file was saved, and what 2 means the server or the download failed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // A GIF that fails to decode clears the previous image and shows the same toast
                    // as what 2.
                    if(new File(bishunfolder+File.separator+currentWord+".gif").exists()){
                        // The path is rebuilt from currentWord at handling time, not from the word
                        // the download saved; if no file exists for currentWord, the image is left
                        // as it was.
                        GifDrawable gifDrawable  = null;
                        try {
                            gifDrawable = new GifDrawable(bishunfolder+ File.separator+currentWord+".gif");
                            gifImageButton.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            gifImageButton.setImageDrawable(null);
                            Toast.makeText(BiShunActivity.this,"此字暂未收录笔顺",Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case 2:
                    Toast.makeText(BiShunActivity.this,"此字暂未收录笔顺",Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
            // Dismiss runs for every message, whether or not the dialog was shown.
            if (progressDialog != null)
                progressDialog.dismiss();

        }
    };

    /**
     * The field initializer reads the external storage path once, at construction; each cached GIF
     * is named after its character with a .gif suffix inside this folder.
     */
    String bishunfolder=  Environment.getExternalStorageDirectory() + File.separator + "xiezi"+ File.separator + "bishun";
    private final int ERROR = 404;

    private ProgressDialog progressDialog = null;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_bishun);

        init();

        // wordtext is assigned before the intent search below, because searchClick calls filltext,
        // which writes to it.
        wordtext= (TextView) findViewById(R.id.textView3);
        spHelper=new SQLiteHelper(this);
        PermisionUtils.verifyStoragePermissions(this);

        mSP = getSharedPreferences("MY", Activity.MODE_PRIVATE);
        ifsound = mSP.getBoolean("sound", true);

        // A passed word fills the field, which already fires the text watcher's search, and then
        // searchClick is called directly as well.
        String wordstart = getIntent().getStringExtra("word");
        if(wordstart!=null){
            currentWord=wordstart;
            edtSearch.setText(wordstart);
            searchClick();
        }
    }

    private void init() {
        mp=MediaPlayer.create(this,R.raw.click);
        edtSearch= (EditText) findViewById(R.id.edtSearch);
        btnsearch= (ImageButton) findViewById(R.id.imgSearch);
        btnmore= (Button) findViewById(R.id.btnBaiduMore);
        gifImageButton= (GifImageView) findViewById(R.id.gifview);
        btnsearch.setOnClickListener(this);
        btnmore.setOnClickListener(this);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the field, runs a search; an empty or longer
                // entry only shows the toast.
                searchClick();
            }
        });
    }

    public void onBack(View view){
        finish();
    }


    @Override
    public void onClick(View view) {
        // Storage permission is requested on every click, before either branch.
        PermisionUtils.verifyStoragePermissions(BiShunActivity.this);
        if (view.getId()==R.id.imgSearch) {
        }else if(view.getId()==R.id.btnBaiduMore){
            Intent intent=new Intent();
            intent.setClass(this, BaiduHanZiActivity.class);
            // currentWord holds the last field text seen by searchClick, even if validation
            // rejected it.
            intent.putExtra("word",currentWord);
            startActivity(intent);
        }

        startSound();
    }


    private void searchClick() {

        String xiezi=edtSearch.getText().toString();

        // Set before validation, so currentWord also holds empty or overlong text.
        currentWord=xiezi;

        // length counts UTF-16 units, so a character stored as a surrogate pair (two units) is
        // rejected as well.
        if(xiezi==null||xiezi.equals("")||xiezi.length()>1){
            Toast.makeText(this,"请确定只输入一个汉字",Toast.LENGTH_LONG).show();
            return;
        }

        filltext(currentWord);

        // Without mounted external storage, only the text details are shown.
        if (ExistSDCard()) {
            File file = new File(bishunfolder);
            if (!file.exists()) {
                // mkdir creates only the last folder level; DownloadImage calls mkdirs, which also
                // creates missing parents.
                file.mkdir();
            }

            if(new File(bishunfolder+File.separator+currentWord+".gif").exists()){
                GifDrawable gifDrawable  = null;
                try {
                    gifDrawable = new GifDrawable(bishunfolder+ File.separator+currentWord+".gif");
                    gifImageButton.setImageDrawable(gifDrawable);
                } catch (Exception e) {
                    gifImageButton.setImageDrawable(null);
                    Toast.makeText(this,"此字暂未收录笔顺",Toast.LENGTH_LONG).show();
                }
            }else{
                // Here the dialog is created but not shown; mHandler still calls dismiss on it.
                progressDialog = new ProgressDialog(BiShunActivity.this);
                progressDialog.setMessage("正在下载...");
                new Thread(new DownloadImage()).start();
            }
        }
    }


    private void filltext(String currentWord){
        Word onlyword=spHelper.select(currentWord);
        if(onlyword!=null){
            // Details go under the character on a second line, in the order stroke count, radical,
            // pinyin.
            wordtext.setText(onlyword.getCharactor()+"\n[笔画]:"+onlyword.getBihua()+",[部首]:"+ onlyword.getBushou()+",[拼音]:"+onlyword.getPinyin());
        }else{
            // With no database row, a fallback message points to the online details page.
            wordtext.setText("暂无释义，请点击更多释义在线查看");
        }
    }

    //判断是否有存储卡
    private boolean ExistSDCard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }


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
     * Returns null when the file cannot be opened; an error on close is ignored, and the decoded
     * bitmap is wrapped as it is.
     */
    public Drawable stringToDrawable(String path) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(new File(path));
        } catch (FileNotFoundException e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
        }
        return new BitmapDrawable(bitmap);
    }


    /**
     * Unlike searchClick, this shows the dialog and downloads currentWord without checking storage
     * state or the cache.
     */
    public void getImage(View view) {
        progressDialog = new ProgressDialog(BiShunActivity.this);
        progressDialog.setMessage("正在下载...");
        progressDialog.show();
        new Thread(new DownloadImage()).start();
    }


    /**
     * Takes currentWord when it is made, so the URL and file name use the character searched for,
     * even if the field changes while it runs.
     */
    class DownloadImage implements Runnable{
        private final String word = currentWord;

        public void showUiImage(int what){
            // Only the what code is sent; the handler works out the file path itself.
            Message msg = mHandler.obtainMessage(what);
            mHandler.sendMessageDelayed(msg, 10);
        }

        @Override
        public void run() {
            try {
                // The URL and the local file name both use word, the character itself.
                String path="http://www.strokes.example/xiezi/bihuaall/"+word+".gif";

                URL url = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                int responseCode = conn.getResponseCode();
                // Only HTTP 200 writes a file; any other code posts 2 with nothing saved.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();

                    File dir = new File(bishunfolder);
                    if(!dir.exists()) dir.mkdirs();

                    File f = new File(bishunfolder + File.separator + word + ".gif");
                    try {
                        // The result of createNewFile is only logged; the FileOutputStream below
                        // creates or truncates the file either way.
                        boolean created = f.createNewFile();
                        if (!created)
                            System.out.println("File already exists");
                        // after this file exists.
                    } catch (IOException ex) {
                        System.out.println(ex);
                    }

                    FileOutputStream fos = new FileOutputStream(bishunfolder + File.separator + word + ".gif");

                    // Copies in 1444-byte chunks until read returns -1 at end of stream.
                    int len = 0;
                    byte[] buffer = new byte[1444];
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }

                    conn.disconnect();
                    is.close();
                    fos.close();
                    // Message 1 is sent only after the streams are closed, so the handler reads a
                    // complete file.
                    showUiImage(1);
                }else{
                    showUiImage(2);
                }
            }catch (Exception e){
                // String.valueOf turns a null exception message into the text "null" for the log.
                Log.e("ERROR",String.valueOf(e.getMessage()));
                // A download that fails midway leaves no partial file to be taken as cached.
                new File(bishunfolder + File.separator + word + ".gif").delete();
                showUiImage(2);
            }
        }
    }
}
