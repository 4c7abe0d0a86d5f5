/*
 * A ChannelShare that accepts and stamps models with channel "wechatFriends".
 */
package app.share2

class WechatFriendsShare : ChannelShare("wechatFriends")
