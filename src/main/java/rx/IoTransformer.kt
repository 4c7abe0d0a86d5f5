package rx

import com.bx.calmelor.trace.core.AppMethodBeat
import et.e_2
import et.i_2

object IoTransformer : i_2<Any, Any> {

    override fun a(upstream: e_2<Any>): mw.a<Any> {
        AppMethodBeat.i(16887) //rx.IoTransformer.a
        var publisher = applyIo(upstream)
        AppMethodBeat.o(16887) //rx.IoTransformer.a
        return publisher
    }

    fun applyIo(flowable: e_2<Any>): e_2<Any> {
        // Keep i and o paired with the same id around the body.
        AppMethodBeat.i(16888) //rx.IoTransformer.applyIo
        // Both calls get the same tu.a.b() value. MainTransformer passes gt.a.a() to the second
        // call instead.
        var flowable1 = flowable.L(tu.a.b()).x(tu.a.b())
        AppMethodBeat.o(16888) //rx.IoTransformer.applyIo
        return flowable1
    }

}
