/*
 * RxJava 2 transformer that subscribes a Flowable on the io scheduler and delivers its items on
 * the Android main thread. apply just forwards to applyMain. Because the type parameters are fixed
 * to Any, RxSchedulers2 hands this object out through an unchecked cast.
 */
package rx

import com.bx.calmelor.trace.core.AppMethodBeat
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

object MainTransformer : FlowableTransformer<Any, Any> {

    override fun apply(upstream: Flowable<Any>): Publisher<Any> {
        AppMethodBeat.i(16892) //rx.MainTransformer.a
        var publisher = applyMain(upstream)
        AppMethodBeat.o(16892) //rx.MainTransformer.a
        return publisher
    }

    fun applyMain(flowable: Flowable<Any>): Flowable<Any> {
        AppMethodBeat.i(16893) //rx.MainTransformer.applyMain
        // Same first call as IoTransformer. Only the argument to observeOn differs.
        var scheduled = flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        AppMethodBeat.o(16893) //rx.MainTransformer.applyMain
        return scheduled
    }

}
