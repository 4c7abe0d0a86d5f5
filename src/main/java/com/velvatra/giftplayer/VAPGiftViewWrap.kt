/*
 * Wraps AnimView so its animation callbacks reach the same player-tagged listeners YPPGiftViewWrap
 * offers, and supplies mixed-in images and text from the current PlayerConfig. Start, failure and
 * completion are reposted with post, so listeners run on the UI thread after AnimView's callback
 * returns. videoEndCallback is the exception and runs directly on the calling thread. Resource
 * requests look up each resource's tag in config.extraInfo: text values are returned as they are,
 * and image values are passed to imageFetcher. Without a config or an imageFetcher, the requests
 * yield null.
 */
package com.velvatra.giftplayer

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet

import com.bx.calmelor.trace.core.AppMethodBeat
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.mix.Resource

import app.anim.AnimListenerAdapter

class VAPGiftViewWrap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AnimView(context, attrs, defStyleAttr) {

    private var config: PlayerConfig? = null
    private var errorListener: ((Int, Int, String?) -> Unit)? = null
    private var preparedListener: ((Int) -> Unit)? = null
    private var completionListener: ((Int) -> Unit)? = null
    private var imageFetcher: ((String) -> Bitmap?)? = null
    private var videoEndCallback: (() -> Unit)? = null

    init {
        AppMethodBeat.i(23086)
        setAnimListener(object : AnimListenerAdapter() {
            override fun onFailed(errorType: Int, errorMsg: String?) {
                AppMethodBeat.i(23024)
                post {
                    AppMethodBeat.i(22911)
                    errorListener?.invoke(PlayerType.VAP, errorType, errorMsg)
                    AppMethodBeat.o(22911)
                }
                AppMethodBeat.o(23024)
            }

            override fun onVideoComplete() {
                AppMethodBeat.i(23023)
                // This runs before the completion listener is posted, so it always fires first.
                videoEndCallback?.invoke()
                post {
                    AppMethodBeat.i(22942)
                    completionListener?.invoke(PlayerType.VAP)
                    AppMethodBeat.o(22942)
                }
                AppMethodBeat.o(23023)
            }

            override fun onVideoStart() {
                AppMethodBeat.i(23022)
                post {
                    AppMethodBeat.i(23004)
                    preparedListener?.invoke(PlayerType.VAP)
                    AppMethodBeat.o(23004)
                }
                AppMethodBeat.o(23022)

            }
        })

        setFetchResource(object : IFetchResource {
            override fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit) {
                AppMethodBeat.i(23040)
                // Example: with a resource tagged "avatar" and extraInfo holding "avatar" mapped
                // to a url, the url goes to imageFetcher and its bitmap is returned. An unknown
                // tag or a missing config gives null.
                val extra = resource.tag
                val extraInfo = config?.extraInfo;
                if (extraInfo == null) {
                    result?.invoke(null)
                    AppMethodBeat.o(23040)
                    return
                }
                if (extraInfo.containsKey(extra)) {
                    // An exception from imageFetcher is reported as a null bitmap instead of
                    // propagating into AnimView.
                    try {
                        result?.invoke(imageFetcher?.invoke(extraInfo[extra]!!))
                    } catch (e: Exception) {
                        result?.invoke(null)
                    }
                } else {
                    result?.invoke(null)
                }
                AppMethodBeat.o(23040)
            }

            override fun fetchText(resource: Resource, result: (String?) -> Unit) {
                AppMethodBeat.i(23043)
                var extra = resource.tag
                val extraInfo = config?.extraInfo;
                if (extraInfo == null) {
                    result?.invoke(null)
                    AppMethodBeat.o(23043)
                    return
                }
                // Same tag lookup as fetchImage, but the stored string itself is the result, with
                // no fetcher involved.
                result?.invoke(if (extraInfo.containsKey(extra)) extraInfo[extra] else null)
                AppMethodBeat.o(23043)
            }

            override fun releaseResource(resources: MutableList<Resource>) {
                AppMethodBeat.i(23046)
                for (resource in resources) {
                }
                AppMethodBeat.o(23046)
            }

        })
        AppMethodBeat.o(23086)
    }

    /**
     * Each setter replaces the stored value; null stops that callback.
     */
    fun setOnErrorListener(listener: ((Int, Int, String?) -> Unit)?) {
        this.errorListener = listener
    }

    fun setOnPreparedListener(listener: ((Int) -> Unit)?) {
        this.preparedListener = listener
    }

    fun setOnCompletionListener(listener: ((Int) -> Unit)?) {
        this.completionListener = listener
    }

    fun setConfig(config: PlayerConfig?) {
        this.config = config
    }

    fun setImageFetcher(fetcher: ((String) -> Bitmap?)?) {
        this.imageFetcher = fetcher
    }

    fun setVideoEndCallback(callback: (() -> Unit)?) {
        this.videoEndCallback = callback
    }

}
