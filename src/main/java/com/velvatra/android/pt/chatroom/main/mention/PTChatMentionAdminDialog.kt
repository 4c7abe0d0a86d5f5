/*
 * A dialog docked to the bottom of the screen that hosts PTChatAdminListFragment so the user can
 * pick an admin to mention. initView gives the container a rounded, solid background. It then
 * embeds the list fragment, passing the same community id and the current listener. onWindowReady
 * sizes the window, and every dismissal reports onCancelled to the listener. Set listener before
 * the view is created, because it is handed to the list only once.
 */
package com.velvatra.android.pt.chatroom.main.mention

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import chat.mention.MentionCallback
import com.velvatra.android.pt.chatroom.R
import com.velvatra.lux.base.LuxBaseDialogFragment
import com.velvatra.lux.utils.LuxShapeBuilder
import util.getColorCompat
import util.toFloatValue
import ui.util.ScreenUtils

class PTChatMentionAdminDialog : LuxBaseDialogFragment() {


    private val communityIdLazy = lazy { arguments?.getString(PTChatAdminListFragment.KEY_COMMUNITY_ID) }

    /**
     * It is copied into the child fragment only in initView, so assigning it later doesn't reach
     * the list.
     */
    var listener: MentionCallback? = null

    override fun getLayoutResId() = R.layout.pt_chatroom_dialog_mention_admin

    override fun initView(view: View) {
        // 设置圆角效果
        val container = view.findViewById<ConstraintLayout>(R.id.clContainer)
        val builder = LuxShapeBuilder()
        val solidColor = getColorCompat(R.color._ffffffff)
        builder.setSolidColor(solidColor)
        // Radius 16, converted through toFloatValue, is set only on corner indexes 0 and 1.
        builder.setCornerRadius(0, 16.toFloatValue())
        builder.setCornerRadius(1, 16.toFloatValue())
        container.background = builder.build()

        val fragment = PTChatAdminListFragment.newInstance(getCommunityId())
        fragment.listener = listener
        val transaction = childFragmentManager.beginTransaction()
        // replace, rather than add, means a repeated initView swaps out any list already in
        // fl_container instead of stacking another.
        transaction.replace(R.id.fl_container, fragment)
        transaction.commit()
    }

    fun getCommunityId(): String? {
        return communityIdLazy.value
    }

    override fun onWindowReady(window: Window?) {
        window?.attributes?.apply {
            this.gravity = Gravity.BOTTOM
            // The height is 75% of the screen, so a 2000px screen gives 1500px; a width of -1 is
            // MATCH_PARENT.
            this.height = (ScreenUtils.screenHeight() * 0.75f).toInt()
            this.width = -1
            // The edited attributes are assigned back so the window applies them.
            window.attributes = this
        }
    }

    override fun getWindowAnimations(): Int = LuxBaseDialogFragment.DIALOG_STYLE

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on any dismissal, whatever the cause.
        listener?.onCancelled()
    }

    override fun isCanceledOnTouchOutside() = true

    companion object {

        fun newInstance(communityId: String?): PTChatMentionAdminDialog {
            val args = Bundle()
            // It reuses the list fragment's key, so both classes read the same argument.
            args.putString(PTChatAdminListFragment.KEY_COMMUNITY_ID, communityId)
            val fragment = PTChatMentionAdminDialog()
            fragment.arguments = args
            return fragment
        }
    }

}
