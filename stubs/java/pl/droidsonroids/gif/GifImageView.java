/*
 * Stand-in for android-gif-drawable's GifImageView (its native decoder fails on the JVM): an
 * ImageView that the stroke layout holds and BiShunActivity gives a GifDrawable.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
