/*
 * A ChannelShare that accepts and stamps models with channel "qqFriends".
 */
package app.share2

class QqFriendsShare : ChannelShare("qqFriends")
