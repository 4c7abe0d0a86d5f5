/*
 * A refresh-layout footer that shows only a centred indeterminate PTProgressBar on the refresh
 * background colour. It is built the same way as PTChatRefreshHeader, but it keeps no state and
 * never reacts to refresh states.
 */
package com.velvatra.android.pt.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import refresh.RefreshFooter
import com.velvatra.refresh.layout.internal.InternalAbstract
import app.util6.DensityUtil
import util.ResourceUtil
import res.ColorRes

class PTChatRefreshFooter @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : InternalAbstract(context, attrs, defStyleAttr), RefreshFooter {

    init {
        setBackgroundColor(ResourceUtil.getColor(ColorRes.refresh_background))
        context?.let {
            val progressBar = PTProgressBar(it)
            // The spinner is centred in the parent with 10dp above and below, and it is added only
            // when a non-null context is given.
            progressBar.layoutParams = RelativeLayout.LayoutParams(DensityUtil.boxedDp2px(40), DensityUtil.boxedDp2px(40)).apply {
                setMargins(0, DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10))
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            addView(progressBar)
        }
    }

    /**
     * This returns false on every call and stores nothing, so the footer shows the same spinner
     * whether or not more data exists.
     */
    override fun setNoMoreData(noMoreData: Boolean) = false
}
