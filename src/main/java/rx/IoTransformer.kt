package rx

import com.bx.calmelor.trace.core.AppMethodBeat
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

object IoTransformer : FlowableTransformer<Any, Any> {

    override fun apply(upstream: Flowable<Any>): Publisher<Any> {
        AppMethodBeat.i(16887) //rx.IoTransformer.a
        var publisher = applyIo(upstream)
        AppMethodBeat.o(16887) //rx.IoTransformer.a
        return publisher
    }

    fun applyIo(flowable: Flowable<Any>): Flowable<Any> {
        // Keep i and o paired with the same id around the body.
        AppMethodBeat.i(16888) //rx.IoTransformer.applyIo
        // Both calls get the same Schedulers.io() value. MainTransformer passes AndroidSchedulers.mainThread() to the second
        // call instead.
        var scheduled = flowable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        AppMethodBeat.o(16888) //rx.IoTransformer.applyIo
        return scheduled
    }

}
