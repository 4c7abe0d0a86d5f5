package holder

import android.view.View
import app.adapter.QuickViewHolder

/**
 * Holder of one emoticon cell of the chat-room emoji grid.
 */
class EmoticonViewHolder(itemView: View) : QuickViewHolder(itemView)
