/*
 * Gives RecyclerView items horizontal edge spacing. The first adapter position gets left padding
 * and position columnCount - 1 gets right padding.
 */
package ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int edgeSpacing;
    public int columnCount;

    public ItemSpacingDecoration(int edgeSpacing, int columnCount) {
        this.edgeSpacing = edgeSpacing;
        this.columnCount = columnCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        AppMethodBeat.i(13399);
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // With columnCount 4, position 0 gets left=edgeSpacing and position 3 gets
        // right=edgeSpacing. Positions 1, 2 and 4 onward get zero on both sides, and top and
        // bottom keep what super set.
        if (pos == 0) {
            outRect.left = edgeSpacing;
            outRect.right = 0;
        } else if (pos == columnCount - 1) {
            outRect.left = 0;
            outRect.right = edgeSpacing;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
        AppMethodBeat.o(13399);
    }
}
