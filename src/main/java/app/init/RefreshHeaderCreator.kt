/*
 * Supplies the default refresh header that FastModuleInit gives to SmartRefreshLayout.
 * createHeader builds a new BxRefreshHeader from the context on every call through newHeader,
 * which returns the concrete type while createHeader returns the RefreshHeader interface.
 */
package app.init

import android.content.Context
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.ui.refresh.BxRefreshHeader
import refresh.HeaderCreator
import refresh.RefreshHeader
import refresh.RefreshLayout

object RefreshHeaderCreator : HeaderCreator {

    override fun createHeader(context: Context?, layout: RefreshLayout?): RefreshHeader {
        AppMethodBeat.i(24185);
        val header = newHeader(context, layout)
        AppMethodBeat.o(24185);
        return header
    }

    fun newHeader(context: Context?, layout: RefreshLayout?): BxRefreshHeader {
        AppMethodBeat.i(24187);
        val bxRefreshHeader = BxRefreshHeader(context)
        AppMethodBeat.o(24187);
        return bxRefreshHeader
    }
}
