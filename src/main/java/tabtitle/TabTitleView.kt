package tabtitle

/** The tab title view under the name the chat room's tab adapter uses. */
typealias TabTitleView = tabview.TabTitleView
