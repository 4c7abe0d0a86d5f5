/*
 * Single-method click callback receiving the clicked view, which may be null.
 */
package listener

import android.view.View

public interface ViewClickListener {
    fun onViewClicked(v: View?)
}
