/*
 * Lets the user edit the nickname received as the route extra "name" and save it through
 * AccountViewModel. initWidgets injects that extra, creates the view model and subscribes to its
 * result. initData builds the toolbar with a save item. initPresenters styles the input, caps it
 * with a 16-unit LengthLimitFilter and watches edits to refresh the counter, the clear icon and
 * the save color. A save calls setKeyValue("nickname", ...), and a true keyValueResult returns
 * RESULT_OK and finishes.
 */
package com.velvatra.android.pt.user.activity

import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.android.pt.user.R
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.lux.widget.toolbar.ToolbarItem
import com.velvatra.tracker.annotation.TrackerDataInstrumented

import app.tracker.AutoTrackerHelper
import app.user.viewmodel.AccountViewModel
import app.analytics.LengthLimitFilter

import toolbar.enableLeftBack

import ui.util.getColorCompat
import ui.util.toFloatValue

@Route(path = "/user/editName")
class EditNicknameActivity(private val layoutId: Int = R.layout.activity_edit_nickname) : PtBaseActivity() {
    /**
     * Null until initWidgets runs, so every use goes through ?. and does nothing before then.
     */
    private var viewModel: AccountViewModel? = null
    /**
     * Kept so the text watcher can recolor the save item; while it is still null, the recolor is
     * skipped.
     */
    private var toolbarItem: ToolbarItem? = null

    /**
     * Created on first lookup and maps view ids to views found through findViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The starting nickname and the baseline for change detection; stays "" when no "name" extra
     * arrives.
     */
    @Autowired(name = "name")
    @JvmField
    var nickname: String = ""

    companion object

    /** True when the input is empty or still equals the original nickname. */
    fun isNicknameUnchangedOrEmpty(): Boolean {
        AppMethodBeat.i(7880)
        val editText = findCachedView(R.id.etNickname) as EditText
        val text: CharSequence = editText.text.toString()
        // Exact string equality, so with nickname "Amy", "Amy" and "" both count as unchanged,
        // while "Amy " counts as a change.
        val result = text.length == 0 || text == nickname
        AppMethodBeat.o(7880)
        return result
    }

    override fun initPresenters() {
        AppMethodBeat.i(7884)
        super.initPresenters()
        (findCachedView(R.id.itvClear) as PentaIconFontView).setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View) {
                AppMethodBeat.i(7869)
                val editText = findCachedView(R.id.etNickname) as EditText
                // Clearing fires afterTextChanged, which hides this icon and resets the counter.
                editText.text.clear()
                AutoTrackerHelper.trackViewOnClick(view)
                AppMethodBeat.o(7869)
            }
        })
        val editText = findCachedView(R.id.etNickname) as EditText
        val builder = LuxShapeBuilder()
        builder.setCornerRadius(pxValue = toFloatValue(8))
        builder.setSolidColor(getColorCompat(R.color.edit_text_background))
        editText.background = builder.build()
        val editText2 = findCachedView(R.id.etNickname) as EditText
        // Assigning the array replaces any filters set by the layout.
        editText2.filters = arrayOf<InputFilter>(LengthLimitFilter(16))
        (findCachedView(R.id.etNickname) as TextView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                AppMethodBeat.i(7867)
                // Remaining length budget out of 16
                val remaining = (16 - LengthLimitFilter.countWeightedLength(editable.toString())).toString()
                val tvLastCharCount = findCachedView(R.id.tvLastCharCount) as TextView
                tvLastCharCount.text = remaining
                (findCachedView(R.id.tvLastCharCount) as TextView)
                    .setTextColor(getColorCompat(if (remaining == "0") R.color.text_error else R.color.text_hint))
                val itvClear = findCachedView(R.id.itvClear) as PentaIconFontView
                val etNickname = findCachedView(R.id.etNickname) as EditText
                // The clear icon appears only while there is text to clear.
                itvClear.visibility = if (etNickname.text.toString().length == 0) View.GONE else View.VISIBLE
                // Hint color marks the state in which the save click does nothing, using the same
                // check as that click.
                toolbarItem?.setTextColor(
                    getColorCompat(if (isNicknameUnchangedOrEmpty()) R.color.text_hint else R.color.text_primary)
                )
                AppMethodBeat.o(7867)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        (findCachedView(R.id.etNickname) as EditText).setText(nickname)
        (findCachedView(R.id.etNickname) as EditText).setSelection((findCachedView(R.id.etNickname) as EditText).text.length)
        AppMethodBeat.o(7884)
    }

    private fun initObservers() {
        AppMethodBeat.i(7886)
        viewModel?.keyValueResult?.observe(this, object : Observer<Boolean> {
            override fun onChanged(success: Boolean?) {
                AppMethodBeat.i(7870)
                // A null or false result leaves the screen open.
                if (success == true) {
                    setResult(Activity.RESULT_OK, null)
                    finish()
                }
                AppMethodBeat.o(7870)
            }
        })
        AppMethodBeat.o(7886)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    override fun initWidgets() {
        AppMethodBeat.i(7882)
        super.initWidgets()
        // Fills nickname from the launching intent before the view model and observers are set up.
        ARouter.getInstance().inject(this)
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        initObservers()
        AppMethodBeat.o(7882)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initData() {
        AppMethodBeat.i(7878)
        super.initData()
        val toolbar = this.toolbar
        if (toolbar != null) {
            toolbar.enableLeftBack(this)
        }
        val toolbar2 = this.toolbar
        if (toolbar2 != null) {
            toolbar2.setTitle(R.string.edit_nickname)
        }
        val toolbarItem = ToolbarItem(2, R.string.save)
        // The save item starts in the hint color and is recolored by the text watcher as the input
        // changes.
        toolbarItem.setTextColor(getColorCompat(R.color.text_hint))
        toolbarItem.setClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View) {
                AppMethodBeat.i(7860)
                // No request is sent when nothing changed, but the click is still tracked.
                if (isNicknameUnchangedOrEmpty()) {
                    AutoTrackerHelper.trackViewOnClick(view)
                    AppMethodBeat.o(7860)
                    return
                }
                val editText = findCachedView(R.id.etNickname) as EditText
                val newNickname = editText.text.toString()
                // Whitespace-only input passes the check above but is never sent, so the click has
                // no effect.
                if (newNickname.isNotBlank()) {
                    viewModel?.setKeyValue("nickname", newNickname)
                }
                AutoTrackerHelper.trackViewOnClick(view)
                AppMethodBeat.o(7860)
            }
        })
        this.toolbarItem = toolbarItem
        val toolbar3 = this.toolbar
        if (toolbar3 != null) {
            toolbar3.addRightItem(toolbarItem)
        }
        AppMethodBeat.o(7878)
    }

    /**
     * Reads always return true, whatever value was last written to super.
     */
    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        return true
    }

    /**
     * A null result is cached, but the next call sees null and calls findViewById again, so only
     * views that were found are reused.
     */
    fun findCachedView(id: Int): View? {
        AppMethodBeat.i(7894)
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        AppMethodBeat.o(7894)
        return view
    }
}
