package com.velvatra.android.pt.commonbiz.base

import androidx.lifecycle.ViewModelProvider
import com.velvatra.lux.base.BaseActivity
import androidx.lifecycle.ViewModel
import toolbar.setBxFont

abstract class PtBaseActivity : BaseActivity() {

    override fun initData() {
        super.initData()
        // Runs after the base initialisation; the safe call leaves screens without a toolbar
        // untouched.
        toolbar?.setBxFont()
    }

}

/**
 * Lazily obtains a view model of type [T] scoped to this activity.
 */
inline fun <reified T : ViewModel> PtBaseActivity.getViewModel(): Lazy<T> =
    lazy { ViewModelProvider(this).get(T::class.java) }
