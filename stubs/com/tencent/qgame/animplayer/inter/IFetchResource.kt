/*
 * Stand-in for the VAP animation player's source of images and texts mixed into a video (not
 * served by any registry).
 */
package com.tencent.qgame.animplayer.inter

import android.graphics.Bitmap
import com.tencent.qgame.animplayer.mix.Resource

interface IFetchResource {
    fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit)

    fun fetchText(resource: Resource, result: (String?) -> Unit)

    fun releaseResource(resources: MutableList<Resource>)
}
