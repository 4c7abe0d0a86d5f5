package kotlinx.android.synthetic.main.fragment_pt_chat_room_top_message

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.res.R
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.chatroom.widget.PtExpandLinearLayout

// View accessors for layout fragment_pt_chat_room_top_message, in place of the removed Kotlin
// Android Extensions plugin that generated them.
val Fragment.llAnnounce: PtExpandLinearLayout get() = requireView().findViewById<PtExpandLinearLayout>(R.id.llAnnounce)!!
val Fragment.tvAnnounce: TextView get() = requireView().findViewById<TextView>(R.id.tvAnnounce)!!
val Fragment.ivAnnounce: YppImageView get() = requireView().findViewById<YppImageView>(R.id.ivAnnounce)!!
