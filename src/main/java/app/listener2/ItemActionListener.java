/*
 * Callback contract for an enabled-state change and a click on an item view.
 */
package app.listener2;

import android.view.View;

public interface ItemActionListener {

    void onEnabledChanged(boolean enabled);

    void onItemClick(View view, String item);
}
