/*
 * Detects at class load whether optional view classes can be loaded, and offers RecyclerView type
 * checks guarded by those flags. It also finds a child-position method by reflection, storing the
 * found Method in the static childPositionMethod for callers to invoke.
 */
package api.response;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.lang.reflect.Method;

public class ReflectUtils {

  /**
   * Each flag is set once in the static initializer and is true only when Class.forName found the
   * class.
   */
  public static boolean hasWebView;
  public static boolean hasRecyclerView;
  public static boolean hasViewPager;

  public static boolean hasRecyclerViewCompat = false;

  public static boolean hasViewPagerCompat;

  public static boolean hasSwipeRefresh;

  public static boolean hasSwipeRefreshCompat;

  static {
    AppMethodBeat.i(18560);
    hasWebView = isClassPresent("com.tencent.smtt.sdk.WebView");
    hasRecyclerView = isClassPresent("androidx.recyclerview.widget.RecyclerView");
    hasViewPager = isClassPresent("androidx.viewpager.widget.ViewPager");
    hasSwipeRefresh = isClassPresent("androidx.swiperefreshlayout.widget.SwipeRefreshLayout");
    // Probed without keeping the result.
    isClassPresent("androidx.fragment.app.Fragment");
    isClassPresent("androidx.fragment.app.FragmentActivity");
    isClassPresent("androidx.appcompat.app.AlertDialog");
    isClassPresent("androidx.appcompat.view.menu.ListMenuItemView");
    // The compat flags probe the same class names as hasRecyclerView, hasViewPager and
    // hasSwipeRefresh, so each pair holds equal values.
    hasRecyclerViewCompat = isClassPresent("androidx.recyclerview.widget.RecyclerView");
    hasViewPagerCompat = isClassPresent("androidx.viewpager.widget.ViewPager");
    hasSwipeRefreshCompat = isClassPresent("androidx.swiperefreshlayout.widget.SwipeRefreshLayout");
    isClassPresent("androidx.fragment.app.Fragment");
    isClassPresent("androidx.fragment.app.FragmentActivity");
    isClassPresent("androidx.appcompat.app.AlertDialog");
    isClassPresent("androidx.appcompat.view.menu.ListMenuItemView");
    AppMethodBeat.o(18560);
  }

  /**
   * Catching Throwable also turns linkage errors into false. A successful Class.forName runs the
   * class's static initializer.
   */
  public static boolean isClassPresent(String className) {
    AppMethodBeat.i(18558);
    boolean result = false;
    try {
      Class.forName(className);
      result = true;
    } catch (Throwable e) {
    }
    AppMethodBeat.o(18558);
    return result;
  }

  public static boolean initialized = false;
  public static Class childAdapterClass = null;
  public static Method childPositionMethod = null;

  /**
   * getDeclaredMethod sees only methods declared on that exact class, so the loop climbs the
   * superclass chain and stops before ViewGroup. At each level it tries
   * getChildAdapterPosition(View), then getChildPosition(View). It returns the declaring class
   * with childPositionMethod set, or null with childPositionMethod left null.
   */
  public static Class<?> findPositionMethodClass(Class<?> viewGroupClass) {
    AppMethodBeat.i(18559);
    while (viewGroupClass != null && !viewGroupClass.equals(ViewGroup.class)) {
      childPositionMethod = null;
      try {
        childPositionMethod =
            viewGroupClass.getDeclaredMethod("getChildAdapterPosition", View.class);
      } catch (NoSuchMethodException e) {
        // Ignore
      }
      if (childPositionMethod == null) {
        try {
          childPositionMethod = viewGroupClass.getDeclaredMethod("getChildPosition", View.class);
        } catch (NoSuchMethodException e) {
          // Ignore
        }
      }
      if (childPositionMethod != null) {
        AppMethodBeat.o(18559);
        return viewGroupClass;
      }
      viewGroupClass = viewGroupClass.getSuperclass();
    }
    AppMethodBeat.o(18559);
    return null;
  }

  /**
   * The flag is checked before instanceof, so the RecyclerView type is only evaluated when the
   * class was found at startup.
   */
  public static boolean isCompatRecyclerView(Object view) {
    if (hasRecyclerViewCompat) {
      if (view instanceof RecyclerView) {
        return true;
      }
    }
    return false;
  }

  public static boolean isRecyclerView(Object view) {
    if (hasRecyclerView) {
      if (view instanceof RecyclerView) {
        return true;
      }
    }
    return false;
  }
}
