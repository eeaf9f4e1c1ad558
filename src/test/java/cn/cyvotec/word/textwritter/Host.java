package cn.cyvotec.word.textwritter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;

import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.StubServer;

/**
 * The host's part of every run: the stand-in server up, media info for the players, mounted
 * external storage and the storage permission granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    static final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUpHost() throws Exception {
        StubServer.start();
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper while the app's own threads work, until done holds. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }

    /** Another client, which the stand-in server, serving one at a time, waits on until release. */
    static Socket holdServer() throws Exception {
        return new Socket(InetAddress.getLoopbackAddress(), Integer.getInteger("http.proxyPort"));
    }

    static void release(Socket other) throws Exception {
        other.getOutputStream().write("GET http://poemkey.example/aipoemkey.txt HTTP/1.1\r\n\r\n".getBytes());
        while (other.getInputStream().read() != -1) {
        }
        other.close();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MY", Context.MODE_PRIVATE);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
