/*
 * Callback reporting that a toggle switched on or off.
 */
package ui.theme2;

import android.view.View;

public interface ToggleListener<T extends View> {

    void onToggle(boolean toggleOn);
}
