/*
 * Checks the stroke-order screen: the dictionary line built for a character, the GIF fetched from
 * the server and cached under xiezi/bishun on external storage, the one-character rule, and the
 * hand-off to the online dictionary screen. The timing cases either hold the server with a second
 * client or point the HTTP proxy port at a local socket that cuts its reply short.
 */
package cn.cyvotec.word.textwritter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BiShunActivityTest extends Host {

    private static BiShunActivity open(String word) {
        return Robolectric.buildActivity(BiShunActivity.class, new Intent().putExtra("word", word)).setup().get();
    }

    private static String line(BiShunActivity screen) {
        return ((TextView) screen.findViewById(R.id.textView3)).getText().toString();
    }

    @Test
    public void showsTheDictionaryLineAndTheDownloadedStrokes() throws Exception {
        BiShunActivity screen = open("人");
        // The line joins the character, a newline, then stroke count, radical and numbered pinyin
        // from word.db.
        assertEquals("人\n[笔画]:2,[部首]:人,[拼音]:ren2", line(screen));
        ImageView gif = screen.findViewById(R.id.gifview);
        waitFor(() -> gif.getDrawable() != null);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "xiezi/bishun/人.gif").isFile());
    }

    @Test
    public void asksForOneCharacterAndSaysWhenTheServerLacksIt() throws Exception {
        BiShunActivity screen = Robolectric.setupActivity(BiShunActivity.class);
        EditText field = screen.findViewById(R.id.edtSearch);
        // The server answers one client at a time, so holding it keeps the download for 一 pending
        // while the field changes.
        Socket other = holdServer();
        field.setText("一");
        // The field changes while 一 downloads, which still saves it as 一.
        field.setText("一二");
        // Two characters are refused with a toast instead of being looked up.
        assertEquals("请确定只输入一个汉字", toast());
        release(other);
        // 鹅 has no dictionary row, giving the fallback line, and the server has no GIF for it,
        // giving the not-found toast.
        field.setText("鹅");
        assertEquals("暂无释义，请点击更多释义在线查看", line(screen));
        waitFor(() -> "此字暂未收录笔顺".equals(toast()));
        waitFor(() -> new File(Environment.getExternalStorageDirectory(), "xiezi/bishun/一.gif").isFile());
    }

    @Test
    public void aDownloadCutOffMidwayLeavesNoFileTakenAsCached() throws Exception {
        // Port 0 lets the system pick a free port; backlog 1 on loopback is enough for the single
        // request.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // setProperty returns the previous port, which finally restores so later tests reach the
        // usual server.
        String stubPort = System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                socket.getInputStream().read(new byte[4096]);
                // The header promises 1000 bytes but only six follow.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\nGIF89a".getBytes());
                Thread.sleep(500);
                // Linger with timeout 0 makes the close send a reset, so the client sees the body
                // broken off instead of a clean end.
                socket.setSoLinger(true, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        try {
            ((EditText) Robolectric.setupActivity(BiShunActivity.class).findViewById(R.id.edtSearch)).setText("中");
            waitFor(() -> "此字暂未收录笔顺".equals(toast()));
        } finally {
            System.setProperty("http.proxyPort", stubPort);
            server.close();
        }
        // The partial body must not remain as 中.gif, or a later lookup would take it as a cached
        // stroke image.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "xiezi/bishun/中.gif").exists());
    }

    @Test
    public void moreMeaningsOpensTheOnlineDictionaryForTheWord() {
        BiShunActivity screen = open("天");
        screen.findViewById(R.id.btnBaiduMore).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaiduHanZiActivity.class.getName(), next.getComponent().getClassName());
        WebView page = Robolectric.buildActivity(BaiduHanZiActivity.class, next).setup().get().findViewById(R.id.webview);
        // 天 appears percent-encoded as its three UTF-8 bytes in the wd parameter.
        assertEquals("https://hanyu.baidu.com/s?wd=%E5%A4%A9", shadowOf(page).getLastLoadedUrl());
    }
}
