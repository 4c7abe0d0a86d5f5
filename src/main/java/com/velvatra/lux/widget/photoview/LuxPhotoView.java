package com.velvatra.lux.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the preview screens; shows what an image loader puts into it.
 */
public class LuxPhotoView extends AppCompatImageView {

    public LuxPhotoView(Context context) {
        super(context);
    }

    public LuxPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuxPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
