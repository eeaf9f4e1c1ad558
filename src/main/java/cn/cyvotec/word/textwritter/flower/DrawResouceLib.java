/*
 * Preloads fourteen flower drawables as small bitmaps and hands them out by number. loadPic must
 * run before getByNum, because until then every bitmap field is null. FlowerActivity runs it in
 * onCreate, and MyFlower then picks from the loaded set.
 */
package cn.cyvotec.word.textwritter.flower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.cyvotec.word.textwritter.R;

public class DrawResouceLib {
    Context context;
    /**
     * Target size in pixels for every scaled picture. Changing these after loadPic does not affect
     * bitmaps that are already loaded.
     */
    int vWidth=70;
    int vHeight=70;
    public Bitmap bitmap1,bitmap2,bitmap3,bitmap4,bitmap5,bitmap6,bitmap7,bitmap8,bitmap9;
    public Bitmap bitmap10,bitmap11,bitmap12,bitmap13,bitmap14;
    public DrawResouceLib(Context context){
        this.context=context;
    }
    public void loadPic(){
        // Every line follows the same pattern: the resource is decoded at full size and then
        // scaled with filtering to vWidth by vHeight, so each field holds a 70x70 copy.
        bitmap1= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_daisy_orange),vWidth,vHeight,true);
        bitmap2= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_daisy_pink),vWidth,vHeight,true);
        bitmap3= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_daisy_purple),vWidth,vHeight,true);
        bitmap4= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_daisy_red),vWidth,vHeight,true);
        bitmap5= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_daisy_white),vWidth,vHeight,true);
        bitmap6= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_daisy_yellow),vWidth,vHeight,true);
        bitmap7= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_green_1),vWidth,vHeight,true);
        bitmap8= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_green_2),vWidth,vHeight,true);
        bitmap9= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_green_3),vWidth,vHeight,true);
        bitmap10= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_rose_pink),vWidth,vHeight,true);
        bitmap11= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_rose_red),vWidth,vHeight,true);
        bitmap12= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_rose_pink2),vWidth,vHeight,true);
        bitmap13= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_rose_white),vWidth,vHeight,true);
        bitmap14= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_rose_yellow),vWidth,vHeight,true);
    }

    /**
     * Numbers 1 to 14 select bitmap1 to bitmap14 in order. Any other value, such as 0, 15 or a
     * negative number, falls through to bitmap6, so getByNum(0) and getByNum(6) return the same
     * bitmap.
     */
    public Bitmap getByNum(int num){
        if(num==1)
            return bitmap1;
        if(num==2)
            return bitmap2;
        if(num==3)
            return bitmap3;
        if(num==4)
            return bitmap4;
        if(num==5)
            return bitmap5;
        if(num==6)
            return bitmap6;
        if(num==7)
            return bitmap7;
        if(num==8)
            return bitmap8;
        if(num==9)
            return bitmap9;
        if(num==10)
            return bitmap10;
        if(num==11)
            return bitmap11;
        if(num==12)
            return bitmap12;
        if(num==13)
            return bitmap13;
        if(num==14)
            return bitmap14;
        // This fallback is also what MyFlower's random draw of 0 reaches.
        return bitmap6;
    }
}
