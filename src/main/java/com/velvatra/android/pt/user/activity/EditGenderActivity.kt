/*
 * Lets the user pick one of two gender values and save the choice through AccountViewModel.
 * initWidgets injects the incoming gender and seeds genderSelected from it: true for 1, false for
 * anything else. The two cells flip that flag, and updateCells moves the arrow and colours the
 * save item active only when the choice differs from the incoming value. Tapping save sends
 * "gender" as "1" or "0" only when the choice has changed, and a true keyValueResult returns
 * RESULT_OK and closes the screen.
 */
package com.velvatra.android.pt.user.activity

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.tracker.AutoTrackerHelper
import app.ui.res.BadgeResKeys
import app.ui.res.ColorRes2
import app.ui.res.R
import app.user.viewmodel.AccountViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.lux.widget.toolbar.ToolbarItem
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import kotlinx.android.synthetic.main.activity_edit_gender.*
import toolbar.enableLeftBack
import ui.util.getColorCompat

@Route(path = "/user/editGender")
class EditGenderActivity(private val layoutId: Int = R.layout.activity_edit_gender) : PtBaseActivity() {
    private var viewModel: AccountViewModel? = null
    private var saveItem: ToolbarItem? = null
    /**
     * True stands for the value 1 and cellMale, false for 0 and cellFemale.
     */
    private var genderSelected = false

    @Autowired
    @JvmField
    var gender: Int = 1

    override fun initPresenters() {
        AppMethodBeat.i(7851)
        super.initPresenters()
        updateCells()
        cellMale.setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View) {
                AppMethodBeat.i(7845)
                // Tapping the cell that is already chosen changes nothing, but the click is still
                // tracked.
                if (genderSelected) {
                    AutoTrackerHelper.onViewClick(view)
                    AppMethodBeat.o(7845)
                    return
                }
                genderSelected = true
                updateCells()
                AutoTrackerHelper.onViewClick(view)
                AppMethodBeat.o(7845)
            }
        })
        cellFemale.setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View) {
                AppMethodBeat.i(7846)
                if (!genderSelected) {
                    AutoTrackerHelper.onViewClick(view)
                    AppMethodBeat.o(7846)
                    return
                }
                genderSelected = false
                updateCells()
                AutoTrackerHelper.onViewClick(view)
                AppMethodBeat.o(7846)
            }
        })
        AppMethodBeat.o(7851)
    }

    override fun detachPresenters() {
        AppMethodBeat.i(7853)
        super.detachPresenters()
        viewModel?.keyValueResult?.observe(this, Observer<Boolean> { result ->
            AppMethodBeat.i(7848)
            // Only true finishes the screen, and the result carries no data intent, so the caller
            // learns only that the save succeeded.
            if (result == true) {
                setResult(RESULT_OK, null)
                finish()
            }
            AppMethodBeat.o(7848)
        })
        AppMethodBeat.o(7853)
    }

    private fun isGenderChanged(): Boolean {
        // Example: gender arrives as 0 and the user taps cellMale, so genderSelected becomes true;
        // 0 differs from 1, so this returns true and save turns active.
        return gender != (if (genderSelected) 1 else 0)
    }

    private fun updateCells() {
        AppMethodBeat.i(7852)
        cellMale.setArrowVisible(genderSelected)
        cellFemale.setArrowVisible(!genderSelected)
        // saveItem stays null until initData builds it, so before then only the arrows update.
        saveItem?.setTextColor(getColorCompat(if (isGenderChanged()) ColorRes2.activeText else ColorRes2.inactiveText))
        AppMethodBeat.o(7852)
    }

    override fun initWidgets() {
        AppMethodBeat.i(7849)
        super.initWidgets()
        // Injection must run before the next lines read gender; otherwise the default 1 would seed
        // the selection.
        ARouter.getInstance().inject(this)
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        genderSelected = gender == 1
        AppMethodBeat.o(7849)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initData() {
        AppMethodBeat.i(7850)
        super.initData()
        val toolbar = this.toolbar
        if (toolbar != null) {
            toolbar.enableLeftBack(this)
            toolbar.setTitle(BadgeResKeys.genderTitle)
            val toolbarItem = ToolbarItem(0, BadgeResKeys.save)
            toolbarItem.setTextColor(getColorCompat(ColorRes2.inactiveText))
            toolbarItem.setClickListener(object : View.OnClickListener {
                @TrackerDataInstrumented
                override fun onClick(view: View) {
                    AppMethodBeat.i(7844)
                    // Pressing save with no change does nothing except track the click.
                    if (isGenderChanged()) {
                        val newGender = if (genderSelected) 1 else 0
                        viewModel?.setKeyValue("gender", newGender.toString())
                    }
                    AutoTrackerHelper.onViewClick(view)
                    AppMethodBeat.o(7844)
                }
            })
            saveItem = toolbarItem
            toolbar.addRightItem(toolbarItem)
        }
        AppMethodBeat.o(7850)
    }

    /**
     * The getter always returns true, whatever value is passed to the setter.
     */
    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        return true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object
}
