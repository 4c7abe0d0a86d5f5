/*
 * Adapts an upstream Flowable for Flowable.create. Each downstream subscription subscribes
 * upstream with a new DialogSubscriber, and all of those share this instance's mutable dialog
 * field.
 */
package app.util8

import android.app.Dialog

import com.bx.calmelor.trace.core.AppMethodBeat

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Flowable

class DialogSource<T>(
    val transformer: DialogTransformer<T>,
    private val upstream: Flowable<T>,
    var dialog: Dialog?
) :
    FlowableOnSubscribe<T> {

    override fun subscribe(flowableEmitter: FlowableEmitter<T>) {
        AppMethodBeat.i(740)
        upstream.subscribe(DialogSubscriber(this, flowableEmitter))
        AppMethodBeat.o(740)
    }
}
