/*
 * Holds the emoji panel's state and resolves emoji tags to bitmaps. The constructor runs
 * EmojiCatalogParser, whose callbacks fill a tag-to-Emoticon map and the catalog panel list.
 * getBitmap checks bitmaps supplied through putNewEmoji first, then an LRU cache of asset bitmaps
 * loaded with AssetBitmapLoader. The recent list keeps the latest use first and is capped at
 * maxRecentSize. Recent entries whose tag no longer resolves to a bitmap are pruned and their tags
 * reported to a listener. buildPanelItems merges recent, custom and catalog items into one list.
 */
package app.emoji

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.emoji.dao.RecentEmojis
import com.velvatra.environment.EnvironmentService
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import logging.Logger2
import androidx.collection.LruCache

class EmojiManager {
    companion object

    /**
     * Index 0 is the most recently used item.
     */
    private val recentEmojis: MutableList<EmojiItem> = Collections.synchronizedList(mutableListOf())
    private val panelItems: MutableList<EmojiItem> = ArrayList()
    private val customEmojis = CopyOnWriteArrayList<EmojiItem>()
    /**
     * Filled only by the parser callback, and only with non-empty texts.
     */
    private val tagToEntry: MutableMap<String, Emoticon> = hashMapOf()
    /**
     * Bitmaps stored by putNewEmoji, keyed by tag. getBitmap checks them before the asset cache
     * and ignores any that have been recycled.
     */
    private val newDalvaVik: MutableMap<String, Bitmap> = Collections.synchronizedMap(HashMap())

    /**
     * A value of 0 or less turns trimming off.
     */
    private var maxRecentSize = 7

    /**
     * Keyed by asset path rather than tag, so tags that share a file share one bitmap.
     */
    private var bitmapCache: LruCache<String, Bitmap>? // strong reference

    private class BitmapCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
        // Recycles a bitmap once it is dropped from the cache
        override fun entryRemoved(evicted: Boolean, key: String, oldValue: Bitmap, newValue: Bitmap?) {
            AppMethodBeat.i(19989)
            super.entryRemoved(evicted, key, oldValue, newValue)
            // Putting the same Bitmap instance again under its key keeps it alive. A replaced or
            // evicted bitmap is recycled.
            if (oldValue != newValue) {
                oldValue.recycle()
            }
            AppMethodBeat.o(19989)
        }
    }

    init {
        AppMethodBeat.i(20004)
        val parser = EmojiCatalogParser()
        parser.setEmoticonCallback { entry ->
            AppMethodBeat.i(19985)
            AppMethodBeat.i(19986)
            // Entries with empty text are dropped, and a repeated text replaces the earlier entry.
            if (entry.text.isNotEmpty()) {
                tagToEntry[entry.text] = entry
            }
            AppMethodBeat.o(19986)
            AppMethodBeat.o(19985)
            Unit
        }
        parser.setCatalogCallback { catalog ->
            AppMethodBeat.i(19987)
            AppMethodBeat.i(19988)
            panelItems.add(catalog)
            AppMethodBeat.o(19988)
            AppMethodBeat.o(19987)
            Unit
        }
        parser.load(getContext())
        // LruCache counts each entry as 1 by default, so this holds up to 1024 bitmaps.
        bitmapCache = BitmapCache(1024)
        AppMethodBeat.o(20004)
    }

    /**
     * The listener is called only when at least one tag was removed.
     */
    fun notifyDeleted(onDeleteListener: (List<String>) -> Unit) {
        AppMethodBeat.i(20000)
        val deleted = pruneInvalidRecent()
        if (deleted.isEmpty()) {
            AppMethodBeat.o(20000)
            return
        }
        onDeleteListener(deleted)
        AppMethodBeat.o(20000)
    }

    /**
     * Leaves the recent list, the catalog and the asset bitmap cache untouched.
     */
    fun clearCaches() {
        AppMethodBeat.i(20002)

        if (!customEmojis.isEmpty()) {
            customEmojis.clear()
        }
        if (!newDalvaVik.isEmpty()) {
            newDalvaVik.clear()
        }
        AppMethodBeat.o(20002)
    }

    /**
     * Only Emoticon items are checked. Empty-tag items are removed silently, while items whose tag
     * has no bitmap are removed and reported. getBitmap may load and cache assets along the way.
     */
    fun pruneInvalidRecent(): ArrayList<String> {
        AppMethodBeat.i(20001)
        val iterator = recentEmojis.iterator()
        val deleted: ArrayList<String> = ArrayList()
        while (iterator.hasNext()) {
            val item: EmojiItem = iterator.next()
            if (item is Emoticon) {
                val tag = item.text
                if (tag.isEmpty()) {
                    iterator.remove()
                    continue
                }
                val bitmap = getBitmap(tag)
                if (bitmap == null) {
                    iterator.remove()
                    deleted.add(tag)
                }
            }
        }
        AppMethodBeat.o(20001)
        return deleted
    }

    /**
     * The order is: an optional "recently used" header with the recent items, an "all emoji"
     * header, custom items, one EmptyEmoticon, then catalog items. For example, recent [a, b] with
     * catalog [c] gives [header, a, b, header, empty, c].
     */
    fun buildPanelItems(): ArrayList<EmojiItem> {
        AppMethodBeat.i(19991)
        val result = ArrayList<EmojiItem>()
        if (recentEmojis.isNotEmpty()) {
            result.add(EmoticonCategory("最近使用"))
            result.addAll(recentEmojis)
        }
        result.add(EmoticonCategory("全部表情"))
        if (customEmojis.isNotEmpty()) {
            result.addAll(customEmojis)
        }
        result.add(EmptyEmoticon())
        result.addAll(panelItems)
        AppMethodBeat.o(19991)
        return result
    }

    /**
     * Returns null when the tag is neither a new emoji nor in the catalog. A failed asset load is
     * not cached, so it is retried on every call.
     */
    fun getBitmap(tag: String): Bitmap? {
        AppMethodBeat.i(19996)
        val output = newDalvaVik[tag]
        if (output != null && !output.isRecycled()) {
            AppMethodBeat.o(19996)
            return output
        }
        val entry = tagToEntry[tag]
        var bitmap: Bitmap? = null
        if (entry != null) {
            bitmap = bitmapCache?.get(entry.assetPath)
            if (bitmap == null) {
                bitmap = AssetBitmapLoader.loadBitmap(getContext(), entry.assetPath)
                if (bitmap != null) {
                    bitmapCache?.put(entry.assetPath, bitmap)
                }
            }
        }
        AppMethodBeat.o(19996)
        return bitmap
    }

    /**
     * Each call wraps the shared bitmap in a new drawable.
     */
    fun getDrawable(tag: String): Drawable? {
        AppMethodBeat.i(19997)
        val bitmap = getBitmap(tag)
        if (bitmap != null) {
            val drawable: Drawable = BitmapDrawable(getContext().getResources(), bitmap)
            AppMethodBeat.o(19997)
            return drawable
        }
        AppMethodBeat.o(19997)
        return null
    }


    private fun getContext(): Context {
        AppMethodBeat.i(20003)
        val context = EnvironmentService.getInstance().getContext()
        AppMethodBeat.o(20003)
        return context
    }

    private fun trimRecent() {
        AppMethodBeat.i(19999)
        // Removes from the tail, which holds the oldest items. For example, with a maximum of 7
        // and a size of 9, the last two are dropped.
        while (maxRecentSize > 0 && recentEmojis.size > maxRecentSize) {
            recentEmojis.removeAt(recentEmojis.size - 1)
        }
        AppMethodBeat.o(19999)
    }

    fun putNewEmoji(tag: String, bitmap: Bitmap) {
        AppMethodBeat.i(19993)
        // Replaces any earlier bitmap for this tag without recycling it.
        newDalvaVik[tag] = bitmap
        AppMethodBeat.o(19993)
    }

    fun addCustomEmoji(tag: String) {
        AppMethodBeat.i(19992)
        // The same tag can be added more than once.
        customEmojis.add(TextEmoticon(tag))
        AppMethodBeat.o(19992)
    }


    /**
     * The list is cleared first, so null or empty input leaves it empty. Entries without text are
     * skipped, and a missing asset path becomes an empty string. No size cap is applied here.
     */
    fun setRecentEmojis(emojiList: List<RecentEmojis>?) {
        AppMethodBeat.i(19994)
        recentEmojis.clear()
        if (emojiList == null || emojiList.isEmpty()) {
            Logger2.log("recent emoji list in db is null")
            AppMethodBeat.o(19994)
            return
        }
        for (emojis in emojiList) {
            if (emojis.text == null || emojis.text!!.isEmpty()) {
                continue
            }
            recentEmojis.add(Emoticon(emojis.text, emojis.assetPath ?: ""))
        }
        AppMethodBeat.o(19994)
    }

    fun markRecent(entry: Emoticon) {
        AppMethodBeat.i(19995)
        // Removal depends on Emoticon equality, so an equal entry moves to the front instead of
        // appearing twice.
        recentEmojis.remove(entry)
        recentEmojis.add(0, entry)
        trimRecent()
        AppMethodBeat.o(19995)
    }

    /**
     * Items cut by the new maximum are not reported. The listener receives only tags whose bitmap
     * cannot be resolved.
     */
    fun setMaxAndPrune(max: Int, onDeleteListener: (List<String>) -> Unit) {
        AppMethodBeat.i(19998)
        maxRecentSize = max
        trimRecent()
        notifyDeleted(onDeleteListener)
        AppMethodBeat.o(19998)
    }
}
