package app.ui.elevation;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build.VERSION_CODES;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.res.layout.AttrResources;
import app.res.layout.LayoutResources;

import app.ui.util.StyledAttributesHelper;

/** Utility methods to manipulate the elevation and outline of {@link View}s. */
@RequiresApi(VERSION_CODES.LOLLIPOP)
public class ViewElevationHelper {
  /**
   * Single attribute, so its value is read at index 0 below.
   */
  public static final int[] STATE_LIST_ANIMATOR_ATTRS = {android.R.attr.stateListAnimator};

  /** Applies {@link ViewOutlineProvider#BOUNDS}. */
  public static void setBoundsOutlineProvider(@NonNull View view) {
    view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
  }

  /**
   * Applies a {@link StateListAnimator} to the view which animates its elevation.
   *
   * <p>While enabled, the elevation is 0 when the first state attribute is set and the second is not, and the given elevation otherwise. When disabled, the elevation is 0 without animation.
   *
   * @param view The View which should have a StateListAnimator applied.
   * @param elevation The elevation to use while enabled.
   */
  public static void applyElevationAnimator(@NonNull View view, float elevation) {
    int duration = view.getResources().getInteger(LayoutResources.layoutIdA);

    StateListAnimator stateListAnimator = new StateListAnimator();

    // A negative id means that state must be absent. StateListAnimator uses the first matching
    // entry, so this narrower set must be added before the plain enabled one.
    int[] pressedState = new int[] {android.R.attr.state_enabled, AttrResources.zeroElevationState, -AttrResources.keepElevationState};
    ObjectAnimator pressed = ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(duration);
    stateListAnimator.addState(pressedState, pressed);

    int[] enabledState = new int[] {android.R.attr.state_enabled};
    ObjectAnimator enabled = ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(duration);
    stateListAnimator.addState(enabledState, enabled);

    // An empty set matches any state, so it catches a disabled view and must be added last.
    // Duration 0 sets the elevation at once without animating.
    int[] defaultState = new int[0];
    ObjectAnimator def = ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(0);
    stateListAnimator.addState(defaultState, def);

    view.setStateListAnimator(stateListAnimator);
  }

  /** Applies a state list animator provided in the given attributes, if one is present. */
  public static void applyStateListAnimator(@NonNull View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    Context context = view.getContext();

    TypedArray a = StyledAttributesHelper.obtainStyledAttributes(context, attrs, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);
    try {
      // Only replaces the view's animator when the attribute is present; otherwise the current one
      // stays.
      if (a.hasValue(0)) {
        view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, a.getResourceId(0, 0)));
      }
    } finally {
      // In finally so the array is recycled even if loading the animator throws.
      a.recycle();
    }
  }
}
