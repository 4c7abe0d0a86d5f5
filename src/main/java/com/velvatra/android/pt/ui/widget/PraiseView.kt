/*
 * Lays out PraiseDto items in a six-column grid where emoji cells, an expand cell, operation rows
 * and full-width divider lines each get their own layout and holder. setEmoji fills the adapter.
 * When expanding is enabled and more than six items arrive, only the first five plus an expand
 * cell and a divider are shown, later emoji are held aside, and later operation items stay visible
 * below the divider. Tapping the expand cell runs toggleExpand, which calls expand or collapse to
 * insert or strip the held emoji and move the operation items, while other taps go to the caller's
 * listener.
 */
package com.velvatra.android.pt.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.model.PraiseDto
import app.adapter.QuickViewHolder
import app.dialog.LayoutRes2
import app.dialog.StringRes2
import app.dialog.ViewIds
import app.ui.dialog.ItemSpaceDecoration
import app.ui.dialog.GridItemViewHolder
import app.ui.dialog.HeaderViewHolder
import app.ui.dialog.FooterViewHolder
import app.ui.dialog.SimpleViewHolder

class PraiseView : MaxHeightRecyclerView {
    constructor(context: Context) : super(context) {
        AppMethodBeat.i(3846);

        // praiseAdapter is declared further down, but its initializer runs after the super call
        // and before this body, so it is ready here. The span lookup lets divider lines fill a
        // whole row.
        praiseAdapter.setSpanSizeLookup(PraiseSpanSizeLookup(this))
        layoutManager = GridLayoutManager(context, 6)
        // Without an item animator, the inserts and removals made by expand and collapse appear
        // without animation.
        itemAnimator = null
        adapter = praiseAdapter

        addItemDecoration(ItemSpaceDecoration())
        AppMethodBeat.o(3846);
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        AppMethodBeat.i(3847);

        praiseAdapter.setSpanSizeLookup(PraiseSpanSizeLookup(this))
        layoutManager = GridLayoutManager(context, 6)
        itemAnimator = null
        adapter = praiseAdapter

        addItemDecoration(ItemSpaceDecoration())
        AppMethodBeat.o(3847);
    }

    class PraiseAdapter(@LayoutRes layoutResId: Int) : BaseQuickAdapter<PraiseDto, QuickViewHolder>(layoutResId) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): QuickViewHolder {
            AppMethodBeat.i(3753);

            // Each PraiseDto type maps to its own layout and holder class, and bindItem later
            // tells the kinds apart by holder class. Unknown types fall back to the emoji cell.
            val holder = when (viewType) {
                PraiseDto.typeEmoji -> {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes2.praiseItem, parent, false)
                    GridItemViewHolder(itemView)
                }
                PraiseDto.typeExpand -> {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes2.praiseExpandItem, parent, false)
                    HeaderViewHolder(itemView)
                }
                PraiseDto.typeOperation -> {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes2.praiseAuthorityItem, parent, false)
                    SimpleViewHolder(itemView)
                }
                PraiseDto.typeLine -> {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes2.praiseLineItem, parent, false)
                    FooterViewHolder(itemView)
                }
                else -> {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes2.praiseItem, parent, false)
                    GridItemViewHolder(itemView)
                }
            }
            AppMethodBeat.o(3753);
            return holder
        }

        override fun getDefItemViewType(position: Int): Int {
            AppMethodBeat.i(3754);
            // The view type is the item's own type field, which onCreateDefViewHolder switches on.
            val res = data[position].type
            AppMethodBeat.o(3754);
            return res
        }

        override fun convert(holder: QuickViewHolder, item: PraiseDto?) {
            AppMethodBeat.i(3757);

            bindItem(holder, item)

            AppMethodBeat.o(3757);
        }

        private fun bindItem(holder: QuickViewHolder, item: PraiseDto?) {
            AppMethodBeat.i(3756);

            // Emoji cells load icon as an image URL, while operation rows show icon as an
            // icon-font glyph beside the title. Expand and divider holders match no branch and get
            // no data, and a null item binds nothing.
            when (holder) {
                is GridItemViewHolder -> {
                    item?.let {
                        holder.itemView.findViewById<YppImageView>(ViewIds.image_praise).loadUrl(it.icon)
                    }

                }
                is SimpleViewHolder -> {
                    item?.let {
                        holder.itemView.findViewById<PentaIconFontView>(ViewIds.image_authority).text = it.icon
                        holder.itemView.findViewById<TextView>(ViewIds.tv_authority).text = it.title
                    }
                }
            }

            AppMethodBeat.o(3756);
        }
    }

    class PraiseSpanSizeLookup(private val view: PraiseView) : BaseQuickAdapter.SpanSizeLookup {
        override fun getSpanSize(manager: GridLayoutManager, position: Int): Int {
            AppMethodBeat.i(3583);
            // Divider lines take the full span count (6), so each sits on a row of its own; every
            // other item takes one column.
            val res = when (view.praiseAdapter.data[position].type) {
                PraiseDto.typeLine -> manager.spanCount
                else -> 1
            }
            AppMethodBeat.o(3583);
            return res
        }
    }

    /**
     * displayItems is the collapsed list handed to the adapter, expandedItems holds emoji kept out
     * of it, and authorityItems holds the operation items placed after the divider, which collapse
     * appends again.
     */
    private val displayItems = mutableListOf<PraiseDto>()
    private val authorityItems = mutableListOf<PraiseDto>()
    private val expandedItems = mutableListOf<PraiseDto>()
    private var expandButtonIndex = -1

    private val praiseAdapter: BaseQuickAdapter<PraiseDto, QuickViewHolder> = PraiseAdapter(LayoutRes2.praiseItem)

    fun setOnEmojiItemClick(onItemClick: BaseQuickAdapter.OnItemClickListener) {
        AppMethodBeat.i(3841);

        praiseAdapter.setOnItemClickListener { adapter, view, position ->
            if (praiseAdapter.data[position].type == PraiseDto.typeExpand) {
                toggleExpand()
                view.findViewById<PentaIconFontView>(ViewIds.icon_expand)?.apply {
                    setText(if (!expanded) StringRes2.expandIcon else StringRes2.collapseIcon)
                }
            } else {
                onItemClick.onItemClick(adapter, view, position)
            }
        }
        AppMethodBeat.o(3841);

    }

    /**
     * False only while the held emoji are out of the list; the click listener reads it to pick the
     * arrow glyph.
     */
    private var expanded = false
    /**
     * Read only inside setEmoji, so setExpandEnable must be called before setEmoji to take effect.
     */
    private var expandEnabled = false
    private val collapsedCount = 6
    /**
     * With expansion off, the list is shown as given. Example with ten emoji e0..e9 and expansion
     * on: the shown list becomes e0..e4, expand, line, and e5..e9 go to expandedItems; the five
     * emoji and the expand cell fill the first row of six.
     */
    fun setEmoji(emoji: List<PraiseDto>) {
        AppMethodBeat.i(3842);

        emoji.let {
            praiseAdapter.data.clear()
            displayItems.clear()
            expandedItems.clear()
            authorityItems.clear()
            if (expandEnabled) {

                if (it.size > collapsedCount) {
                    for (index in it.indices) {
                        // The first collapsedCount - 1 items, five, are shown whatever their type,
                        // leaving the sixth column for the expand cell.
                        if (index < collapsedCount - 1) {
                            displayItems.add(it[index])
                        } else {
                            // Past the fifth item only emoji are held back; operation items stay
                            // visible below the divider and are also recorded for collapse, and
                            // other types are simply shown.
                            when (it[index].type) {
                                PraiseDto.typeEmoji -> {
                                    expandedItems.add(it[index])
                                }
                                PraiseDto.typeOperation -> {
                                    displayItems.add(it[index])
                                    authorityItems.add(it[index])
                                }
                                else -> {
                                    displayItems.add(it[index])
                                }
                            }
                        }

                        // Runs right after index 4 is added, so the expand cell lands at position
                        // 5 and the divider at 6.
                        if (index == collapsedCount - 2) {
                            // 添加▽点击item
                            displayItems.add(
                                PraiseDto(
                                    type =
                                    PraiseDto.typeExpand
                                )
                            )
                            // 添加一条分割线
                            displayItems.add(
                                PraiseDto(
                                    type =
                                    PraiseDto.typeLine
                                )
                            )
                            // Holds the position of the divider just added, 6.
                            expandButtonIndex = displayItems.size - 1
                        }
                    }
                    expanded = false
                } else {
                    // Six or fewer items are all shown with no expand cell, and the list counts as
                    // expanded.
                    expanded = true
                    displayItems.addAll(it)
                }
                praiseAdapter.setNewData(displayItems)
            } else {
                praiseAdapter.setNewData(it)
            }
        }
        AppMethodBeat.o(3842);

    }

    fun setExpandEnable(expandEnable: Boolean) {
        expandEnabled = expandEnable
    }

    private fun expand() {
        AppMethodBeat.i(3844);

        // Every operation-type item is removed from the live list, wherever it sits. The held
        // emoji then go in at position 7, right after the divider: [e0..e4, expand, line, op]
        // becomes [e0..e4, expand, line, e5..e9].
        val items = praiseAdapter.data
        items.removeAll(PraiseTypeFilter::isAuthorityType)
        praiseAdapter.notifyDataSetChanged()
        praiseAdapter.addData(collapsedCount + 1, expandedItems)
        AppMethodBeat.o(3844);

    }

    private fun toggleExpand() {
        AppMethodBeat.i(3843);

        expanded = if (expanded) {
            collapse()
            false
        } else {
            expand()
            true
        }
        AppMethodBeat.o(3843);

    }

    private fun collapse() {
        AppMethodBeat.i(3845);

        // Lists of six or fewer items are left untouched.
        val items = praiseAdapter.data
        if (items.size > collapsedCount) {
            val iterator = items.iterator()
            var index = 0
            while (iterator.hasNext()) {
                val dto = iterator.next()
                // Emoji after the divider (original index 7 and on) are removed, while the emoji
                // at indexes 0 to 4 stay. Removing through the iterator keeps the walk valid while
                // deleting. Example: [e0..e4, expand, line, e5..e9] shrinks to seven items, then
                // authorityItems are appended at the end.
                if (index > collapsedCount && dto.type == PraiseDto.typeEmoji) {
                    iterator.remove()
                }
                index++
            }
            items.addAll(authorityItems)
            praiseAdapter.notifyDataSetChanged()
        }
        AppMethodBeat.o(3845);

    }

    private object PraiseTypeFilter {
        /**
         * Serves as the removeAll predicate in expand to pull out operation items.
         */
        fun isAuthorityType(dto: PraiseDto): Boolean {
            AppMethodBeat.i(3680);

            val res = dto.type == PraiseDto.typeOperation
            AppMethodBeat.o(3680);
            return res
        }
    }
}
