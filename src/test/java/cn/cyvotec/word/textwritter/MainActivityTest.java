/*
 * Drives the launcher screen: every button opens its target screen, which does not finish at once;
 * the shown character follows the list and index kept in preferences and word.db; next wraps to
 * the start; the sound button downloads and plays the pinyin audio or toasts on failure; the
 * font-size dialog saves the slider value; and the banner loads. launch builds MainActivity from
 * the package's launcher intent and first checks that this intent targets it.
 */
package cn.cyvotec.word.textwritter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cyvotec.word.textwritter.flower.FlowerActivity;
import cn.cyvotec.word.textwritter.util.SQLiteHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

public class MainActivityTest extends Host {

    private ActivityController<MainActivity> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.cyvotec.word.textwritter");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup runs create, start and resume, so onResume has loaded the list before any test
        // reads the text.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /**
     * getTextSize reports pixels while the app sets sp, so expected sizes are converted with the
     * test display metrics.
     */
    private static float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensEveryScreen() {
        MainActivity main = launch().get();
        int[] buttons = {R.id.btnDocument, R.id.btnFont, R.id.btnCaizi, R.id.btnAiPoem, R.id.btnFlower,
                R.id.btnFeedBack, R.id.btnBiShun};
        Class<?>[] screens = {ChoseDocumentActivity.class, FontChoseActivity.class, CaiziActivity.class,
                AiPeomActivity.class, FlowerActivity.class, FeedBackActivity.class, BiShunActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each target is built from the captured intent; isFinishing false shows it did not
            // close itself during setup.
            assertFalse(Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get().isFinishing());
        }
    }

    @Test
    public void practisesTheListChosenOnTheListScreen() {
        prefs().edit().putFloat("fontsize", 40).commit();
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        TextView word = main.findViewById(R.id.word);
        // The default list starts at 的.
        assertEquals("的", word.getText().toString());
        assertEquals(sp(40), word.getTextSize(), 0.1);

        // Pausing and resuming makes onResume reread docindex after row 1 is tapped on the
        // chooser.
        controller.pause();
        ChoseDocumentActivityTest.row(Robolectric.setupActivity(ChoseDocumentActivity.class), 1).performClick();
        controller.resume();
        // Row 1 is the yinianji list, which starts at 天.
        assertEquals("天", word.getText().toString());
        main.findViewById(R.id.btnNext).performClick();
        assertEquals("地", word.getText().toString());
        // The step was saved: yinianji's index is now 1.
        assertEquals(1, new SQLiteHelper(main).selectLevelWord("yinianji").getIndex());

        main.findViewById(R.id.btnBiShun).performClick();
        assertEquals("地", shadowOf(main).getNextStartedActivity().getStringExtra("word"));
    }

    @Test
    public void nextGoesBackToTheStartAfterTheLast() {
        // Index 7 is the last of changyong's eight characters, so next wraps to index 0.
        new SQLiteHelper(RuntimeEnvironment.getApplication()).updateWordIndex("changyong", 7);
        MainActivity main = launch().get();
        TextView word = main.findViewById(R.id.word);
        assertEquals("人", word.getText().toString());
        main.findViewById(R.id.btnNext).performClick();
        assertEquals("的", word.getText().toString());
    }

    @Test
    public void soundPlaysTheDownloadedPinyin() throws Exception {
        launch().get().findViewById(R.id.btnSound).performClick();
        // 的 has pinyin de5, downloaded to xiezi/pinyin as an mp3.
        File mp3 = new File(Environment.getExternalStorageDirectory(), "xiezi/pinyin/de5.mp3");
        // played, filled by Host, records each MediaPlayer source, so this proves the saved file
        // was played.
        waitFor(() -> played.contains(DataSource.toDataSource(mp3.getPath())));
        // The saved file must match the server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/pinyin3/de5.mp3")), Files.readAllBytes(mp3.toPath()));
    }

    @Test
    public void soundSaysWhenTheDownloadFails() throws Exception {
        // With list 2 chosen, the audio download for its character fails and the screen reports it
        // by toast.
        prefs().edit().putInt("docindex", 2).commit();
        launch().get().findViewById(R.id.btnSound).performClick();
        waitFor(() -> "加载网络资源失败".equals(toast()));
    }

    @Test
    public void fontSizeDialogSavesTheSliderValue() {
        prefs().edit().putFloat("fontsize", 30).commit();
        MainActivity main = launch().get();
        main.findViewById(R.id.btnFontSize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title shows the saved size as a float.
        assertEquals("当前选择字号：30.0", ((TextView) dialog.findViewById(R.id.titleCurrentSize)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(72);
        dialog.findViewById(R.id.btn_save_pop).performClick();
        assertEquals(72, prefs().getFloat("fontsize", 0), 0);
        assertEquals(sp(72), ((TextView) main.findViewById(R.id.word)).getTextSize(), 0.1);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannerShowsThePictureThroughGlide() throws Exception {
        ImageView banner = launch().get().findViewById(R.id.banner);
        // The image loads asynchronously, so the test waits for the drawable.
        waitFor(() -> banner.getDrawable() != null);
    }
}
