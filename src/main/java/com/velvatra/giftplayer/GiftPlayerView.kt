/*
 * Frame layout that inflates a layout holding one YPPGiftViewWrap and one VAPGiftViewWrap. Each
 * listener setter is passed to both players, so callers register once whichever player runs. The
 * PlayerType argument tells the listener which player raised the event. Child views are looked up
 * through a lazily created map from id to view.
 */
package com.velvatra.giftplayer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.bx.calmelor.trace.core.AppMethodBeat

import app.anim.LayoutIds
import app.anim.ViewIds

class GiftPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        AppMethodBeat.i(22667)
        // attachToRoot is true, so the inflated players become children of this view and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(LayoutIds.giftPlayer, this, true)
        AppMethodBeat.o(22667)
    }

    /**
     * Both casts throw if the inflated layout lacks either player id or holds another view type
     * there; the same holds for the other two setters.
     */
    fun setOnErrorListener(listener: ((Int, Int, String?) -> Unit)?) {
        AppMethodBeat.i(22659)
        (findCachedViewById(ViewIds.yppPlayer) as YPPGiftViewWrap).setOnErrorListener(listener)
        (findCachedViewById(ViewIds.vapPlayer) as VAPGiftViewWrap).setOnErrorListener(listener)
        AppMethodBeat.o(22659)
    }

    fun setOnPreparedListener(listener: ((Int) -> Unit)?) {
        AppMethodBeat.i(22660)
        (findCachedViewById(ViewIds.yppPlayer) as YPPGiftViewWrap).setOnPreparedListener(listener)
        (findCachedViewById(ViewIds.vapPlayer) as VAPGiftViewWrap).setOnPreparedListener(listener)
        AppMethodBeat.o(22660)
    }

    fun setOnCompletionListener(listener: ((Int) -> Unit)?) {
        AppMethodBeat.i(22661)
        (findCachedViewById(ViewIds.yppPlayer) as YPPGiftViewWrap).setOnCompletionListener(listener)
        (findCachedViewById(ViewIds.vapPlayer) as VAPGiftViewWrap).setOnCompletionListener(listener)
        AppMethodBeat.o(22661)
    }


    private var cachedViews: HashMap<Int, View?>? = null

    fun findCachedViewById(id: Int): View? {
        AppMethodBeat.i(22669)
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        // An entry that is absent or stored as null from a failed lookup sends the call to
        // findViewById again, so only views that were found are served from the map.
        var view = cachedViews!![id]
        if (view == null) {
            view = findViewById<View>(id)
            cachedViews!![id] = view
        }
        AppMethodBeat.o(22669)
        return view
    }
}
