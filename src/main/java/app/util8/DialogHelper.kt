/*
 * Wires a loading dialog into RxJava Flowables. canShowDialog is the check that DialogSubscriber
 * runs before each dismissal. withDialog gives callers a DialogTransformer to pass to
 * Flowable.compose.
 */
package app.util8

import android.app.Activity
import android.app.Dialog
import android.content.Context

import com.bx.calmelor.trace.core.AppMethodBeat

import io.reactivex.FlowableTransformer

object DialogHelper {

    /**
     * True when the context is an Activity that is still alive and the dialog exists.
     */
    @JvmStatic
    fun canShowDialog(context: Context, dialog: Dialog?): Boolean {
        AppMethodBeat.i(777)
        var tempFlag : Boolean
        // Only an Activity context can qualify, so any other kind of context always yields false.
        if (context is Activity){
            // A true result implies that dialog is non-null, which lets callers use dialog!! right
            // after this check.
            tempFlag = !context.isFinishing && !context.isDestroyed && dialog != null
        }else{
            tempFlag = false
        }
        
        AppMethodBeat.o(777)
        return tempFlag
    }

    @JvmStatic
    fun <T> withDialog(context: Context): FlowableTransformer<T, T> {
        AppMethodBeat.i(778)
        // A new transformer is built on each call.
        val test = DialogTransformer<T>(context)
        AppMethodBeat.o(778)
        return test
    }
}
