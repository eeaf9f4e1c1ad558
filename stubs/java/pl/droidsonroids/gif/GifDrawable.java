/*
 * Stand-in for android-gif-drawable's GifDrawable: the served package decodes with a native
 * library built only for Android, which fails on the JVM. This one decodes the file's first frame
 * with BitmapFactory and throws IOException when the file can't be decoded.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(String filePath) throws IOException {
        super(null, decode(filePath));
    }

    private static Bitmap decode(String filePath) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            throw new IOException("cannot decode " + filePath);
        }
        return bitmap;
    }
}
