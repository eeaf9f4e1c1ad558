/*
 * Adapts Glide to the banner library's ImageLoader, loading each banner image from path into the
 * given view.
 */
package cn.cyvotec.word.textwritter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    /**
     * Uses the application context, so the load follows the app's lifecycle rather than the
     * calling activity's.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(context.getApplicationContext()).load(path).into(imageView);

    }
}
