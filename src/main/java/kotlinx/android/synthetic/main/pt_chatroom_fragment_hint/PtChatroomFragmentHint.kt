package kotlinx.android.synthetic.main.pt_chatroom_fragment_hint

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import res.R

// View accessors for layout pt_chatroom_fragment_hint, in place of the removed Kotlin Android
// Extensions plugin that generated them.
val Fragment.clHint: View get() = requireView().findViewById<View>(R.id.clHint)!!
val Fragment.iconHint: TextView get() = requireView().findViewById<TextView>(R.id.iconHint)!!
val Fragment.tvCount: TextView get() = requireView().findViewById<TextView>(R.id.tvCount)!!
