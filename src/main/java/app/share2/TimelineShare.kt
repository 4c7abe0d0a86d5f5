/*
 * A ChannelShare that accepts and stamps models with channel "timeline".
 */
package app.share2

class TimelineShare : ChannelShare("timeline")
