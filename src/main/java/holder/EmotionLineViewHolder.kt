package holder

import android.view.View
import app.adapter.QuickViewHolder

/**
 * Holder of the blank divider row between the emoji grid's groups.
 */
class EmotionLineViewHolder(itemView: View) : QuickViewHolder(itemView)
