/*
 * A ChannelShare that accepts and stamps models with channel "qqZone".
 */
package app.share2

class QqZoneShare : ChannelShare("qqZone")
