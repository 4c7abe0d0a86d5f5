/*
 * Lets a RecyclerView measure itself as usual, then cuts its measured height down to maxHeight
 * when that value is positive. The cap comes from the maxHeight styled attribute or from
 * setmMaxHeight.
 */
package com.velvatra.android.pt.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.dialog.IconFontStyleable;

public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(3119);
        initAttributes(context,attrs);
        AppMethodBeat.o(3119);
    }
    public MaxHeightRecyclerView(Context context, AttributeSet attrs,  int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(3120);
        initAttributes(context,attrs);
        AppMethodBeat.o(3120);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        AppMethodBeat.i(3123);
        TypedArray a = context.obtainStyledAttributes(attrs, IconFontStyleable.MaxHeightRecyclerView);
        // The current field, 0 on a new view, is the fallback, so a missing attribute means no
        // cap. match_parent and wrap_content come back negative and likewise leave the height
        // uncapped.
        maxHeight = a.getLayoutDimension(IconFontStyleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        a.recycle();
        AppMethodBeat.o(3123);
    }

    public int getmMaxHeight() {
        return maxHeight;
    }

    public void setmMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        AppMethodBeat.i(3125);
        super.onMeasure(widthSpec, heightSpec);
        // This only ever shrinks the height: with maxHeight at 600px, a 900px result becomes
        // 600px, while 400px stays 400px. The measured width is kept.
        if (maxHeight > 0 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
        AppMethodBeat.o(3125);
    }
}
