/*
 * A ChannelShare that accepts and stamps models with channel "wechatMoment".
 */
package app.share2

class WechatMomentShare : ChannelShare("wechatMoment")
