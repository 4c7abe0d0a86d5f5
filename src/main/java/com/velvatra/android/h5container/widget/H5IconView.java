/*
 * Text view that draws glyphs from the font asset fonts/h5_iconfont.ttf. The font is loaded lazily
 * into one static Typeface shared by every instance. Attaching to a window loads the font if
 * needed, applies it and adds one to a static count. Detaching takes one off that count and drops
 * the shared Typeface when the count reaches zero, so the next attach or getTypeface call loads it
 * again.
 */
package com.velvatra.android.h5container.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bx.calmelor.trace.core.AppMethodBeat;

/**
 * 用于显示icon的自定义view
 */
public class H5IconView extends AppCompatTextView {

    public static Typeface iconTypeface;
    /**
     * Number of instances attached with the font applied. Only views whose counted flag is set add
     * to it, so a view that failed to load the font never takes one off it.
     */
    public static int attachedCount;
    private boolean counted;

    static {
        AppMethodBeat.i(7211);
        AppMethodBeat.o(7211);
    }

    public H5IconView(Context context) {
        this(context, null, 0);
    }

    public H5IconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Typeface getTypeface() {
        AppMethodBeat.i(7210);
        // Loads on demand, even before attach. If loading throws, the exception is dropped, the
        // field stays null and null is returned.
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/h5_iconfont.ttf");
            } catch (Exception e) {

            }
        }
        Typeface typeface = iconTypeface;
        AppMethodBeat.o(7210);
        return typeface;
    }

    @Override
    public void onAttachedToWindow() {
        AppMethodBeat.i(7207);
        super.onAttachedToWindow();
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/h5_iconfont.ttf");
            } catch (Exception e) {
                AppMethodBeat.o(7207);
                // Returns before the font is applied and before counting, so the matching detach
                // leaves attachedCount unchanged.
                return;
            }
        }
        setTypeface(iconTypeface);
        setIncludeFontPadding(false);
        attachedCount++;
        counted = true;
        AppMethodBeat.o(7207);
    }

    @Override
    public void onDetachedFromWindow() {
        AppMethodBeat.i(7209);
        // Releases this view's reference before the shared field may be cleared below.
        setTypeface(null);
        if (counted) {
            counted = false;
            attachedCount--;
            if (attachedCount == 0) {
                iconTypeface = null;
            }
        }
        super.onDetachedFromWindow();
        AppMethodBeat.o(7209);
    }

}
