/*
 * Relays upstream signals into a Flowable.create emitter. Before forwarding, each signal dismisses
 * the shared loading dialog if it is still showing, so the first signal to arrive closes it.
 */
package app.util8

import com.bx.calmelor.trace.core.AppMethodBeat

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableSubscriber

import org.reactivestreams.Subscription

/**
 * Dismisses the loading dialog on the first event and forwards every event to the emitter.
 */
class DialogSubscriber<T>(private val source: DialogSource<T>, private val emitter: FlowableEmitter<T>) :
    FlowableSubscriber<T> {

    override fun onComplete() {
        AppMethodBeat.i(739)
        // The dialog is dismissed only when canShowDialog is true and it is showing. Setting it to
        // null afterwards makes later signals, and other subscribers of the same DialogSource,
        // skip this branch.
        if (DialogHelper.canShowDialog(source.transformer.context, source.dialog) && source.dialog!!.isShowing) {
            source.dialog!!.dismiss()
            source.dialog = null
        }
        emitter.onComplete()
        AppMethodBeat.o(739)
    }

    override fun onSubscribe(subscription: Subscription) {
        AppMethodBeat.i(736)
        // When downstream cancels, this cancels upstream and also dismisses the dialog, so it does
        // not stay up if the consumer leaves before any event.
        emitter.setCancellable {
            subscription.cancel()
            if (DialogHelper.canShowDialog(source.transformer.context, source.dialog) && source.dialog!!.isShowing) {
                source.dialog!!.dismiss()
                source.dialog = null
            }
        }
        // All items are requested in one Int.MAX_VALUE batch, and no further request is made.
        // Matching downstream demand is left to the emitter's BUFFER strategy.
        subscription.request(Int.MAX_VALUE.toLong())
        AppMethodBeat.o(736)
    }

    override fun onNext(t: T) {
        AppMethodBeat.i(737)
        if (DialogHelper.canShowDialog(source.transformer.context, source.dialog) && source.dialog!!.isShowing) {
            source.dialog!!.dismiss()
            source.dialog = null
        }
        emitter.onNext(t!!)
        AppMethodBeat.o(737)
    }

    override fun onError(throwable: Throwable) {
        AppMethodBeat.i(738)
        if (DialogHelper.canShowDialog(source.transformer.context, source.dialog) && source.dialog!!.isShowing) {
            source.dialog!!.dismiss()
            source.dialog = null
        }
        emitter.onError(throwable)
        AppMethodBeat.o(738)
    }
}
