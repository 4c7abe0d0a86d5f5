/*
 * Shows icon-font glyphs by sharing one Typeface, loaded from the iconfont asset, across all
 * instances through static fields. Attaching to a window loads it if needed, applies it and counts
 * the view. Detaching removes it and decrements the count, and the shared Typeface is dropped when
 * the count reaches zero. getTypeface also loads it on demand, so it can return a Typeface even
 * while no view is attached.
 */
package com.velvatra.android.luxalbum.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bx.calmelor.trace.core.AppMethodBeat;

/**
 * 展示iconfont的TextView
 */
public class IconfontTextView extends AppCompatTextView {

    /**
     * Shared by all instances; null until first loaded, and again after the last attached view
     * detaches.
     */
    public static Typeface typeface;

    /**
     * Number of attached views currently using the shared typeface.
     */
    public static int refCount;

    public IconfontTextView(Context context) {
        this(context, null);
    }

    public IconfontTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconfontTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        AppMethodBeat.i(15478);
        super.onAttachedToWindow();
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont/yuericonfont.ttf");
            } catch (Exception e) {
                AppMethodBeat.o(15478);
                return;
            }
        }
        this.setTypeface(typeface);
        this.setIncludeFontPadding(false);
        refCount++;
        AppMethodBeat.o(15478);
    }

    @Override
    public void onDetachedFromWindow() {
        AppMethodBeat.i(15479);
        this.setTypeface(null);
        refCount--;
        // Only the last detaching view releases the shared Typeface; the next attach or
        // getTypeface call loads it again.
        if (refCount == 0) {
            typeface = null;
        }
        super.onDetachedFromWindow();
        AppMethodBeat.o(15479);
    }

    @Override
    public Typeface getTypeface() {
        AppMethodBeat.i(15481);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont/yuericonfont.ttf");
            } catch (Exception e) {
                // 加载失败时返回 null
            }
        }
        AppMethodBeat.o(15481);
        return typeface;
    }
}
