package feedback

/** A feedback log upload request: the day's log (date "yyyy-MM-dd") and its status. */
class FeedbackItem {
    var date: String? = null
    var status: String? = null
}
