/*
 * Wraps a Flowable so that it carries a loading dialog. apply delegates to createDialogFlow, which
 * builds the dialog and then wraps the stream in Flowable.create around a DialogSource.
 */
package app.util8

import android.content.Context

import com.bx.calmelor.trace.core.AppMethodBeat

import io.reactivex.FlowableTransformer
import io.reactivex.Flowable

import app.toast.ToastUtils2

import io.reactivex.BackpressureStrategy

import org.reactivestreams.Publisher

class DialogTransformer<T>(val context: Context) : FlowableTransformer<T, T> {

    override fun apply(source: Flowable<T>): Publisher<T> {
        AppMethodBeat.i(743)
        val dialogFlow = createDialogFlow(source)
        AppMethodBeat.o(743)
        return dialogFlow
    }

    fun createDialogFlow(flow: Flowable<T>): Flowable<T> {
        AppMethodBeat.i(745)
        // The dialog is created once per call, not once per subscription. If creation throws, null
        // is passed on, canShowDialog then returns false, and events still flow.
        val dialog = try {
            ToastUtils2.createLoadingDialog(context)
        } catch (e: Exception) {
            null
        }
        val observable: Flowable<T> =
            Flowable.create(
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
