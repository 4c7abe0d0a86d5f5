package rx

import com.bx.calmelor.trace.core.AppMethodBeat
import et.i_2

object RxSchedulers2 {

    /**
     * Cast to i_2<T, T> is unchecked, so any T compiles; the value is MainTransformer.
     */
    @JvmField
    val transformer: i_2<*, *> = MainTransformer
    private val transformer2 = IoTransformer

    /**
     * Never returns null despite the nullable return type.
     */
    fun <T> getTransformer(): i_2<T, T>? {
        AppMethodBeat.i(16898) //rx.RxSchedulers2.getTransformer
        var trans = transformer as i_2<T, T>
        AppMethodBeat.o(16898) //rx.RxSchedulers2.getTransformer
        return trans
    }

}
