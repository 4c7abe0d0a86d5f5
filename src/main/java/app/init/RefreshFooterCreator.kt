/*
 * Supplies the default refresh footer that FastModuleInit gives to SmartRefreshLayout.
 * createFooter builds a new BxRefreshFooter from the context on every call through newFooter,
 * which returns the concrete type while createFooter returns the RefreshFooter interface.
 */
package app.init

import android.content.Context
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.ui.refresh.BxRefreshFooter
import refresh.FooterCreator
import refresh.RefreshFooter
import refresh.RefreshLayout

object RefreshFooterCreator : FooterCreator {

    override fun createFooter(context: Context?, layout: RefreshLayout?): RefreshFooter {
        AppMethodBeat.i(24196);
        val footer = newFooter(context, layout)
        AppMethodBeat.o(24196);
        return footer
    }

    fun newFooter(context: Context?, layout: RefreshLayout?): BxRefreshFooter {
        AppMethodBeat.i(24199);
        val bxRefreshFooter = BxRefreshFooter(context)
        AppMethodBeat.o(24199);
        return bxRefreshFooter
    }
}
