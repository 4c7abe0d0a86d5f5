package com.velvatra.lux.widget.subscaleview;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * The served subsampling image view, with the event listener under the names its callers use
 * (onPreviewLoadFailed, onImageLoadFailed, onTileLoadFailed).
 */
public class LuxSubsamplingScaleImageView extends SubsamplingScaleImageView {

    public LuxSubsamplingScaleImageView(Context context) {
        super(context);
    }

    public LuxSubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageEventListener(final OnImageEventListener listener) {
        super.setOnImageEventListener(listener == null ? null : new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {
                listener.onReady();
            }

            @Override
            public void onImageLoaded() {
                listener.onImageLoaded();
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                listener.onPreviewLoadFailed(e);
            }

            @Override
            public void onImageLoadError(Exception e) {
                listener.onImageLoadFailed(e);
            }

            @Override
            public void onTileLoadError(Exception e) {
                listener.onTileLoadFailed(e);
            }

            @Override
            public void onPreviewReleased() {
                listener.onPreviewReleased();
            }
        });
    }

    public interface OnImageEventListener {
        void onReady();

        void onImageLoaded();

        void onPreviewLoadFailed(Exception e);

        void onImageLoadFailed(Exception e);

        void onTileLoadFailed(Exception e);

        void onPreviewReleased();
    }
}
