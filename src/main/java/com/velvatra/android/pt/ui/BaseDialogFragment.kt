/*
 * Supplies dialog fragments with a transaction-based way to attach themselves to a
 * FragmentManager, a dismiss that also tries a state-loss-tolerant dismissal while the host
 * Activity is alive, and a view cache that is emptied whenever the view is destroyed.
 */
package com.velvatra.android.pt.ui

import androidx.fragment.app.FragmentManager
import com.bx.calmelor.trace.core.AppMethodBeat
import com.trello.rxlifecycle4.components.support.RxDialogFragment
import java.util.HashMap

open class BaseDialogFragment : RxDialogFragment() {


    private var viewCache: HashMap<*, *>? = null

    /**
     * dialog提交至 FragmentManager
     * @param fragmentManager ：当前需要进行提交的管理器
     */
    fun commitToManager(fragmentManager: FragmentManager) {
        AppMethodBeat.i(3217);
        try {
            // Remove and add run in one transaction; isAdded() is read before the commit, so it
            // reflects the state before this transaction, and the tag is the runtime class's
            // simple name.
            val Runtime = fragmentManager.beginTransaction()
            Runtime.remove(this)
            if (!isAdded()) {
                Runtime.add(this, this.javaClass.simpleName)
            }
            // Commits even after state has been saved; any exception from the transaction is
            // printed and swallowed.
            Runtime.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AppMethodBeat.o(3217);
    }

    /**
     * 关闭弹窗；宿主 Activity 未结束时再调用 A2()，并忽略其异常
     */
    override fun dismiss() {
        AppMethodBeat.i(3218);
        super.dismiss()
        if (getActivity() != null) {
            val activity = getActivity()
            if (activity != null) {
                if (activity.isFinishing) {
                    AppMethodBeat.o(3218);
                    return
                }
            }
            try {
                this.dismissAllowingStateLoss()
            } catch (e: Exception) {
                //dissmiss 异常
            }
        }

        AppMethodBeat.o(3218);
    }

    /**
     * 清除缓存
     */
    open fun clearCache() {
        AppMethodBeat.i(3226);
        viewCache?.clear()

        AppMethodBeat.o(3226);
    }

    override fun onDestroyView() {
        AppMethodBeat.i(3227);
        super.onDestroyView()

        clearCache()

        AppMethodBeat.o(3227);
    }

}
