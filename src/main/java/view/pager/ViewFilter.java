/*
 * Declares a bounds check on a Rect and an acceptance check on an object.
 */
package view.pager;

import android.graphics.Rect;

public interface ViewFilter {

    boolean isInBounds(Rect rect);

    boolean accepts(Object object);
}
