/*
 * A touch view that stamps flower pictures along the finger's path. It holds two bitmaps: mBitmap,
 * a black or loaded background that is stretched to fill the view, and mBitmap2, a transparent
 * layer that MyFlower objects draw into as the touch moves. The flowers of each stroke are kept as
 * one list in saveList, so undo can clear the layer and replay the remaining strokes.
 * initializePen must run before touches are handled or the pen setters are used. getImageBitmap
 * and reset take their size from the last onDraw.
 */
package cn.cyvotec.word.textwritter.flower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;

public class DrawingView2 extends View {
    private static final String TAG = "DrawingView";
    /**
     * Minimum distance in view pixels, on either axis, between two flowers placed during one drag.
     */
    private static final float TOUCH_TOLERANCE = 60;
    /**
     * Background scale factors from the last onDraw, computed as canvas size over background size.
     * They are static, so every instance of this view shares them.
     */
    public static float mProportionX,mProportionY;
    public Context context;
    private Bitmap mBitmap;
    private Bitmap mBitmap2;

    private Canvas mCanvas;
    private Canvas mCanvas2;

    private Path mPath;
    private Paint mBitmapPaint;

    private Paint mPaint;

    private boolean mDrawMode;
    private int mPaintBarPenColor;
    private float mPaintBarPenSize;

    private DrawPath mLastDrawPath;   //上一条绘制路径
    private LinkedList<DrawPath> savePath;//画笔路径
    /**
     * Undo history holding one list per finished stroke, with the flowers in the order they were
     * placed.
     */
    private LinkedList<ArrayList<MyFlower>> saveList;//画笔路径

    private float mProportion = 0;
    private float mX, mY;
    /**
     * Flowers of the stroke in progress. The list is started on ACTION_DOWN and pushed into
     * saveList on up or cancel.
     */
    private ArrayList<MyFlower> tempList;

    private Bitmap mOriginBitmap;

    private Matrix matrix;
    private float mWidth,mHeight;

    public DrawingView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    DrawingView2(Context context) {
        this(context, null);
    }

    public DrawingView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 绘制工具类初始化
     */
    private void init(Context context) {
        Log.d(TAG, "init: ");

        this.context=context;
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mDrawMode = false;
        savePath = new LinkedList<DrawPath>();//路径存储的list集合
        saveList = new LinkedList<ArrayList<MyFlower>>();
        matrix=new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the offered sizes as they are, whatever the spec mode, so the view takes all the
        // space its parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmaps are created only on the first size change, the background black and the flower
        // layer transparent over it. Every call rebuilds both canvases, so a loaded picture stays.
        if(mBitmap==null){
            mBitmap = Bitmap.createBitmap (w, h, Bitmap.Config.ARGB_8888);
            mBitmap.eraseColor(Color.BLACK);
        }
        if(mBitmap2==null){
            mBitmap2=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        mCanvas = new Canvas(mBitmap);
        mCanvas2 =new Canvas(mBitmap2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth=canvas.getWidth();
        mHeight=canvas.getHeight();

        // Example: a 540x960 picture in a 1080x1920 view gives 2.0 on both axes. A 1000x500
        // picture gives 1.08 and 3.84, so it is stretched to fill the view rather than
        // letterboxed, and the translation below works out to zero.
        mProportionY = (float) canvas.getHeight() / mBitmap.getHeight();
        mProportionX= (float) canvas.getWidth() / mBitmap.getWidth();
        matrix.reset();
        matrix.postScale(mProportionX,mProportionY);
        matrix.postTranslate((canvas.getWidth()-mBitmap.getWidth()*mProportionX)/2,(canvas.getHeight()-mBitmap.getHeight()*mProportionY)/2);

        canvas.drawBitmap(mBitmap, matrix, mBitmapPaint);
        // The flower layer is drawn unscaled at the origin, so each flower stays where the raw
        // touch coordinates put it.
        canvas.drawBitmap(mBitmap2, 0, 0, mBitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float mapX,mapY;
        // Returning false lets other handlers receive the event. Only initializePen or reset turns
        // drawing mode on.
        if (!mDrawMode) {      //当不处于绘制模式的时候不执行绘制工作
            return false;
        }
        //左右等比例放大情况下使用比例系数
        if (mProportion != 0){
            //获取到的是原图上的坐标(级放大后的图片上直接获取到的坐标位置*压缩比)
            mapX = event.getX()/mProportionX;
            mapY = event.getY()/mProportionY;
        }else{
            // While mProportion is zero, which is its starting value, touches stay in view pixels
            // and match the unscaled flower layer.
            mapX = event.getX();
            mapY = event.getY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mLastDrawPath != null) {
                    mPaint.setColor(mPaintBarPenColor);
                    mPaint.setStrokeWidth(mPaintBarPenSize);
                }
                // Each press starts a new stroke list and places its first flower immediately at
                // the press point.
                tempList=new ArrayList<>();
                MyFlower flower=new MyFlower(context,mapX,mapY);
                tempList.add(flower);
                flower.draw(mCanvas2);
                mX = mapX;
                mY = mapY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(mapX - mX);
                float dy = Math.abs(mapY - mY);
                // Example: with the last flower at (100,100), a move to (130,170) places a flower
                // because dy is 70. A move to (150,150) does not, because both gaps are 50.
                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                    MyFlower flower2=new MyFlower(context,mapX,mapY);
                    tempList.add(flower2);
                    flower2.draw(mCanvas2);
                    // The anchor moves only when a flower is placed, so spacing is measured from
                    // the last flower rather than from the last event.
                    mX =mapX;
                    mY = mapY;
                }
                break;
            case MotionEvent.ACTION_UP:
                MyFlower flower3=new MyFlower(context,mapX,mapY);
                tempList.add(flower3);
                flower3.draw(mCanvas2);
                // The stroke is added to the undo history on up, or on cancel below.
                saveList.add(tempList);
                break;
            // A cancelled stroke keeps the flowers placed so far but gets no closing flower.
            case MotionEvent.ACTION_CANCEL:
                saveList.add(tempList);
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 初始化默认画笔
     */
    public void initializePen() {
        // Turns drawing mode on and builds the Paint that setPenSize, setPenColor and their
        // getters use. Those methods throw if called before this one, because mPaint is still
        // null.
        mDrawMode = true;
        mPaint = null;
        mPaint = new Paint();

        mPaint.setAntiAlias(true);
        mPaint.setDither(true);        //优化笔刷效果，会有真机的颜色效果
        mPaint.setFilterBitmap(true);
        mPaint.setStyle(Paint.Style.STROKE);     //空心画笔
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);    //设置笔刷样式
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));   //设置图形重叠时的处理方式
    }

    /**
     * 设置背景颜色
     * @param color Color
     */
    @Override
    public void setBackgroundColor(int color) {
        // Fills the whole background bitmap and covers any loaded picture. onSizeChanged must
        // already have run so that mCanvas exists.
        mCanvas.drawColor(color);
        super.setBackgroundColor(color);
    }

    /**
     * 设置画笔大小的方法
     */
    public void setPenSize(float penSize) {
        mPaintBarPenSize = penSize;
        mPaint.setStrokeWidth(penSize);
    }

    /**
     * 获取当前画笔大小
     */
    public float getPenSize() {
        return mPaint.getStrokeWidth();
    }

    /**
     * 设置画笔颜色
     */
    public void setPenColor(@ColorInt int penColor) {
        mPaintBarPenColor = penColor;
        mPaint.setColor(penColor);
    }

    /**
     * 获取当前画笔颜色
     */
    @ColorInt
    public int getPenColor() {
        return this.mPaint.getColor();
    }

    /**
     * 获取当前画布上的图片
     */
    public Bitmap getImageBitmap() {
        // The result has the drawing area's size, mWidth and mHeight from the last onDraw: the
        // background is scaled as on screen and the flower layer is drawn at the origin over it.
        Bitmap bitmap = Bitmap.createBitmap((int) mWidth, (int) mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Rebuilds the same transform onDraw uses, so the returned image matches the screen. If
        // mWidth or mHeight is still zero from before any onDraw, createBitmap above throws.
        matrix.reset();
        matrix.postScale(mProportionX,mProportionY);
        matrix.postTranslate((mWidth-mBitmap.getWidth()*mProportionX)/2,(mHeight-mBitmap.getHeight()*mProportionY)/2);
        canvas.drawBitmap(mBitmap, matrix, mBitmapPaint);
        canvas.drawBitmap(mBitmap2, 0, 0, null);

        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * 导入本地图片
     */
    public void loadImage(Bitmap bitmap) {
        Log.d(TAG, "loadImage: ");
        mOriginBitmap = bitmap;  //作为备份
        // A Canvas can draw only into a mutable bitmap, so the picture is copied into a mutable
        // ARGB_8888 one, and the caller's bitmap is kept in mOriginBitmap. The flower layer is
        // left as it is. Because mBitmap is no longer null, onSizeChanged will not replace this
        // picture.
        mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);  // 创建一个可修改的bitmap
        mCanvas = new Canvas(mBitmap);
        invalidate();
    }

    /**
     * 撤销上一步操作
     */
    public void undo() {
        Log.d(TAG, "undo: recall last path");
        //从canvas2上擦除最近一笔,直接绘制剩下的笔画
        if(saveList!=null&&saveList.size()>0){
            // Replaying works because each MyFlower keeps the picture chosen in its constructor,
            // so redrawn strokes look the same as before. With an empty history nothing changes.
            mCanvas2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            saveList.removeLast();
            for(ArrayList<MyFlower> fa:saveList){
                for(MyFlower f:fa){
                    f.draw(mCanvas2);
                }
            }
            invalidate();
        }
    }

    /**
     * 清屏
     */
    public void reset() {
        Log.d(TAG, "undo: recall last path");
        // Recreates the history lists and the pen, then both layers at the size seen by the last
        // onDraw. The flower layer stays transparent, as in onSizeChanged.
        init(this.context);
        // initializePen builds a fresh Paint, so the pen goes back to Paint defaults instead of
        // the size and color set earlier.
        initializePen();
        mDrawMode = true;
        // Any picture loaded through loadImage is dropped here, and the new background is plain
        // black.
        mBitmap = Bitmap.createBitmap((int)mWidth, (int)mHeight, Bitmap.Config.ARGB_8888);
        mBitmap2 = Bitmap.createBitmap((int)mWidth, (int)mHeight, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas2 =new Canvas(mBitmap2);
        mCanvas.drawColor(Color.BLACK);
        invalidate();
    }

    //涂鸦路径类
    private class DrawPath {
        Path path;    //路径
        int paintColor;    //画笔颜色
        float paintWidth;  //画笔宽度

        DrawPath(Path path, int paintColor, float paintWidth) {
            this.path = path;
            this.paintColor = paintColor;
            this.paintWidth = paintWidth;
        }
        //获取保存的画笔颜色值
        int getPaintColor() {
            return paintColor;
        }
        //获取保存的画笔粗细值
        float getPaintWidth() {
            return paintWidth;
        }
    }
}
