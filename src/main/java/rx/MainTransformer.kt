package rx

import com.bx.calmelor.trace.core.AppMethodBeat
import et.e_2
import et.i_2

object MainTransformer : i_2<Any, Any> {

    override fun a(upstream: e_2<Any>): mw.a<Any> {
        AppMethodBeat.i(16892) //rx.MainTransformer.a
        var publisher = applyMain(upstream)
        AppMethodBeat.o(16892) //rx.MainTransformer.a
        return publisher
    }

    fun applyMain(flowable: e_2<Any>): e_2<Any> {
        AppMethodBeat.i(16893) //rx.MainTransformer.applyMain
        // Same first call as IoTransformer. Only the argument to x differs.
        var flowable1 = flowable.L(tu.a.b()).x(gt.a.a())
        AppMethodBeat.o(16893) //rx.MainTransformer.applyMain
        return flowable1
    }

}
