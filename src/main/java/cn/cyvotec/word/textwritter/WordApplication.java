/*
 * Copies the bundled word.db asset into the app's database path when the process starts and no
 * such file exists yet, so an existing database is never overwritten. On any failure the message
 * is only logged and startup carries on.
 */
package cn.cyvotec.word.textwritter;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Puts the shipped word.db in place before any screen opens it: SQLiteHelper creates no tables.
 */
public class WordApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        File db = getDatabasePath("word.db");
        if (!db.exists()) {
            try {
                db.getParentFile().mkdirs();
                InputStream is = getAssets().open("word.db");
                FileOutputStream fos = new FileOutputStream(db);
                int len = 0;
                byte[] buffer = new byte[1444];
                // Copies chunk by chunk until read returns -1 at end of stream, writing only the
                // len bytes filled each pass.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                is.close();
                fos.close();
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage());
            }
        }
    }
}
