/*
 * Shows the mention picker dialog for a comment EditText and inserts the chosen user as a
 * clickable mention. On selection it closes the dialog and trims the trailing "@". It refuses the
 * pick once 15 mentions exist. Otherwise it asks MentionEditor to render a span from the cursor
 * over the nickname's length. Tapping that span opens the member card through an ARouter-located
 * service. Cancelling brings the keyboard back.
 */
package app.check

import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO
import com.velvatra.android.pt.basehome.service.IPtCommunityDetailService
import com.velvatra.android.pt.chatroom.main.mention.PTChatMentionAdminDialog
import com.velvatra.android.pt.chatroom.main.model.PTChatUser

import app.res.ids.StringRes2
import app.toast.ToastUtils2
import chat.mention.MentionCallback
import chat.mention.MentionEditor
import ui.util.getStringById
import keyboard.KeyboardUtils

class MentionPickerRunnable(private val editText: EditText?, private val communityId: String?, private val mentionDelegate: MentionEditor?, private val activity: AppCompatActivity?) : Runnable {
    override fun run() {
        // With no EditText there is nowhere to place a mention, so no dialog opens.
        editText ?: return
        val dialog = PTChatMentionAdminDialog.newInstance(communityId)
        dialog.listener = (object : MentionCallback {
            override fun onUserSelected(user: PTChatUser) {

                dialog.dismiss()

                // 回调会多@一个字
                editText.setText(editText.text?.removeSuffix("@"))
                editText.setSelection(editText.length())

                //先校验总数
                val mentionFriendSize = mentionDelegate?.mentionFriendItems?.size ?: 0
                // The check uses >=, so 15 existing mentions block a 16th. With no delegate the
                // count is 0.
                if (mentionFriendSize >= 15) {
                    ToastUtils2.showToast(StringRes2.mentionLimitReached.getStringById())
                    return
                }

                // 构造数据
                val start = editText.selectionEnd
                // For example, cursor 5 and nickname "Ann" give 5..8. A missing or empty nickname
                // makes end equal start, so nothing is rendered.
                val end = start + (user.nickname?.length ?: 0)
                if (end > start && start > -1) {
                    mentionDelegate?.renderMentionsWithClick(
                            arrayListOf(MentionFriendItemVO(user.uid, start, end, user.nickname
                                    ?: "").apply { if (user.mentionAllAdmins) this.setMentionAllAdminsType() })
                    ) {

                        // as? yields null if the route resolves to another type, and the safe call
                        // below then skips opening the card.
                        val service = ARouter.getInstance().build("/home/PtCommunityDetailService").navigation() as? IPtCommunityDetailService
                        service?.openMemberCard(activity, communityId, user.uid)

                    }
                }

                editText.setSelection(editText.length())
            }

            override fun onCancelled() {
                KeyboardUtils.showSoftInput(editText)
            }
        })
        dialog.showDialog(activity?.supportFragmentManager)
    }
}
