/*
 * A ChannelShare that accepts and stamps models with channel "yppFriends".
 */
package app.share2

class FriendsShare : ChannelShare("yppFriends")
