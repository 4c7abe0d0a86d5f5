package logan

/** One day's log to upload: date is "yyyy-MM-dd", traceId ties the upload to a report. */
class LoganUploadItem {
    var date: String? = null
    var traceId: String? = null
}
