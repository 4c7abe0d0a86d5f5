/*
 * Callback receiving a source, its float offset and a leftToRight flag.
 */
package app.ui.transition;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

 @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface OffsetListener<S> {
    void onOffsetChanged(@NonNull S source, float offset, boolean leftToRight);
}
