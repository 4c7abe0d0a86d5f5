/*
 * A ChannelShare that accepts and stamps models with channel "sinaWeibo".
 */
package app.share2

class SinaWeiboShare : ChannelShare("sinaWeibo")
