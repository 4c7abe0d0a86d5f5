/*
 * Long-press callback for a child view of a chat row, returning a Boolean.
 */
package chat.detail

import android.view.View

interface ChildLongClickListener {
    fun onChildLongClick(v: View?, holder: ChatViewHolder, data: Any): Boolean
}
