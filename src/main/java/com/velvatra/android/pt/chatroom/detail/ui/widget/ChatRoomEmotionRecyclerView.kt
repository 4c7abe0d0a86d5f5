/*
 * Renders an emoji picker as a grid and inserts the tapped emoji into a bound EditText. Nothing is
 * shown until setupEmotionGrid has been called with a size large enough for at least one column
 * and one row. That call derives the column and row counts, trims and fetches the emoji list from
 * EmojiFacade, and installs the grid layout manager and the adapter. Emoji cells take one column,
 * while category titles and spacer lines span the full row. Taps go through EmotionClickListener
 * to insertEmotion, which writes the emoji at the cursor and records it as recently used.
 */
package com.velvatra.android.pt.chatroom.detail.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.check.ListUtils
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.adapter.BaseQuickAdapter
import app.emoji.EmojiItem
import app.emoji.Emoticon
import app.emoji.EmoticonCategory
import app.emoji.EmptyEmoticon
import chat.emoji.EmojiFacade
import holder.EmoticonViewHolder
import holder.EmotionLineViewHolder
import holder.EmotionTitleViewHolder
import app.emoji3.EmojiProcessor
import app.res.ids.IdResources
import res.LayoutRes
import util.toIntValue
import util.toPixelSize
import app.adapter.QuickViewHolder

class ChatRoomEmotionRecyclerView constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    /**
     * 列数
     */
    private var spanCount = 0

    /**
     * 行数
     */
    private var rowCount = 0

    /**
     * 每个表情宽高
     */
    private var emotionSizePx = 0

    /**
     * 适配器
     */

    private var adapter: EmotionAdapter? = null

    /**
     * 编辑框，插入表情需要
     */
    private var editText: EditText? = null

    /**
     * 宽度
     */
    private var itemWidth = -1

    /**
     * 高度
     */
    private var itemHeight = -1

    /**
     * Created on first access, so it reads spanCount after calculateSpanCount has set it. The
     * lookup gives each Emoticon one column and gives any other item, or a position with no
     * adapter, the full row.
     */
    private val gridLayoutManagerLazy = lazy {
        GridLayoutManager(context, spanCount).apply {
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = if (adapter?.getItem(position) is Emoticon) 1 else this@ChatRoomEmotionRecyclerView.spanCount
            })
        }
    }

    init {
        //处理顶部留白
        val topSpacing = 14F.toIntValue()
        // Every item gets the same top offset, which puts space above each row.
        addItemDecoration(SpacingItemDecoration(topSpacing))
    }

    private val gridLayoutManager: GridLayoutManager
        get() = gridLayoutManagerLazy.value

    /**
     * 初始化表情布局
     */
    fun setupEmotionGrid(editText: EditText?, width: Int = 0, height: Int = 0) {
        this.editText = editText
        // A zero argument keeps the stored size, so a later call without sizes reuses the earlier
        // values; both sizes start at -1.
        if (width != 0) {
            itemWidth = width
        }
        if (height != 0) {
            itemHeight = height
        }
        // With the initial -1 sizes, integer division gives 0, so the call returns without
        // installing a layout manager or adapter; the same happens when the size fits no full
        // column or no full row.
        if (calculateSpanCount(itemWidth, itemHeight) == 0) {
            return
        }
        // Runs before getEmojiList and uses the column count just computed.
        EmojiFacade.getManager().trimRecent(spanCount)
        val emojiData = EmojiFacade.getManager().getEmojiList()
        // The lazy layout manager may already exist from an earlier call, so its span count is
        // updated to the new value.
        gridLayoutManager.spanCount = spanCount
        layoutManager = gridLayoutManager
        // Clearing the item animator stops rebinds from being animated.
        itemAnimator = null
        setHasFixedSize(false)
        val adapter = EmotionAdapter(width, height, emojiData)
        // The listener holds both the adapter and this view, so a tap can reach insertEmotion and
        // the current editText.
        adapter.setOnItemClickListener(EmotionClickListener(adapter, this))
        this.adapter = adapter
        setAdapter(this.adapter)
    }

    /**
     * 根据长宽计算
     */
    private fun calculateSpanCount(width: Int, height: Int): Int {
        // For example, if emotionSizePx were 150 with a width of 1080 and a height of 320,
        // spanCount is 7, rowCount is 2 and the result is 14; a height below 150 makes rowCount 0,
        // so the result is 0.
        emotionSizePx = 50F.toIntValue()
        spanCount = width / emotionSizePx
        rowCount = height / emotionSizePx
        return spanCount * rowCount
    }

    /**
     * 记录最近使用的
     */
    private fun recordRecentEmotion(entry: Emoticon) {
        EmojiFacade.getManager().addRecent(entry)
    }

    /**
     * 表情适配器
     */
    private class EmotionAdapter(width: Int, height: Int, data: MutableList<EmojiItem>) : BaseQuickAdapter<EmojiItem, QuickViewHolder>(data) {

        override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): QuickViewHolder {
            return when (viewType) {
                // These view types match getItemViewType: 1 is a category title, 2 is a spacer
                // line, and anything else is an emoji cell.
                1 -> EmotionTitleViewHolder(LayoutInflater.from(parent?.context).inflate(LayoutRes.emotion_title, parent, false))
                2 -> EmotionLineViewHolder(LayoutInflater.from(parent?.context).inflate(LayoutRes.emotion_line, parent, false))
                else -> EmoticonViewHolder(LayoutInflater.from(parent?.context).inflate(LayoutRes.emotion_layout, parent, false))
            }
        }

        override fun getHeaderLayoutCount(): Int = super.getHeaderLayoutCount()

        override fun getItemViewType(position: Int): Int {
            val data = getData()
            // Positions past the data list, such as footers, report the title type.
            return if (position < data.size) {
                when (val item = data[position] as EmojiItem) {
                    is EmoticonCategory -> 1
                    is EmptyEmoticon -> 2
                    else -> 3
                }
            } else {
                1
            }
        }

        override fun convert(holder: QuickViewHolder, item: EmojiItem?) {
            // Title holders get the category text. Any other holder with an Emoticon draws its
            // text as a drawable sized 32.toPixelSize() on each side and keeps its old image when
            // no drawable comes back; spacer lines bind nothing.
            when (holder) {
                is EmotionTitleViewHolder -> {
                    if (item is EmoticonCategory) {
                        val tvTitle = holder.getView(IdResources.tvTitle) as TextView
                        tvTitle.text = item.title
                    }
                }
                else -> {
                    if (item is Emoticon) {
                        val iv = holder.getView(IdResources.ivEmotion) as YppImageView
                        val bitmapDrawable = EmojiProcessor.createEmojiDrawable(item.text, 32.toPixelSize(), 32.toPixelSize())
                        if (bitmapDrawable != null) {
                            iv.loadDrawable(bitmapDrawable)
                        }
                    }
                }
            }
        }
    }

    /**
     * 表情点击监听
     */
    private class EmotionClickListener(private val emotionAdapter: EmotionAdapter,
                                       private val recyclerView: ChatRoomEmotionRecyclerView) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
            val data = emotionAdapter.getData()
            // Taps at positions outside the data are ignored, and so are taps on titles or
            // spacers.
            if (!ListUtils.isValidIndex(data, i)) {
                return
            }
            val emoticon = data[i] as EmojiItem
            if (emoticon is Emoticon) {
                recyclerView.insertEmotion(emoticon, recyclerView.editText)
            }
        }
    }

    private fun insertEmotion(emotion: Emoticon, editText: EditText?) {
        // A null editText gives cursor 0 and a null editable, so nothing is inserted; a
        // selectionEnd of -1 also skips the insert.
        val cursor = editText?.selectionEnd ?: 0
        val editable = editText?.editableText
        if (cursor != -1 && editable != null) {
            editable.insert(cursor, emotion.text)
        }
        // The emoji is recorded as recent even when nothing was inserted.
        recordRecentEmotion(emotion)
    }

    private class SpacingItemDecoration(private val topSpacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Only the top offset is set; the other sides keep what the super call left.
            outRect.top = topSpacing
        }
    }
}
