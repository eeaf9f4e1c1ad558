/*
 * Writes a bitmap to filePath with an extension added from the format, and returns whether
 * compression succeeded. Exceptions are caught, printed and reported as false, and the stream is
 * closed in every case.
 */
package cn.cyvotec.word.textwritter.flower;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static boolean saveBitmap(String filePath, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        FileOutputStream outputStream = null;
        // Quality is capped at 100 but has no lower limit. A negative value reaches compress,
        // which rejects it with an exception that is caught below and returned as false.
        quality = quality > 100 ? 100 : quality;
        try {
            File file;
            switch (format) {
                case JPEG:
                    file = new File(filePath+".jpg");
                    break;
                case PNG:
                // Any format other than JPEG, such as WEBP, is written as a .png file in PNG
                // encoding, where quality has no effect because PNG is lossless.
                default:
                    file = new File(filePath+".png");
                    break;
            }
            outputStream = new FileOutputStream(file);
            if (format == Bitmap.CompressFormat.JPEG) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            } else {
                return bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
