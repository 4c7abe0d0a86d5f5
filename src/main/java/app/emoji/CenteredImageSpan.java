/*
 * ImageSpan that can center its drawable vertically within the font's line metrics when the
 * alignment is -100. It can also size itself from the drawable bounds or as a multiple of one
 * character's width. getSize computes and stores measuredWidth. draw positions the drawable using
 * its bounds, so the bounds must be set before the span is laid out.
 */
package app.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class CenteredImageSpan extends ImageSpan {

    /**
     * -1 means no scaling. The constructor ignores negative values, and a stored 0 also has no
     * effect because getSize requires scale > 0.
     */
    public float scale = -1;

    /**
     * Holds the width from the most recent getSize call.
     */
    public int measuredWidth;

    /**
     * When true, the width is the right edge of the drawable bounds instead of ImageSpan's own
     * measurement.
     */
    public boolean useDrawableBounds = true;

    public CenteredImageSpan(Drawable b, int verticalAlignment, float scale) {

        this(b, verticalAlignment);

        AppMethodBeat.i(16443);

        if (scale >= 0) {
            this.scale = scale;
        }

        AppMethodBeat.o(16443);
    }

    public CenteredImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        AppMethodBeat.i(16445);

        // custom alignment: center the drawable vertically within the font's line metrics
        if (mVerticalAlignment == -100) {

            Drawable b = getDrawable();
            canvas.save();

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Example: y=40, fm.top=-30, fm.bottom=8 gives a line height of 38. A drawable 20 high
            // leaves (38-20)/2=9, so transY = 40-30+9 = 19.
            int transY = y + fm.top + ((fm.bottom - fm.top) - (b.getBounds().bottom - b.getBounds().top)) / 2;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();

        } else {

            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }

        AppMethodBeat.o(16445);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        AppMethodBeat.i(16444);

        if (useDrawableBounds) {
            // The right edge equals the width only when the bounds start at x=0.
            measuredWidth = getDrawable().getBounds().right;

        } else {

            measuredWidth = super.getSize(paint, text, start, end, fm);
        }

        // scale is relative to the width of one CJK character
        if (scale > 0) {

            // Example: if "子" measures 30px and scale is 1.2, the width becomes 36, replacing
            // whichever width was computed above.
            measuredWidth = (int) (paint.measureText("子") * scale);
        }

        AppMethodBeat.o(16444);
        return measuredWidth;
    }

}
