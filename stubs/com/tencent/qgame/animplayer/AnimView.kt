/*
 * Stand-in for the VAP animation player's view (com.tencent.qgame.animplayer, not served by any
 * registry). Its video renderer is not rebuilt here: the view keeps its listener and resource
 * source and shows nothing.
 */
package com.tencent.qgame.animplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.inter.IFetchResource

open class AnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var animListener: IAnimListener? = null
    private var fetchResource: IFetchResource? = null

    fun setAnimListener(listener: IAnimListener?) {
        animListener = listener
    }

    fun setFetchResource(fetchResource: IFetchResource?) {
        this.fetchResource = fetchResource
    }
}
