package holder

import android.view.View
import app.adapter.QuickViewHolder

/**
 * Holder of the category title row of the emoji grid.
 */
class EmotionTitleViewHolder(itemView: View) : QuickViewHolder(itemView)
