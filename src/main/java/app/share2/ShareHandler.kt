package app.share2

import app.share5.ShareServices
import com.alibaba.fastjson.JSONObject
import com.velvatra.share.share.model.ShareModel

/** Shares a model to the channels it supports. */
interface ShareHandler<T> {
    fun isSupportedChannel(channel: String?): Boolean

    fun share(model: T?, params: JSONObject?)
}

/** Hands the model, marked with this handler's channel, to the app's share service. */
abstract class ChannelShare(private val channel: String) : ShareHandler<ShareModel> {

    override fun isSupportedChannel(channel: String?): Boolean = this.channel == channel

    override fun share(model: ShareModel?, params: JSONObject?) {
        model ?: return
        model.channel = channel
        ShareServices.getShareService()?.startShare(model)
    }
}
