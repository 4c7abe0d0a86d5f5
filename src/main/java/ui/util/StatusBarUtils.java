package ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar height and style: a translucent bar that the content draws under, with dark
 * (light mode) or light (dark mode) icons.
 */
public class StatusBarUtils {

    /** The status bar setup that a screen binds to itself: translucent, the content under it. */
    public static final Presenter presenters = new Presenter();

    public static final class Presenter {
        public void bind(Activity activity) {
            setTranslucent(activity);
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Content draws under a transparent status bar. */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Dark status bar icons, for light pages. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light status bar icons, for dark pages. */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The app's default: translucent with dark icons. */
    public static void setStatusBar(Activity activity) {
        setTranslucent(activity);
        setLightMode(activity);
    }

    public static void applyStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    /** Callers written against a Kotlin object reach these methods through INSTANCE. */
    public static final StatusBarUtils INSTANCE = new StatusBarUtils();

    /** The status bar takes the page's tint: content draws under a transparent bar. */
    public static void tintStatusBar(Activity activity) {
        setTranslucent(activity);
    }
}
