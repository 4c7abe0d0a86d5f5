package app.util8

import android.app.Dialog

import com.bx.calmelor.trace.core.AppMethodBeat

import io.reactivex.FlowableEmitter as CancelToken
import io.reactivex.FlowableOnSubscribe as FlowableSource
import io.reactivex.Flowable as Observable

class DialogSource<T>(
    val transformer: DialogTransformer<T>,
    private val upstream: Observable<T>,
    var dialog: Dialog?
) :
    FlowableSource<T> {

    override fun subscribe(flowableEmitter: CancelToken<T>) {
        AppMethodBeat.i(740)
        // Every subscription wraps upstream in a new subscriber, but all of them share this
        // source's single dialog field.
        upstream.subscribe(DialogSubscriber(this, flowableEmitter))
        AppMethodBeat.o(740)
    }
}
