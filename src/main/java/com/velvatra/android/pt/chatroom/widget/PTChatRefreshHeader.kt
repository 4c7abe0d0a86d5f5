/*
 * A refresh-layout header that shows a centred indeterminate PTProgressBar on the refresh
 * background colour. It also watches refresh state changes and hides its own view while the state
 * is RefreshFinish.
 */
package com.velvatra.android.pt.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import refresh.RefreshHeader
import refresh.RefreshLayout
import com.velvatra.refresh.layout.constant.RefreshState
import com.velvatra.refresh.layout.internal.InternalAbstract
import app.util6.DensityUtil
import util.ResourceUtil
import util.ViewUtil
import res.ColorRes

class PTChatRefreshHeader @JvmOverloads constructor(mContext: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : InternalAbstract(mContext, attrs, defStyleAttr), RefreshHeader {

    init {
        setBackgroundColor(ResourceUtil.getColor(ColorRes.refresh_background))
        // This reads the view's context property, not the constructor parameter, and the spinner
        // is only created when that context is non-null.
        context?.let {
            val progressBar = PTProgressBar(it)
            progressBar.layoutParams = RelativeLayout.LayoutParams(DensityUtil.boxedDp2px(40), DensityUtil.boxedDp2px(40)).apply {
                setMargins(0, DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10))
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            addView(progressBar)
        }
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        // The view is hidden only while the new state is RefreshFinish, and any later state, such
        // as a new pull, shows it again. Calling super first lets the base class still handle the
        // change.
        ViewUtil.setHidden(getView(), newState == RefreshState.RefreshFinish)
    }
}
