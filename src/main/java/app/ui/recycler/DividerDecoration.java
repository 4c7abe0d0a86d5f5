/*
 * Reserves and paints gaps between the items of a grid-style RecyclerView using a single
 * solid-colour drawable. getItemOffsets splits the horizontal spacing across columns and adds
 * dividerSize below each item. onDraw paints a horizontal strip under each attached child and a
 * vertical strip to its right. Both paths use getSpanCount and isLastItemInLine to decide whether
 * the final line gets a bottom divider, which includeEdges controls. The nested Builder collects
 * sizes and flags and hands them to the constructor.
 */
package app.ui.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class DividerDecoration extends RecyclerView.ItemDecoration {

  public Drawable divider;
  public int dividerSize;
  public int spacing;
  public boolean includeEdges;

  public static class Builder {

    public int color;
    public int dividerSize;
    public int spacing;
    public boolean includeEdges;

    public Builder(Context context) {
      AppMethodBeat.i(20455);
      context.getResources();
      // The defaults are: edges included, no divider height, no spacing and white colour. No
      // builder method changes color; it can only be set through the public field.
      this.includeEdges = true;
      this.dividerSize = 0;
      this.spacing = 0;
      this.color = Color.WHITE;
      AppMethodBeat.o(20455);
    }

    public DividerDecoration build() {
      AppMethodBeat.i(20461);
      DividerDecoration dividerDecoration =
          new DividerDecoration(dividerSize, spacing, color, includeEdges);
      AppMethodBeat.o(20461);
      return dividerDecoration;
    }

    /**
     * @param dividerSize 设置Item之间分界线的高度
     * @return Builder
     */
    public Builder setDividerSize(@Dimension int dividerSize) {
      this.dividerSize = dividerSize;
      return this;
    }

    /**
     * @param includeEdges 最后一行是否也绘制底部分割线（高度为dividerSize）
     * @return Builder
     */
    public Builder setIncludeEdges(boolean includeEdges) {
      this.includeEdges = includeEdges;
      return this;
    }

    /**
     * @param spacing 设置Item之间的横向间距
     * @return Builder
     */
    public Builder setSpacing(@Dimension int spacing) {
      this.spacing = spacing;
      return this;
    }
  }

  public DividerDecoration(int dividerSize, int spacing, int color, boolean includeEdges) {
    AppMethodBeat.i(20462);
    this.dividerSize = dividerSize;
    this.includeEdges = includeEdges;
    this.spacing = spacing;

    // One ColorDrawable serves every strip, and the drawing code resets its bounds before each
    // draw call.
    this.divider = new ColorDrawable(color);
    AppMethodBeat.o(20462);
  }

  /**
   * @param outRect 预留空间
   * @param view    代表Item
   * @param parent  RecyclerView
   * @param state   代表整个列表的状态
   * @desc 给Item留出些预留空间，这些空间就是用来绘制分割线的
   */
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    AppMethodBeat.i(20466);
    int spanCount = getSpanCount(parent);
    int itemCount = parent.getAdapter().getItemCount();//获取adapter中item的数量
    // This uses the layout position, while drawVertical uses the adapter position.
    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

    // A negative position, such as NO_POSITION, returns before outRect.set, leaving the item's
    // offsets as they came in. The extra o call keeps the i/o pair balanced on this exit.
    if (position < 0) {
      AppMethodBeat.o(20466);
      return;
    }

    // The column is position % spanCount, which only holds while each item spans one column.
    // Multiplying before dividing keeps integer precision. Take spanCount 3 and spacing 30.
    // Position 0 gets left 0 and right 20, position 1 gets 10 and 10, and position 2 gets 20 and
    // 0. Every item loses 20, and each gap between neighbours sums to 30.
    int left = position % spanCount * spacing / spanCount;
    int top = 0;
    int right = spacing - (position % spanCount + 1) * spacing / spanCount;
    int bottom = dividerSize;

    //针对item布局处在最下方的处理 去除最下方多余的dividerSize
    if (isLastItemInLine(parent, position, spanCount, itemCount)) {
      bottom = includeEdges ? dividerSize : 0;
    }

    outRect.set(left, top, right, bottom);
    AppMethodBeat.o(20466);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    AppMethodBeat.i(20463);
    // Horizontal strips are painted first, then vertical ones. Both are painted beneath the item
    // views.
    drawHorizontal(c, parent);
    drawVertical(c, parent);
    AppMethodBeat.o(20463);
  }

  public final void drawHorizontal(Canvas c, RecyclerView parent) {
    AppMethodBeat.i(20464);
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
      final int itemCount = parent.getAdapter().getItemCount();
      // The strip is skipped only for final-line items when includeEdges is false, which matches
      // the zero bottom offset from getItemOffsets.
      if (!isLastItemInLine(parent, position, getSpanCount(parent), itemCount) || includeEdges) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int left = child.getLeft() - params.leftMargin;
        final int right = child.getRight() + params.rightMargin;
        // The strip starts below the child's bottom margin and is dividerSize tall, filling the
        // space that getItemOffsets reserved.
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + dividerSize;
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
    }
    AppMethodBeat.o(20464);
  }

  public final void drawVertical(Canvas c, RecyclerView parent) {
    AppMethodBeat.i(20465);
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);

      // Adding one makes column a 1-based count. With spanCount 3, positions 2, 5 and 8 give
      // multiples of 3 and are skipped as last-column items. NO_POSITION (-1) gives 0 and is
      // skipped too.
      int column = parent.getChildViewHolder(child).getAdapterPosition() + 1;
      //最后一列不绘制竖线
      if (column % getSpanCount(parent) != 0) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int top = child.getTop() - params.topMargin;
        // The strip reaches dividerSize below the child, so it meets the horizontal strip
        // underneath.
        final int bottom = child.getBottom() + params.bottomMargin + dividerSize ;
        final int left = child.getRight() + params.rightMargin;
        final int right = left + spacing;

        // i indexes the attached children, not adapter positions. For the last attached child,
        // right minus spacing equals left, so its strip has zero width.
        if (i == childCount - 1) {//最后一个item右侧不留间距，减去spacing
          divider.setBounds(left, top, right - spacing, bottom);
        } else {
          divider.setBounds(left, top, right, bottom);
        }

        divider.draw(c);
      }
    }
    AppMethodBeat.o(20465);
  }

  /**
   * 是否是最后一行
   *
   * @param pos      item的位置
   * @param spanCount 列数
   * @param childCount item数量
   * @return true是最后一行 false不是最后一行
   */
  public final boolean isInLastRow(int pos, int spanCount, int childCount) {
    // With 7 items and 3 columns the remainder is 1, so only position 6 is in the last row. With 6
    // items the remainder is 0, so positions 3 to 5 are.
    int remainder = childCount % spanCount;
    if (remainder == 0) {
      return pos >= childCount - spanCount;
    }
    return pos >= childCount - remainder;
  }

  /**
   * 获取列数，非网格类布局返回-1
   */
  public final int getSpanCount(RecyclerView parent) {
    AppMethodBeat.i(20467);
    // -1 is returned for any layout manager that is neither grid type.
    int spanCount = -1;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    }
    AppMethodBeat.o(20467);
    return spanCount;
  }

  public final boolean isLastItemInLine(RecyclerView parent, int pos, int spanCount, int childCount) {
    AppMethodBeat.i(20468);
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      //如果是最后一行，则不需要绘制底部
      boolean isInLastRow = isInLastRow(pos, spanCount, childCount);
      AppMethodBeat.o(20468);
      return isInLastRow;
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
      if (orientation == StaggeredGridLayoutManager.VERTICAL) {
        //如果是最后一行，则不需要绘制底部
        boolean isInLastRow = isInLastRow(pos, spanCount, childCount);
        AppMethodBeat.o(20468);
        return isInLastRow;
      } else {
        //如果是最后一列，则不需要绘制右边
        if ((pos + 1) % spanCount == 0) {
          AppMethodBeat.o(20468);
          return true;
        }
      }
    }
    // Any other layout manager reports false, so every item keeps its bottom divider.
    AppMethodBeat.o(20468);
    return false;
  }
}
