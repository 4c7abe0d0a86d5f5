/*
 * Text span that applies a chosen Typeface when text is both drawn and measured. When the paint's
 * current style has bold or italic that the new face lacks, it fakes that style.
 */
package com.mivomex.common.util;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
public class SpanUtils$CustomTypefaceSpan extends TypefaceSpan {

    public Typeface typeface;

    /**
     * Passes a null family name; the typeface field must be set before the span is drawn or
     * measured, since applyTypeface reads its style.
     */
    protected SpanUtils$CustomTypefaceSpan() {
        super((String) null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    public final void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }
        // These are the old face's style bits that the new face lacks. For example, BOLD_ITALIC
        // over a plain face leaves both bits, so both fakes apply.
        int fakeStyle = oldStyle & ~tf.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.getShader();
        paint.setTypeface(tf);
    }

}
