/*
 * Draws a rounded rectangle in one paint color, with a small triangular pointer on its top or
 * bottom edge. The body is inset by the pointer height on the pointer's side. pointerAlign places
 * the pointer near the left, in the center or near the right. With autoRadius, the corner radius
 * follows half the bounds height. getPadding adds the pointer height on that side, so content laid
 * out with it sits inside the body.
 */
package com.velvatra.lib.reddot.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class BubbleDrawable extends Drawable {
    public boolean autoRadius;
    public Paint paint;
    /**
     * Pointer height in pixels; pointerWidth is its base width.
     */
    public int pointerHeight;
    public Path path;
    /**
     * 0 is left, 1 is center and 2 is right; any other value puts the pointer at x 0.
     */
    @PointerAlign
    public int pointerAlign;
    /**
     * 2 puts the pointer on the bottom edge; any other value puts it on top.
     */
    @PointerLocation
    public int pointerLocation;
    public int pointerWidth;
    public float radius;

    public @interface PointerAlign {
    }

    public @interface PointerLocation {
    }

    @Override
    public int getOpacity() {
        // The corners and the area beside the pointer are transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    /**
     * Body bottom is the full height, minus the pointer height when the pointer is at the bottom:
     * a height of 32 with a 4 px pointer gives 28.
     */
    public final float computeBottom() {
        AppMethodBeat.i(2327);
        float height = (float) getBounds().height();
        if (this.pointerLocation == 2) {
            height -= (float) this.pointerHeight;
        }
        AppMethodBeat.o(2327);
        return height;
    }

    /**
     * Left x of the pointer base. Left and right keep 0.9 radius in from their edge, away from the
     * rounded corner. With width 60, radius 14 and pointer width 8, left gives 12.6, center 26 and
     * right 39.4.
     */
    public final float computePointerX() {
        AppMethodBeat.i(2326);
        int align = this.pointerAlign;
        float pointerX = 0.0f;
        if (align != 0) {
            if (align != 1) {
                if (align == 2) {
                    pointerX = (((float) getBounds().width()) - (this.radius * 0.9f)) - ((float) this.pointerWidth);
                }
            } else {
                pointerX = (float) ((getBounds().width() / 2) - (this.pointerWidth / 2));
            }
        } else {
            pointerX = this.radius * 0.9f;
        }
        AppMethodBeat.o(2326);
        return pointerX;
    }

    /**
     * Body top is the pointer height when the pointer is on top, else 0.
     */
    public final float computeTop() {
        float top = 0.0f;
        if (this.pointerLocation != 2) {
            top = (float) this.pointerHeight;
        }
        return top;
    }

    /**
     * The single-argument form puts the pointer on the bottom edge (location 2).
     */
    public BubbleDrawable(@PointerAlign int pointerAlign) {
        this(2, pointerAlign);
    }

    public BubbleDrawable(@PointerLocation int pointerLocation, @PointerAlign int pointerAlign) {
        AppMethodBeat.i(2319);
        this.pointerAlign = 1;
        this.pointerLocation = 2;
        this.autoRadius = true;
        this.pointerLocation = pointerLocation;
        this.pointerAlign = pointerAlign;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        AppMethodBeat.o(2319);
    }

    public void setColor(int color) {
        AppMethodBeat.i(2320);
        this.paint.setColor(color);
        invalidateSelf();
        AppMethodBeat.o(2320);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        AppMethodBeat.i(2328);
        // The pointer's base lies on the body's edge, at height minus pointerHeight for the bottom
        // or at pointerHeight for the top, so the two shapes join.
        canvas.drawRoundRect(new RectF(0.0f, computeTop(), (float) getBounds().width(), computeBottom()), this.radius, this.radius, this.paint);
        // The path is rebuilt on every draw, so size, alignment or bounds changes need no cache
        // reset.
        buildPointerPath();
        canvas.drawPath(this.path, this.paint);
        AppMethodBeat.o(2328);
    }

    public void setRadius(float radius) {
        AppMethodBeat.i(2323);
        this.radius = radius;
        invalidateSelf();
        AppMethodBeat.o(2323);
    }

    public void setPointerSize(int pointerWidth, int pointerHeight) {
        AppMethodBeat.i(2324);
        this.pointerWidth = pointerWidth;
        this.pointerHeight = pointerHeight;
        invalidateSelf();
        AppMethodBeat.o(2324);
    }

    // Triangle on the bottom edge (location 2) or the top edge, pointing outwards
    public final void buildPointerPath() {
        AppMethodBeat.i(2325);
        this.path = new Path();
        this.path.setFillType(Path.FillType.EVEN_ODD);
        this.path.moveTo(computePointerX(), this.pointerLocation == 2 ? (float) (getBounds().height() - this.pointerHeight) : (float) this.pointerHeight);
        this.path.rLineTo((float) this.pointerWidth, 0.0f);
        // The tip is half the width back and one pointer height outward: down for the bottom, up
        // for the top.
        this.path.rLineTo((float) (-(this.pointerWidth / 2)), this.pointerLocation == 2 ? (float) this.pointerHeight : (float) (-this.pointerHeight));
        this.path.rLineTo((float) (-(this.pointerWidth / 2)), this.pointerLocation == 2 ? (float) (-this.pointerHeight) : (float) this.pointerHeight);
        this.path.close();
        AppMethodBeat.o(2325);
    }

    @Override
    public boolean getPadding(Rect rect) {
        AppMethodBeat.i(2329);
        // Adds the pointer height to whatever the base class reported; returning true signals that
        // this drawable has padding.
        super.getPadding(rect);
        if (this.pointerLocation == 2) {
            rect.bottom += this.pointerHeight;
        } else {
            rect.top += this.pointerHeight;
        }
        AppMethodBeat.o(2329);
        return true;
    }

    @Override
    public void onBoundsChange(Rect rect) {
        AppMethodBeat.i(2330);
        super.onBoundsChange(rect);
        if (this.autoRadius) {
            // Bounds 32 px tall give radius 16; the half height includes the pointer strip.
            setRadius(((float) rect.height()) / 2.0f);
        }
        AppMethodBeat.o(2330);
    }
}
