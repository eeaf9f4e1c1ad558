/*
 * A flower stamp: the constructor picks one of the preloaded pictures from FlowerActivity's shared
 * DrawResouceLib at random and keeps it. draw places that picture's top-left corner at the stored
 * point, and move does nothing.
 */
package cn.cyvotec.word.textwritter.flower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.Random;

public class MyFlower extends BaseAction{

    private float startX;
    private float startY;
    private Drawable bk;
    private int size;
    Bitmap bitmap;
    Context context;
    Matrix matrix =new Matrix();
    Paint paint;
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }
    MyFlower(Context context,float startX,float startY){
        this.startX=startX;
        this.startY=startY;
        Random rand=new Random();
        // nextInt(15) gives 0 to 14. Since 0 falls to getByNum's default, bitmap6 comes up twice
        // as often as each other picture.
        int numm=rand.nextInt(15);
        bitmap=FlowerActivity.resourceLib.getByNum(numm);
    }
    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap,startX,startY,paint);

    }

    @Override
    public void move(float x, float y) {

    }

}
