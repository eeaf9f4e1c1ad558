/*
 * Loads the online dictionary's search page for the character in the "word" extra, URL-encoded
 * into the query, into the layout's WebView. The back button's onBack handler only finishes the
 * activity.
 */
package cn.cyvotec.word.textwritter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import java.net.URLEncoder;

/**
 * Shows the online dictionary page for the "word" extra.
 */
public class BaiduHanZiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_baiduhanzi);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl("https://hanyu.baidu.com/s?wd=" + URLEncoder.encode(getIntent().getStringExtra("word")));
    }

    public void onBack(View view) {
        finish();
    }
}
