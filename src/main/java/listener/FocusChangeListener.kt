/*
 * Single-method callback run when a nullable view gains or loses focus.
 */
package listener

import android.view.View

/**
 * 焦点改变
 */
public interface FocusChangeListener {
    fun onFocusChange(v: View?, hasFocus: Boolean)
}
