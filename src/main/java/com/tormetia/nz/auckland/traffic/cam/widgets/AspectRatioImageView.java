/*
 * The height is derived from the width offered by the parent and the drawable's intrinsic size,
 * and the height spec is ignored. With no drawable, or a drawable that reports no positive width,
 * the normal ImageView measuring is kept.
 */
package com.tormetia.nz.auckland.traffic.cam.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Fills the width it is given and takes the height that keeps the image's aspect ratio.
 */
public class AspectRatioImageView extends ImageView {

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // The guard prevents a division by zero, and drawables such as colours report -1 here.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division truncates: a width of 1080 with a 640x480 image gives 1080*480/640 =
        // 810.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
