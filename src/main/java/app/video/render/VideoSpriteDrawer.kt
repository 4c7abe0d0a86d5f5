/*
 * Turns a VideoItem's sprites into per-frame drawing entries. buildFrameEntries picks the sprites
 * to show at a frame index and fills pooled SpriteEntry objects. recycleEntries returns them to
 * the pool so later frames can reuse them. The base draw only computes canvas-to-video scaling,
 * and subclasses can override it.
 */
package app.video.render

import android.graphics.Canvas
import android.widget.ImageView
import entity.FrameEntity
import utils.ObjectPool
import utils.Scaler
import model.VideoItem

open class VideoSpriteDrawer(val videoItem: VideoItem) {
    /**
     * Pool size equals the sprite count, but never less than 1. For example, 0 sprites gives a
     * pool of 1.
     */
    private val entryPool = ObjectPool<SpriteEntry>(if (videoItem.spriteList().size <= 0) 1 else videoItem.spriteList().size)
    val scaler = Scaler()

    open fun draw(canvas: Canvas, frameIndex: Int, scaleType: ImageView.ScaleType) {
        scaler.performScale(
            canvas.width,
            canvas.height,
            videoItem.videoSize().width().toFloat(),
            videoItem.videoSize().height().toFloat(),
            scaleType
        )
    }

    fun recycleEntries(entries: List<SpriteEntry>) {
        entries.forEach { sprite -> entryPool.release(sprite) }
    }

    fun buildFrameEntries(frameIndex: Int): List<SpriteEntry> {
        val spriteEntries = mutableListOf<SpriteEntry>()
        (videoItem.spriteList()).forEach { sprite ->
            if (frameIndex >= 0 && frameIndex < sprite.frames().size) {
                val imageKey = sprite.imageKey()
                // Matte layers are kept even when the frame is fully transparent
                if (imageKey == null || (!imageKey.endsWith(".matte") && sprite.frames()[frameIndex].alpha() <= 0.0)) {
                    null
                } else {
                    // When the pool has nothing to give, a new entry is created.
                    val spriteEntry = entryPool.acquire() ?: SpriteEntry()
                    spriteEntry.matteKey = sprite.matteKey()
                    spriteEntry.imageKey = sprite.imageKey()
                    spriteEntry.frameEntity = sprite.frames()[frameIndex]
                    spriteEntry
                }
            } else {
                null
            }?.let {
                spriteEntries.add(it)
            }
        }
        return spriteEntries
    }

    inner class SpriteEntry(
        var matteKey: String? = null,
        var imageKey: String? = null,
        var frameEntity: FrameEntity? = null
    ) {
        /**
         * Throws if frameEntity is null; entries from buildFrameEntries always have it set.
         */
        fun requireFrameEntity(): FrameEntity = frameEntity!!
    }
}
