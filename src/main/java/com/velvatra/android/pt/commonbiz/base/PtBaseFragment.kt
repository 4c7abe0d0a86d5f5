package com.velvatra.android.pt.commonbiz.base

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.velvatra.lux.base.BaseFragment
import androidx.lifecycle.ViewModel
import toolbar.setBxFont

/**
 * Subclasses overriding initData must call super so the toolbar font still gets applied.
 */
abstract class PtBaseFragment : BaseFragment() {

    override fun initData() {
        super.initData()
        // Applied after super.initData(); a null toolbar is skipped.
        toolbar?.setBxFont()
    }

}

/**
 * Lazily obtains a view model of type [T] scoped to the given [owner].
 */
inline fun <reified T : ViewModel> getViewModel(owner: ViewModelStoreOwner): Lazy<T> =
    lazy { ViewModelProvider(owner).get(T::class.java) }
