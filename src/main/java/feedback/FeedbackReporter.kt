package feedback

import logan.LoganManager
import logan.LoganUploadItem

/** Sends the logs of the requested days along with a user's feedback. */
object FeedbackReporter {
    @JvmStatic
    fun report(items: List<FeedbackItem>) {
        LoganManager.upload(items.map { item ->
            LoganUploadItem().apply {
                date = item.date
                traceId = "feedback-${item.status}"
            }
        })
    }
}
