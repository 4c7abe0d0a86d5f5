/*
 * Callback pair that reports a source starting and a source stopping.
 */
package app.ui.transition;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

 @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface StateListener<S> {
    void onStart(@NonNull S source);
    void onStop(@NonNull S source);
}
