/*
 * Hosts the flower drawing view and four buttons: pick a gallery picture as the background, undo
 * the last stroke, clear, and save. onCreate wires the buttons and the pen first, then loads the
 * shared DrawResouceLib that every MyFlower takes its picture from. Saving checks write
 * permission, writes a JPEG of the view's composed image under DCIM, and reports it to the media
 * store and the media scanner.
 */
package cn.cyvotec.word.textwritter.flower;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.cyvotec.word.textwritter.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FlowerActivity extends AppCompatActivity implements View.OnClickListener {
    private static int COLOR_PANEL;
    private static int BRUSH;

    /**
     * Request code for the gallery picker. onActivityResult handles only this code.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESIZE_REQUEST_CODE = 2;

    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    private DrawingView2 mDrawingView;
    private ImageButton mColorPanel;
    private ImageButton mUndo;
    private ImageButton mSave;
    private ImageButton mReset;

    private String path;

    /**
     * Static so MyFlower can reach it without a reference. It must be loaded before any touch
     * creates a flower.
     */
    public  static DrawResouceLib resourceLib;
    WindowManager wm;
    int Screen_height;
    int Screen_width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main1);
        initViews();
        initPaintMode();
        checkPermissions();
        resourceLib=new DrawResouceLib(this);
        resourceLib.loadPic();
        wm=(WindowManager)getSystemService(Service.WINDOW_SERVICE);
        Screen_width=wm.getDefaultDisplay().getWidth();
        Screen_height=wm.getDefaultDisplay().getHeight();

    }

    private void initViews() {
        mDrawingView = (DrawingView2) findViewById(R.id.img_screenshot);
        mColorPanel = (ImageButton) findViewById(R.id.color_panel);
        mUndo = (ImageButton) findViewById(R.id.undo);
        mSave = (ImageButton) findViewById(R.id.save);
        mReset=(ImageButton)findViewById(R.id.reset);

        mColorPanel.setOnClickListener(this);
        mUndo.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mReset.setOnClickListener(this);

        initPaintMode();
    }

    /**
     * 初始化画笔模式
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initPaintMode() {
        // getColor(int) on Context needs API 23, hence the annotation. initializePen must come
        // first, because setPenSize and setPenColor write to the Paint it creates.
        mDrawingView.initializePen();
        mDrawingView.setPenSize(10);
        mDrawingView.setPenColor(getColor(R.color.red));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Cancelled or failed results are ignored, and the current background stays.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    try {
                        // The picker returns a content URI, and its DATA column gives a file path
                        // that is decoded and loaded as the new background. Any exception, such as
                        // a null cursor or a failed decode reaching loadImage, is only printed,
                        // and the view keeps its picture.
                        Uri selectedImage = data.getData();
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        path = c.getString(columnIndex);
                        c.close();
                        Bitmap bitmap;
                        bitmap = BitmapFactory.decodeFile(path);
                        mDrawingView.loadImage(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.color_panel:
                // The color_panel button opens the system gallery picker. Its result comes back in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, IMAGE_REQUEST_CODE);

                break;
            case R.id.reset:
                mDrawingView.reset();
                break;
            case R.id.save:
                saveImage();
                break;
            case R.id.undo:
                mDrawingView.undo();
                break;
        }
    }

    /**
     * 载入本地图片
     */
    public void loadImage() {
        // Decodes the bundled raw picture and makes it the background through the view's
        // loadImage.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.raw.poem);
        mDrawingView.loadImage(bitmap);
    }

    /**
     * 返回
     */
    public void onBack(View v) {
        finish();
    }

    /**
     * 保存图片
     */
    public void saveImage() {
        // Without permission the save stops here. checkPermissions may have just shown the
        // request, so the user must tap save again after granting it.
        if(!checkPermissions()){
            return;
        }

        // The name comes from the time to the second. Two saves within one second share a name,
        // and saveBitmap deletes the first file before writing the second. A failed save shows no
        // message.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        Date date=new Date();
        String str=formatter.format(date);
        boolean result  = this.saveBitmap(mDrawingView.getImageBitmap(), str);
        if(result){
            Toast.makeText(this, "图片已经保存到相册", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves as JPEG at quality 90. It returns true only after compression succeeds and the media
     * store and scanner have been told. A FileNotFoundException or IOException along the way,
     * including one from insertImage, returns false.
     */
    public boolean saveBitmap(Bitmap mBitmap, String name){
        String savePath;
        File filePic;
        // One device brand gets the DCIM/Camera folder. All other devices write directly into DCIM
        // under external storage.
        if(android.os.Build.BRAND.equals("Xiaomi")){
            savePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + name +".jpg";
        }else{
            savePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + name +".jpg";
        }
        filePic = new File(savePath);
        if(filePic.exists())
            filePic.delete();
        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            // The stream is flushed and registered with the media store only when compression
            // succeeds; otherwise it is closed and nothing is reported as saved.
            if (mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();
                //该句才是重点，保存图片后，下次进入相册就能找到该照片
                MediaStore.Images.Media.insertImage(this.getContentResolver(), filePic.getAbsolutePath(), name,null);
            } else {
                fos.close();
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("ERROR", e.getMessage());
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("ERROR", e.getMessage());
            return false;
        }
        //这里是保存文件产生缩略图
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse("file://" + savePath);
        intent.setData(uri);
        this.sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
        return true;

    }
    /**
     * Returns true only when write access is already granted. Otherwise it returns false and
     * requests the permission, unless the system says a rationale should be shown, in which case
     * it requests nothing.
     */
    public boolean checkPermissions() {
        boolean result = true;
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            result = false;
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //ASK FOR PERMISSION
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }

        }
        return result;
    }

    /**
     * A grant does not start a save. The next tap on save checks the permission again.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0) {
                    int writeExternalFile = grantResults[0];

                }
            }
            break;

        }
    }
}
