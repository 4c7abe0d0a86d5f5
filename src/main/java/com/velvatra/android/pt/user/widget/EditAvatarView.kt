/*
 * Layers a status line over the bottom of a full-size avatar image. Every tip call goes through
 * showTip, which shows the line for non-empty text and hides it otherwise. setAvatar hides the
 * line after loading the new picture.
 */
package com.velvatra.android.pt.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.res.R
import com.elralix.ui.widget.yppmageview.YppImageView

/**
 * The avatar on the edit-profile screen, with a line under it that tells an upload, a review or
 * an error.
 */
class EditAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val avatarView = YppImageView(context)

    private val tipView = TextView(context)

    init {
        addView(avatarView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        tipView.gravity = Gravity.CENTER
        tipView.setBackgroundColor(resources.getColor(R.color.user_avatar_tip_background))
        tipView.setTextColor(resources.getColor(R.color.user_avatar_tip_text))
        tipView.textSize = 11f
        tipView.visibility = View.GONE
        // Added after the avatar so it draws on top of it, pinned to the bottom edge.
        addView(tipView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun setAvatar(url: String?) {
        avatarView.loadUrl(url)
        tipView.visibility = View.GONE
    }

    /** The picked image is being uploaded. */
    fun startAuditing() {
        showTip(context.getString(R.string.user_avatar_uploading))
    }

    /** The uploaded avatar waits for review. */
    fun showAuditingStatus() {
        showTip(context.getString(R.string.user_avatar_auditing))
    }

    fun setErrorTip(errorMsg: String?) {
        showTip(errorMsg)
    }

    private fun showTip(text: String?) {
        tipView.text = text
        // A null or empty message, as from setErrorTip(null), clears the tip instead of showing an
        // empty bar.
        tipView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
