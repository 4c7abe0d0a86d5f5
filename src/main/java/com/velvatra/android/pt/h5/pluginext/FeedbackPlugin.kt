/*
 * Turns a bx_feedBackUpload call from a web page into one feedback record, stamped with today's
 * date, and passes it to FeedbackReporter. onPrepare adds that action as a tag. handleEvent
 * returns early for a null event or any other action, and sends no reply to the bridge.
 */
package com.velvatra.android.pt.h5.pluginext

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.core.H5Event
import app.h5bridge.H5BridgeBase
import app.webview2.TagCollector
import h5.factory.AlriLix
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import feedback.FeedbackItem
import feedback.FeedbackReporter

class FeedbackPlugin : AlriLix() {
    companion object {
        private const val UPLOAD_ACTION = "bx_feedBackUpload"
    }

    override fun handleEvent(bridgeContext: H5BridgeBase?, h5Event: H5Event?) {
        AppMethodBeat.i(2927);
        // The closing trace call must run before this early return so it stays paired with the
        // opening call.
        if (UPLOAD_ACTION != h5Event?.action) {
            AppMethodBeat.o(2927);
            return
        }
        // A new yyyy-MM-dd formatter in the device's default locale is built on every call.
        val time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val feedbackItem = FeedbackItem().apply {
            date = time
            status = "0"
        }
        FeedbackReporter.report(listOf(feedbackItem))
        AppMethodBeat.o(2927);
    }

    override fun onPrepare(h5EventFilter: TagCollector) {
        AppMethodBeat.i(2928);
        h5EventFilter.addTag(UPLOAD_ACTION)
        AppMethodBeat.o(2928);
    }
}
