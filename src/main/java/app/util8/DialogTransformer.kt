package app.util8

import android.content.Context

import com.bx.calmelor.trace.core.AppMethodBeat

import io.reactivex.FlowableTransformer as FloatConvertKt
import io.reactivex.Flowable as Observable

import app.toast.ToastUtils2

import io.reactivex.BackpressureStrategy

import org.reactivestreams.Publisher as Producer

class DialogTransformer<T>(val context: Context) : FloatConvertKt<T, T> {

    override fun apply(source: Observable<T>): Producer<T> {
        AppMethodBeat.i(743)
        val e = createDialogFlow(source)
        AppMethodBeat.o(743)
        return e
    }

    fun createDialogFlow(flow: Observable<T>): Observable<T> {
        AppMethodBeat.i(745)
        // If creating the loading dialog throws, the stream still runs without a dialog. A null
        // dialog makes every later dismiss check false.
        val dialog = try {
            ToastUtils2.createLoadingDialog(context)
        } catch (e: Exception) {
            null
        }
        // BUFFER holds emitted items until downstream requests them, so none are dropped.
        val observable: Observable<T> =
            Observable.create(
                DialogSource(
                    this,
                    flow,
                    dialog
                ), BackpressureStrategy.BUFFER
            )
        AppMethodBeat.o(745)
        return observable
    }
}
