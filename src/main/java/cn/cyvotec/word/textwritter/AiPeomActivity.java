/*
 * Turns up to eight Chinese characters into a generated poem, with a limited number of uses per
 * day. onCreate starts a thread that fetches appcode from codeurl. It also resets the daily
 * counter kept in the "MY" preferences when the stored day differs from the current one. A click
 * on the button checks the counter and the input, spends one use, then runs a worker that waits
 * for the key thread and calls PoemUtil.aipeom with the chosen num and cang values. The worker
 * hands the raw response to mHandler, which parses it on the main thread, copies the first poem to
 * the clipboard and shows it.
 */
package cn.cyvotec.word.textwritter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvotec.word.textwritter.util.PoemUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AiPeomActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnzuoshi;
    EditText edtSearch;
    RadioGroup jiyan,cangnali;
    MediaPlayer mp;
    SharedPreferences mSP = null;
    /**
     * num and cang start as "5" and "1", and the radio listeners in init overwrite them; the
     * worker thread reads them when it calls PoemUtil.aipeom.
     */
    String num="5",cang="1";
    TextView textView;

    String appcode="";
    String codeurl="http://poemkey.example/aipoemkey.txt";
    Thread keyThread;


    /**
     * Uses left today; loaded from preferences in onCreate, then decremented and saved in onClick.
     */
    int aicount=0;
    String today="";
    boolean ifsound;

    /**
     * The Handler is created on the main thread, so handleMessage runs there and may touch views
     * and the clipboard; the worker thread only posts the raw response string.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String peom = msg.obj.toString();
            // An empty response is ignored without any toast; a parse failure, a missing key or an
            // empty list falls into the catch below and shows the error toast.
            if (!peom.equals("")) {
                try {
                    JSONObject object = new JSONObject(peom);
                    JSONObject object2 = (JSONObject) object.get("showapi_res_body");
                    String returncode = object2.get("ret_code").toString();
                    // Only a ret_code of "0" shows a poem; any other code leaves the previous text
                    // in place and shows nothing.
                    if (returncode.equals("0")) {
                        JSONArray poems = (JSONArray) object2.get("list");

                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("Label", poems.get(0).toString()));

                        Toast.makeText(AiPeomActivity.this,"已经复制到剪切板，可以直接粘贴发送给微信好友",Toast.LENGTH_LONG).show();
                        // The clipboard gets the poem unchanged, while the displayed copy breaks
                        // the line after each full-width or ASCII comma, so "a,b,c" becomes
                        // "a,\nb,\nc".
                        String poem= poems.get(0).toString().replaceAll("，","，\n").replaceAll(",",",\n");
                        textView.setText(poem);
                    }
                } catch (Exception ex) {
                    Toast.makeText(AiPeomActivity.this,"作诗错误",Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_aipoem);
        init();


        // appcode is filled in the background; a poem request waits for this thread first.
        keyThread=new Thread(new Runnable() {
            @Override
            public void run() {
                appcode=HttpUtil.httpGet2(codeurl);
            }
        });
        keyThread.start();

        mSP = getSharedPreferences("MY", Activity.MODE_PRIVATE);
        ifsound = mSP.getBoolean("sound", true);
        aicount = mSP.getInt("aicount", 2);
        today = mSP.getString("today","");

        // Day key in day-month-year form; only equality with the stored string matters, so any
        // change of calendar day resets the counter.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd-MM-yyyy");
        Date date=new Date();
        String todaynow=simpleDateFormat.format(date);

        // On first run a full count of 2 and today's key are stored; a later launch on the same
        // day keeps the saved count, so reopening the activity does not restore uses.
        if(today.equals("")){
            mSP.edit().putInt("aicount",2).commit();
            mSP.edit().putString("today",todaynow).commit();
        }else{
            if(!today.equals(todaynow)) {
                aicount = 2;
                mSP.edit().putInt("aicount", 2).commit();
                mSP.edit().putString("today",todaynow).commit();
            }
        }
    }

    private void init() {
        btnzuoshi= (Button) findViewById(R.id.btnZuoShi);
        textView= (TextView) findViewById(R.id.text);
        edtSearch= (EditText) findViewById(R.id.edtSearch);
        jiyan= (RadioGroup) findViewById(R.id.jiyan);
        cangnali= (RadioGroup) findViewById(R.id.cangnali);
        mp=MediaPlayer.create(this,R.raw.click);
        btnzuoshi.setOnClickListener(this);
        jiyan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any button in jiyan other than wuyan selects "7".
                if(jiyan.getCheckedRadioButtonId()==R.id.wuyan){
                    num="5";
                }else{
                    num="7";
                }
            }
        });

        cangnali.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // cangtou maps to "1", cangzhong to "3", and any other checked button to "2".
                if(cangnali.getCheckedRadioButtonId()==R.id.cangtou){
                    cang="1";
                }else if(cangnali.getCheckedRadioButtonId()==R.id.cangzhong){
                    cang="3";
                }else{
                    cang="2";
                }
            }
        });
    }


    /**
     * Accepts only chars from 0x4E00 up to but not including 0x9FA5, one UTF-16 unit at a time, so
     * "春a" fails at 'a'. An empty string returns true, which is why onClick checks for emptiness
     * separately.
     */
    public boolean isChinese(String ss) {
        for (int i = 0; i < ss.length(); i++) {
            char ch= ss.charAt(i);
            if (!(ch >= 0x4E00 && ch < 0x9FA5)) {
                return false;
            }
        }
        return true;
    }

    public void onBack(View view){
        finish();
    }
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.btnZuoShi) {

            // The use is spent and saved only when the input passes the checks below.
            if(aicount==0){
                Toast.makeText(this,"AI作诗现阶段每天限制两次使用，请明天再来",Toast.LENGTH_LONG).show();
                return;
            }

            // Declared final so the worker thread below can capture the trimmed text.
            final String xiezi = edtSearch.getText().toString().trim();

            if(!isChinese(xiezi)){
                Toast.makeText(this,"只能输入汉字",Toast.LENGTH_LONG).show();
                return;
            }

            // Length counts UTF-16 units; since isChinese already passed, each unit is one
            // character, so 1 to 8 characters get through.
            if (xiezi.equals("") || xiezi.length() > 8) {
                Toast.makeText(this,"请输入1至8个汉字",Toast.LENGTH_LONG).show();
            } else {
                // The use is committed before the request runs, so a failed or empty response
                // still costs it.
                aicount--;
                mSP.edit().putInt("aicount", aicount).commit();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // join makes the worker wait until appcode has been fetched; if
                            // interrupted, it goes on with whatever appcode holds at that moment.
                            keyThread.join();
                        } catch (InterruptedException e) {
                        }
                        String peom=PoemUtil.aipeom(xiezi,num,cang,appcode);
                        Message msg = mHandler.obtainMessage(1);
                        msg.obj=peom;
                        // The result goes through the handler rather than being set on textView
                        // here, because views may only be changed on the main thread.
                        mHandler.sendMessageDelayed(msg, 10);
                    }
                }).start();
            }
        }
        // The early returns above skip the click sound, while both the length rejection and the
        // accepted path reach it.
        startSound();
    }


    /**
     * Each call releases the previous player and creates a new one, so one player is held at a
     * time; onDestroy releases the last.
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

}
