/*
 * Gives display text and icon name from a Context, plus key, subkey and summary.
 */
package app.callback2;

import android.content.Context;

public interface LabelProvider {
    String getDisplayName(Context context);

    String getDescription(Context context);

    String getIconName(Context context);

    String getKey();

    String getSubKey();

    String getSummary();
}
