/*
 * Stand-in for the banner library's ImageLoader (com.youth.banner 1.4), which no registry here
 * serves. GlideImageLoader extends it and only displayImage is called.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
