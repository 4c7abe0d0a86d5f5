/*
 * Callback for clicks on a child view inside a chat row holder.
 */
package chat.detail

import android.view.View

interface ChildClickListener {
    fun onChildClick(v: View?, holder: ChatViewHolder, data: Any)
}
