/*
 * Shows an indeterminate spinner whose drawable is picked from an integer type. The styled
 * progressType attribute sets the type at construction, setProgressType changes it later, and both
 * paths go through updateDrawable.
 */
package com.velvatra.android.pt.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.dialog.DrawableIds;
import app.dialog.IconFontStyleable;

/**
 * @Explain 自定义progressBar
 */
public class BxProgressBar extends ProgressBar {
    public Drawable drawable;
    /**
     * 1 selects the bx_progress_type_one drawable; 0 and every other value select
     * bx_progress_default.
     */
    public int progressType;

    public BxProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public BxProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BxProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(3060);
        progressType = 0;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, IconFontStyleable.BxProgressBar);
        if (typedArray != null) {
            progressType = typedArray.getInt(IconFontStyleable.BxProgressBar_progressType, 0);
            typedArray.recycle();
        }
        updateDrawable();
        AppMethodBeat.o(3060);
    }

    public final void updateDrawable() {
        AppMethodBeat.i(3061);
        if (progressType == 1) {
            drawable = getResources().getDrawable(DrawableIds.bx_progress_type_one);
        } else {
            drawable = getResources().getDrawable(DrawableIds.bx_progress_default);
        }
        // The bounds are fixed at 1..16 on both axes whichever drawable was chosen. The drawable
        // is then installed as the indeterminate one, so progress values set on this bar are not
        // drawn.
        drawable.setBounds(1, 1, 16, 16);
        setIndeterminateDrawable(drawable);
        setIndeterminate(true);
        AppMethodBeat.o(3061);
    }

    public void setProgressType(int type) {
        AppMethodBeat.i(3062);
        // Storing the type alone changes nothing visible; updateDrawable must run to swap the
        // drawable.
        this.progressType = type;
        updateDrawable();
        AppMethodBeat.o(3062);
    }
}
