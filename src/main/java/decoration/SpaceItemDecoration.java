package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between list items. With spanCount 0 the items form one horizontal row and get
 * horizontalSpace between them; otherwise they form a grid of spanCount columns, with
 * horizontalSpace between columns and verticalSpace between rows. Outer edges get no gap.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceItemDecoration(int spanCount, int horizontalSpace) {
        this(spanCount, horizontalSpace, 0);
    }

    public SpaceItemDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        if (spanCount <= 0) {
            outRect.left = position == 0 ? 0 : horizontalSpace;
            return;
        }
        int column = position % spanCount;
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        outRect.top = position < spanCount ? 0 : verticalSpace;
    }
}
