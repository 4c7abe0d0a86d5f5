/*
 * Finds the window root views of the process by reading the window manager's internal views field
 * through reflection. initReflection resolves the window manager singleton, the field, whether it
 * holds a list or an array, and the decor and popup root classes, and caches them in static
 * fields. getVisibleViews does not call initReflection itself: until it has set
 * windowManagerInstance, only the current activity's decor view is returned. Otherwise the roots
 * are filtered to visible, non-empty ones, with one decor or popup root kept per window id.
 */
package api.response;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RootViewFinder {

    /**
     * Static singleton read from the window manager class. Null means reflection has not run or
     * failed, which selects the activity fallback.
     */
    public static Object windowManagerInstance;
    public static Field viewsField;
    public static Class decorViewClass;
    public static Class popupDecorViewClass;
    public static boolean initialized = false;
    /**
     * At most one of these flags is set. If mViews is neither an ArrayList nor a View[], both stay
     * false, nothing is read and the list starts empty.
     */
    public static boolean viewsIsList;
    public static boolean viewsIsArray;

    public static View[] getVisibleViews() {
        AppMethodBeat.i(18613);
        // The result when no activity is tracked. It also serves as the zero-length typed array
        // passed to toArray, which then allocates a correctly sized one.
        View[] views = new View[0];
        if (windowManagerInstance == null) {
            Activity activity = (Activity) ActivityTracker.currentActivity;
            if (activity != null) {
                views = new View[]{activity.getWindow().getDecorView()};
            }
        } else {
            try {
                View[] views1 = null;
                if (viewsIsList) {
                    views1 = ((ArrayList<View>) viewsField.get(windowManagerInstance)).toArray(views);
                } else if (viewsIsArray) {
                    views1 = (View[]) viewsField.get(windowManagerInstance);
                }
                if (views1 != null) {
                    views = views1;
                }
            } catch (Exception e) {
                // On a reflection failure the array stays empty, so an empty result is returned.
                AppLogger.log("U SHALL NOT PASS!", e);
            }
            List<View> filteredViews = new ArrayList<>(views.length);
            Set<Integer> viewIds = new HashSet<>();
            // Walks the roots from last to first so that later roots claim a window id first.
            // Inserting at index 0 keeps the survivors in their original order.
            for (int i = 0, length = views.length; i < length; i++) {
                View view = views[length - i - 1];
                if (view == null
                        || view.getWindowVisibility() != View.VISIBLE
                        || view.getVisibility() != View.VISIBLE
                        || view.getWidth() == 0
                        || view.getHeight() == 0) {
                    continue;
                }
                // Only decor or popup roots record their id. With [B plain id 5, A decor id 5], A
                // is seen first and recorded, so B is dropped. With the order reversed, both are
                // kept.
                int viewId = ViewUtils.getWindowId(view);
                if (viewIds.contains(viewId)) {
                    continue;
                }
                filteredViews.add(0, view);
                if (isDecorView(view)) {
                    viewIds.add(viewId);
                }
            }
            views = new View[filteredViews.size()];
            filteredViews.toArray(views);
        }
        AppMethodBeat.o(18613);
        return views;
    }

    /**
     * Init reflection works for gathering information about window root views. The work is
     * done only once, whether or not the reflection succeeded.
     */
    public static void initReflection() {
        int osVersion = Build.VERSION.SDK_INT;

        AppMethodBeat.i(18612);
        if (!initialized) {
            try {
                Class<?> windowManagerClass;
                String windowManagerInstanceName;
                // API 17+ keeps the singleton in WindowManagerGlobal.sDefaultWindowManager. Older
                // levels use WindowManagerImpl, whose field name changes at API 13.
                if (osVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    windowManagerClass = Class.forName("android.view.WindowManagerGlobal");
                    windowManagerInstanceName = "sDefaultWindowManager";
                } else {
                    windowManagerClass = Class.forName("android.view.WindowManagerImpl");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                        windowManagerInstanceName = "sWindowManager";
                    } else {
                        windowManagerInstanceName = "mWindowManager";
                    }
                }

                viewsField = windowManagerClass.getDeclaredField("mViews");
                Field windowManagerField = windowManagerClass.getDeclaredField(windowManagerInstanceName);

                viewsField.setAccessible(true);
                if (viewsField.getType() == ArrayList.class) {
                    viewsIsList = true;
                } else if (viewsField.getType() == View[].class) {
                    viewsIsArray = true;
                }
                windowManagerField.setAccessible(true);
                // The field is static, so it is read with a null receiver.
                windowManagerInstance = windowManagerField.get(null);
            } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
                AppLogger.log("U SHALL NOT PASS!", e);
            }

            try {
                Class.forName("com.android.internal.view.menu.ListMenuItemView");
                Class<?> iClass = Class.forName("com.android.internal.view.menu.MenuView$ItemView");
                iClass.getDeclaredMethod("getItemData");
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                AppLogger.log("U SHALL NOT PASS!", e);
            }

            // The DecorView class name depends on the API level; on API 23+ the nested
            // PhoneWindow$DecorView is tried first
            String decorViewClassName = "com.android.internal.policy.impl.PhoneWindow$DecorView";
            boolean decorViewFound = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorViewClassName = "com.android.internal.policy.DecorView";
                try {
                    decorViewClass = Class.forName("com.android.internal.policy.PhoneWindow$DecorView");
                    decorViewFound = true;
                } catch (ClassNotFoundException ignore) {
                }
            }
            // On API 23+ the fallback name is com.android.internal.policy.DecorView; below that,
            // only the older impl-package name is tried.
            if (!decorViewFound) {
                try {
                    decorViewClass = Class.forName(decorViewClassName);
                } catch (ClassNotFoundException e) {
                    AppLogger.log("U SHALL NOT PASS!", e);
                }
            }

            // The PopupWindow root view class name depends on the API level
            String popupDecorViewClassName = "android.widget.PopupWindow$PopupViewContainer";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                popupDecorViewClassName = "android.widget.PopupWindow$PopupDecorView";
            }
            try {
                popupDecorViewClass = Class.forName(popupDecorViewClassName);
            } catch (ClassNotFoundException e) {
                AppLogger.log("U SHALL NOT PASS!", e);
            }
            initialized = true;
        }
        AppMethodBeat.o(18612);
    }

    public static boolean isDecorView(View view) {
        AppMethodBeat.i(18614);
        if (!initialized) {
            initReflection();
        }
        Class clazz = view.getClass();
        // Compares exact classes, so subclasses do not match. A class that failed to load is null
        // here and never matches, because view.getClass() is never null.
        boolean decorViewFlag = clazz == decorViewClass || clazz == popupDecorViewClass;
        AppMethodBeat.o(18614);
        return decorViewFlag;
    }

}
