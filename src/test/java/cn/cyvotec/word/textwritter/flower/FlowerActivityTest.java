/*
 * Drives FlowerActivity under Robolectric with native graphics: a picture is picked through a fake
 * media provider, touches stamp flowers on DrawingView2, and results are checked by rendering the
 * view into a bitmap and reading pixels. The fields screen and view are only set by pickPicture,
 * so each test calls it before touching, drawing or clicking. One test covers a resize, saving a
 * JPEG to DCIM and reset; the other covers undo of a multi-point stroke.
 */
package cn.cyvotec.word.textwritter.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import cn.cyvotec.word.textwritter.Host;
import cn.cyvotec.word.textwritter.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowerActivityTest extends Host {
    private static final int PICTURE = Color.BLUE;

    private FlowerActivity screen;
    private DrawingView2 view;

    /** The gallery: a blue picture three times the view's size, handed back as the picked image. */
    private void pickPicture() throws Exception {
        screen = Robolectric.setupActivity(FlowerActivity.class);
        view = screen.findViewById(R.id.img_screenshot);
        File picture = new File(screen.getCacheDir(), "picked.png");
        // Three times the view's size, so the saved width equalling the view width shows the
        // picture is fitted to the view rather than kept at its own size.
        Bitmap blue = Bitmap.createBitmap(view.getWidth() * 3, view.getHeight() * 3, Bitmap.Config.ARGB_8888);
        blue.eraseColor(PICTURE);
        FileOutputStream out = new FileOutputStream(picture);
        blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The authority "media" is what makes the result URI below resolve here. The row holds one
        // value, so MatrixCursor accepts it only if the activity asks for exactly one column.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{picture.getPath()});
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        });
        // Clicking the colour panel must start a pick-for-result, which is then answered by hand.
        screen.findViewById(R.id.color_panel).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    private void touch(int action, float x, float y) {
        // Down and event times are both 0 and meta state is 0; only action and position matter to
        // the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A pixel of the screen, where a flower stamped at (x, y) has its middle. */
    private int screenAt(int x, int y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x + 35, y + 35);
    }

    private static boolean isPicture(int jpegPixel) {
        // JPEG is lossy, so pure blue is matched with a tolerance (red and green under 30, blue
        // over 225) instead of by equality.
        return Color.red(jpegPixel) < 30 && Color.green(jpegPixel) < 30 && Color.blue(jpegPixel) > 225;
    }

    @Test
    public void stampsFlowersOverThePickedPictureAndSavesIt() throws Exception {
        pickPicture();
        // A later change of the view's size keeps the picture.
        view.layout(0, 0, view.getWidth(), view.getHeight() - 10);
        assertEquals(PICTURE, screenAt(100, 100));
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_UP, 20, 20);
        assertNotEquals(PICTURE, screenAt(20, 20));

        // The folder is created first and must hold exactly one file after saving, so the save
        // writes a single image there.
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        screen.findViewById(R.id.save).performClick();
        assertEquals("图片已经保存到相册", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(view.getWidth(), jpeg.getWidth());
        // JPEG and view share a width, so view coordinates apply: (135, 135) and the bottom-right
        // corner lie away from the stamp, while (55, 55) is the middle of the flower stamped at
        // (20, 20).
        assertTrue(isPicture(jpeg.getPixel(135, 135)));
        assertTrue(isPicture(jpeg.getPixel(jpeg.getWidth() - 5, jpeg.getHeight() - 5)));
        assertFalse(isPicture(jpeg.getPixel(55, 55)));

        screen.findViewById(R.id.reset).performClick();
        // Black rather than blue shows reset clears the picture as well as the flowers.
        assertEquals(Color.BLACK, screenAt(20, 20));
    }

    @Test
    public void undoTakesBackTheWholeLastStroke() throws Exception {
        pickPicture();
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_UP, 20, 20);
        touch(MotionEvent.ACTION_DOWN, 100, 20);
        touch(MotionEvent.ACTION_MOVE, 180, 20);
        // Down, move and up make one stroke of three stamps; a single undo must clear all three
        // and leave the first stroke.
        touch(MotionEvent.ACTION_UP, 180, 120);
        screen.findViewById(R.id.undo).performClick();
        assertNotEquals(PICTURE, screenAt(20, 20));
        assertEquals(PICTURE, screenAt(100, 20));
        assertEquals(PICTURE, screenAt(180, 20));
        assertEquals(PICTURE, screenAt(180, 120));
    }
}
