package tabindicator

/** The tab indicator under the name the chat room's tab adapter uses. */
typealias TabIndicator = app.listener3.ReportListener
