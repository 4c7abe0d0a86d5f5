/*
 * Shows a bottom sheet that lists chat channels from the routed selectChannel argument, with title
 * rows followed by their child rows and the current selection marked. onViewCreated first injects
 * the argument, then styles the sheet. It then sets up the RecyclerView with a decoration that
 * spaces out title rows and caps the list height, and fills the lazily built adapter from
 * buildChannelList. Tapping a non-title row passes that row's ChatClassifyDTO to the callback
 * registered through setCallback and dismisses the sheet.
 */
package com.velvatra.android.pt.chatroom.widget

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import channel2.ChannelClassifyAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO
import com.velvatra.android.pt.chatroom.main.model.PTChannelModelWrapper
import com.velvatra.android.pt.chatroom.main.model.PTSelectChannel
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.jvm.JvmField
import res.ColorRes
import res.IdRes
import res.LayoutRes
import ui.util.ScreenUtils
import util.getColorCompat
import util.toFloatValue
import util.toIntValue
import app.adapter.QuickViewHolder

@Route(path = "/ptchatroom/select/channel")
class SelectChannelDialog : BottomSheetDialogFragment() {

    @Autowired
    @JvmField
    var selectChannel: PTSelectChannel? = null

    /**
     * Held only in this instance, and invoked at most once per tap before dismiss.
     */
    private var callback: ((ChatClassifyDTO?) -> Unit)? = null
    private val adapter by lazy(AdapterProvider())
    /**
     * Despite its name, this is a height cap taken from the screen height: for a 2000 px screen,
     * 2000 * 0.7 + 0.5 = 1400.5, which truncates to 1400.
     */
    private val dialogWidth = (ScreenUtils.getScreenHeight() * 0.7f + 0.5f).toInt()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(27555);
        val layoutView = inflater?.inflate(LayoutRes.dialog_select_channel, container, false);
        AppMethodBeat.o(27555);
        return layoutView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(27556);
        // Injection must come before buildChannelList at the end of this method, because that
        // method reads selectChannel.
        ARouter.getInstance().inject(this);
        super.onViewCreated(view, savedInstanceState);
        view.let {
            // Rounds only the top two corners and fills them with the select_channel_bg color,
            // giving the sheet its own shaped background.
            it.background = MaterialShapeDrawable(ShapeAppearanceModel.builder().apply { setTopLeftCorner(CornerFamily.ROUNDED, 16.toFloatValue()); setTopRightCorner(CornerFamily.ROUNDED, 16.toFloatValue()) }.build()).apply { setFillColor(ColorStateList.valueOf(getColorCompat(ColorRes.select_channel_bg))) }
            // Clears the container's background so only the rounded drawable above is painted
            // behind the content.
            val rootView = view.parent as ViewGroup
            rootView.setBackgroundColor(Color.TRANSPARENT)
            //加载频道列表
            it.findViewById<RecyclerView>(IdRes.rvChannel).apply {
                setLayoutManager(LinearLayoutManager(this@SelectChannelDialog.requireContext()))
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        AppMethodBeat.i(27550)
                        super.getItemOffsets(outRect, view, parent, state)
                        val position = parent.getChildAdapterPosition(view)
                        // Adds a top gap above every title row except the first one, so the list
                        // does not start with empty space.
                        if (this@SelectChannelDialog.adapter.getData()[position].isTitle() && position!=0) {
                            outRect.top = 20.toIntValue()
                        } else {
                            outRect.top = 0
                        }
                        AppMethodBeat.o(27550)
                    }

                    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                        AppMethodBeat.i(27549);
                        super.onDraw(canvas, parent, state)
                        // Checked on every draw pass: when the list measures taller than the cap,
                        // its height is fixed to the cap and relaid out. After that it measures at
                        // most the cap, so it stops resizing; with a 1400 cap, a 1800 px list
                        // becomes 1400.
                        if (parent.measuredHeight > dialogWidth) {
                            parent.layoutParams.height = dialogWidth
                            parent.requestLayout()
                        }
                        AppMethodBeat.o(27549);
                    }
                })
            }.setAdapter(this.adapter)

            // The list may be null when selectChannel or its channel list is absent.
            adapter.setNewData(buildChannelList())
        }
        AppMethodBeat.o(27556);
    }

    /**
     * Serves as the lazy initializer for adapter, so the adapter and its click listener are
     * created on the first access, which is the setAdapter call above.
     */
    private inner class AdapterProvider : () -> ChannelClassifyAdapter {

        override fun invoke(): ChannelClassifyAdapter {
            AppMethodBeat.i(27552);
            val adapter = createAdapter()
            AppMethodBeat.o(27552);
            return adapter;
        }

        private fun createAdapter(): ChannelClassifyAdapter = ChannelClassifyAdapter().apply {
            AppMethodBeat.i(27553);
            setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    AppMethodBeat.i(27551);
                    // Title rows are headers: clicks on them are ignored and the sheet stays open.
                    if (this@SelectChannelDialog.adapter.getData()[position].isTitle()){
                        AppMethodBeat.o(27551);
                        return;
                    }
                    // The DTO passed on may be null; without a registered callback the tap only
                    // dismisses.
                    callback?.invoke(this@SelectChannelDialog.adapter.getData()[position].chatClassifyDTO)
                    dismiss()
                    AppMethodBeat.o(27551);
                }
            })
            AppMethodBeat.o(27553);
        }
    }

    /**
     * Builds the flat row list, or returns null when selectChannel or its list is null. Example:
     * top-level A (channelType 3, children B, null, C) and D (channelType 1) give A as TITLE, B as
     * ITEM, C as ITEM, then D with its default type. Only one level of children is expanded.
     */
    private fun buildChannelList(): List<PTChannelModelWrapper>? {
        AppMethodBeat.i(27558);
        val data = selectChannel?.chatClassifyDTO?.let { safeIt->
            safeIt.let { allList ->
                val allChannelList = mutableListOf<PTChannelModelWrapper>()
                allList.forEach {
                    PTChannelModelWrapper(it).let { wrapper ->
                        //频道类型不是1或2时，type置为0
                        when (it.channelType) {
                            // Types 1 and 2 keep the wrapper's own type; any other channel type is
                            // shown as a TITLE row.
                            1, 2 -> {

                            }
                            else -> {
                                wrapper.type = PTChannelModelWrapper.TITLE
                            }
                        }
                        allChannelList.add(wrapper)
                    }
                }

                // This second pass places each top-level row directly before its children, so
                // child rows sit under their parent.
                val channelList = mutableListOf<PTChannelModelWrapper>()
                //遍历所有频道，并给（type）和（选中状态）赋值
                allChannelList.forEach { wrapper ->
                    wrapper.isSelected = TextUtils.equals(selectChannel?.selectedId, wrapper.chatClassifyDTO?.communityChatId)
                    channelList.add(wrapper)

                    // Null children are dropped and children are always ITEM rows; an absent or empty
                    // child list adds nothing.
                    wrapper.chatClassifyDTO?.childList?.filterNotNull().let {
                        it?.map { channelDTO ->
                            PTChannelModelWrapper(channelDTO).let { wrapper ->
                                wrapper.type = PTChannelModelWrapper.ITEM
                                wrapper.isSelected = TextUtils.equals(selectChannel?.selectedId, wrapper.chatClassifyDTO?.communityChatId)
                                return@let wrapper
                            }
                        }
                    }.also {
                        //列表存在且不为空 添加
                        if (!it.isNullOrEmpty()) channelList.addAll(it)
                    }
                }
                channelList
            }
        }
        AppMethodBeat.o(27558);
        return data;
    }

    /**
     * Returns this so the call can be chained; it must be made before the user taps a row for the
     * choice to be reported.
     */
    fun setCallback(callback: (ChatClassifyDTO?) -> Unit): SelectChannelDialog {
        AppMethodBeat.i(27557);
        this.callback = callback
        AppMethodBeat.o(27557);
        return this
    }

    override fun onDestroyView() {
        AppMethodBeat.i(27563);
        super.onDestroyView()
        AppMethodBeat.o(27563);
    }
}
