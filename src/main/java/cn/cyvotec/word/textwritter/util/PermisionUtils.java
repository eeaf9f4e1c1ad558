/*
 * Asks the given activity for WRITE_EXTERNAL_STORAGE only when it is not yet granted; the user's
 * answer reaches that activity's permission-result callback with request code 1.
 */
package cn.cyvotec.word.textwritter.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermisionUtils {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Asks for the storage write permission when it has not been granted yet.
     */
    public static void verifyStoragePermissions(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
