/*
 * Shows a feedback form with a content field and a qqid field; pressing btnfeed checks that
 * neither field is empty and reports the result in a toast.
 */
package cn.cyvotec.word.textwritter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {
    Button btnfeed;
    EditText edtContent;
    EditText qqid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        init();
    }

    private void init() {
        btnfeed = (Button) findViewById(R.id.btnfeed);
        edtContent = (EditText) findViewById(R.id.content);
        qqid = (EditText) findViewById(R.id.qqid);
        btnfeed.setOnClickListener(this);
    }


    public void onBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnfeed) {
            String result = edtContent.getText().toString();
            String qq = qqid.getText().toString();
            // The check uses the raw text without trimming, so a field holding only spaces counts
            // as filled in.
            if (!result.equals("") && !qq.equals("")) {
                Toast.makeText(this, "您已经成功反馈", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "请输入完整qq号和内容", Toast.LENGTH_LONG).show();
            }
        }
    }


}
