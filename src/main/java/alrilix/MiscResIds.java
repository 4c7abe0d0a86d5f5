/*
 * Exposes the divider view id as an id resource constant.
 */
package alrilix;

import androidx.annotation.IdRes;

/**
 * View id constant.
 */
public final class MiscResIds {
    @IdRes public static final int miscResId = R.id.divider;
}
