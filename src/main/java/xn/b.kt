package xn

/** The tab title view under the name the chat room's title view implements. */
typealias b = tabview.TabTitleView
