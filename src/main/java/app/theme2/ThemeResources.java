package app.theme2;

import com.velbevio.penta.R;

/**
 * Style resources of the app shell.
 */
public class ThemeResources {
    public static final int styleResId = R.style.SplashTheme;
}
