/*
 * Spaces RecyclerView items by filling each item's offset rect, and for linear lists only it
 * paints a bar of the spacing thickness in each gap. getItemOffsets picks the grid rule or the
 * linear rule from the parent's layout manager and its orientation, and onDraw chooses the same
 * way for painting. Both passes read the pixel values held in spacing and edgeSpacing each time
 * they run. Configure through the chained setters, which turn dp into pixels with the display
 * metrics captured in the constructor.
 */
package chat.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * The fields are public, so writing this directly stores raw pixels and skips the dp
     * conversion done by setSpacing; it is also the thickness of each painted bar.
     */
    public int spacing; //分割线间隔宽高
    /**
     * Pixel gap between the outer items and the list's edges: before the first item, after the
     * last one, and on the outer sides of grid columns.
     */
    public int edgeSpacing;
    /**
     * Used only by drawDividers; its color stays the Paint default until setColor is called.
     */
    public Paint paint;
    public DisplayMetrics metrics;

    public SpacingDecoration(Context context) {
        AppMethodBeat.i(16315);
        paint = new Paint();
        metrics = context.getResources().getDisplayMetrics();
        AppMethodBeat.o(16315);
    }

    public SpacingDecoration setSpacing(int dpValue) {
        AppMethodBeat.i(16316);
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 2.75 is
        // 8.25px and becomes 8, while 3dp at density 2.5 is 7.5px and also becomes 8.
        spacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics) + 0.5f);
        AppMethodBeat.o(16316);
        return this;
    }

    public SpacingDecoration setEdgeSpacing(int dpValue) {
        AppMethodBeat.i(16317);
        edgeSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics) + 0.5f);
        AppMethodBeat.o(16317);
        return this;
    }

    public SpacingDecoration setColor(int color) {
        AppMethodBeat.i(16318);
        paint.setColor(color);
        AppMethodBeat.o(16318);
        return this;
    }

    /**
     * 由于Divider也有长宽高，每一个Item需要向下或者向右偏移
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        AppMethodBeat.i(16319);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int childPosition = parent.getChildAdapterPosition(view);
        // The adapter is read before the layout-manager check, so an adapter must be attached
        // whenever this runs.
        int itemCount = parent.getAdapter().getItemCount();

        // With no layout manager outRect is left as passed in; the tracing exit call is made
        // before each early return so every entry call stays matched.
        if (layoutManager == null) {
            AppMethodBeat.o(16319);
            return;
        }
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // get the linear rule; any other layout manager leaves outRect unchanged.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            int orientation = manager.getOrientation();
            int spanCount = manager.getSpanCount();
            getGridOffsets(orientation, spanCount, outRect, childPosition, itemCount);
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int orientation = manager.getOrientation();
            getLinearOffsets(orientation, outRect, childPosition, itemCount);
        }
        AppMethodBeat.o(16319);
    }

    /**
     * 绘制Divider
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        AppMethodBeat.i(16320);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            AppMethodBeat.o(16320);
            return;
        }
        // Grids only get offsets here, so their gaps stay unpainted and show whatever lies behind
        // the items.
        if (layoutManager instanceof GridLayoutManager) {
            AppMethodBeat.o(16320);
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int orientation = manager.getOrientation();
            drawDividers(orientation, c, parent);
        }
        AppMethodBeat.o(16320);
    }

    /**
     * The first item gets edgeSpacing before it and spacing after it, the last item gets
     * edgeSpacing after it, and the rest get spacing after them. A single item gets edgeSpacing
     * on both sides.
     */
    public final void getLinearOffsets(int orientation, Rect outRect, int childPosition, int itemCount) {
        AppMethodBeat.i(16321);
        // Each branch sets all four sides, which overwrites anything left in the rect. Spacing
        // only ever follows an item, so the first item's edgeSpacing is the only leading gap.
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (childPosition == 0) {
                outRect.set(0, edgeSpacing, 0, itemCount == 1 ? edgeSpacing : spacing);
            } else if (childPosition == itemCount - 1) {
                outRect.set(0, 0, 0, edgeSpacing);
            } else {
                outRect.set(0, 0, 0, spacing);
            }
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            if (childPosition == 0) {
                outRect.set(edgeSpacing, 0, itemCount == 1 ? edgeSpacing : spacing, 0);
            } else if (childPosition == itemCount - 1) {
                outRect.set(0, 0, edgeSpacing, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }
        }
        AppMethodBeat.o(16321);
    }

    /**
     * Gives every cell the same cross-axis total, width, so all columns come out the same size
     * while outer edges get edgeSpacing and inner seams get spacing. With spanCount 3, spacing 10
     * and edgeSpacing 20, width is (10*2 + 20*2)/3 = 20. Columns 0, 1 and 2 get left 20, 10, 0 and
     * right 0, 10, 20, so each seam adds up to 10 and each outer edge is 20.
     */
    public final void getGridOffsets(int orientation, int spanCount, Rect outRect, int childPosition, int itemCount) {
        AppMethodBeat.i(16322);
        float left = 0f;
        float top = 0f;
        float right = 0f;
        float bottom = 0f;
        float width = (float) (spacing * (spanCount - 1) + edgeSpacing * 2) / spanCount;
        // Both values treat every item as taking exactly one span.
        int column = childPosition % spanCount;
        int row = childPosition / spanCount;
        if (orientation == GridLayoutManager.VERTICAL) {
            // left falls linearly from edgeSpacing at column 0, by (width -
            // 2*edgeSpacing)/(spanCount - 1) per column, and right takes the rest of width.
            left = column * (width - edgeSpacing - edgeSpacing) / (spanCount - 1) + edgeSpacing;
            right = width - left;
            bottom = spacing;
            // Only the first row gets a top gap; later rows are separated by the bottom spacing of
            // the row above.
            if (childPosition < spanCount) {
                top = edgeSpacing;
            }
            // True only for the last row. With 7 items in 3 spans the remainder is 1 and row 7/3 =
            // 2 is last. With 6 items there is no remainder and row 6/3 - 1 = 1 is last.
            if (itemCount % spanCount != 0 && itemCount / spanCount == row || itemCount % spanCount == 0 && itemCount / spanCount == (row + 1)) {
                bottom = edgeSpacing;
            }
            //只有一列时，左右都设置成相同的边距
            if (spanCount == 1) {
                // Here spanCount - 1 is zero, so the column formula gives no usable value and both
                // sides are replaced.
                left = right = edgeSpacing;
            }
        } else {
            // Same scheme with the axes swapped: columns run top to bottom, top and bottom share
            // width, and right carries spacing along the scroll direction.
            top = column * (width - edgeSpacing - edgeSpacing) / (spanCount - 1) + edgeSpacing;
            bottom = width - top;
            right = spacing;
            if (childPosition < spanCount) {
                left = edgeSpacing;
            }
            if (itemCount % spanCount != 0 && itemCount / spanCount == row || itemCount % spanCount == 0 && itemCount / spanCount == (row + 1)) {
                right = edgeSpacing;
            }
            //只有一行时，上下都设置成相同的边距
            if (spanCount == 1) {
                top = bottom = edgeSpacing;
            }
        }
        // The casts truncate fractional offsets toward zero.
        outRect.set((int) left, (int) top, (int) right, (int) bottom);
        AppMethodBeat.o(16322);
    }

    /**
     * Paints one bar of thickness spacing just past each attached child's far edge, across the
     * parent's padded extent, so it lands in the gap reserved by getLinearOffsets. Every attached
     * child gets a bar, the last one included.
     */
    public final void drawDividers(int orientation, Canvas c, RecyclerView parent) {
        AppMethodBeat.i(16323);
        final int childCount = parent.getChildCount();
        if (orientation == LinearLayoutManager.VERTICAL) {
            final int childLeft = parent.getPaddingLeft();
            final int childRight = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();
                // Adding the margin and the child's translation keeps the bar attached to the
                // child while an item animation moves it.
                final int childTop = child.getBottom() + params.bottomMargin
                        + Math.round(ViewCompat.getTranslationY(child));
                final int childBottom = childTop + spacing;
                c.drawRect(childLeft, childTop, childRight, childBottom, paint);
            }
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            final int childTop = parent.getPaddingTop();
            final int childBottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();
                final int childLeft = child.getRight() + params.rightMargin
                        + Math.round(ViewCompat.getTranslationX(child));
                final int childRight = childLeft + spacing;
                c.drawRect(childLeft, childTop, childRight, childBottom, paint);
            }
        }
        AppMethodBeat.o(16323);
    }
}
