/*
 * Base drawable owning one Paint that subclasses draw with, set up as an anti-aliased fill in
 * opaque grey, with colour, alpha and colour filter applied directly to that paint.
 */
package widget;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class PaintDrawable2 extends Drawable {

    public Paint paint;

    public PaintDrawable2() {
        super();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }


    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, regardless of the current paint colour or alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
