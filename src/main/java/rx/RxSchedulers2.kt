package rx

import com.bx.calmelor.trace.core.AppMethodBeat
import io.reactivex.FlowableTransformer

object RxSchedulers2 {

    /**
     * Cast to FlowableTransformer<T, T> is unchecked, so any T compiles; the value is MainTransformer.
     */
    @JvmField
    val transformer: FlowableTransformer<*, *> = MainTransformer
    private val ioTransformer = IoTransformer

    /**
     * Never returns null despite the nullable return type.
     */
    fun <T> getTransformer(): FlowableTransformer<T, T>? {
        AppMethodBeat.i(16898) //rx.RxSchedulers2.getTransformer
        var trans = transformer as FlowableTransformer<T, T>
        AppMethodBeat.o(16898) //rx.RxSchedulers2.getTransformer
        return trans
    }

}
