/*
 * Builds ordered lists of ShareItemBean entries for a share panel, taking each item from the share
 * service that ShareServices returns. The five social channels (wechatFriends, wechatMoment,
 * qqFriends, qqZone, sinaWeibo) are added only when the service returns an item and
 * isChannelRegistered finds the channel in ShareSingleton's registry config map.
 * getDefaultShareItems puts the yppFriends item before getSocialShareItems' list, and
 * getShareItemsWithTimelineAt inserts a timeline item into that default list. Each method pairs
 * AppMethodBeat.i with AppMethodBeat.o under its own id, including on early returns.
 */
package app.share6

import android.text.TextUtils
import app.share5.ShareServices
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.share.share.model.ShareItemBean
import sharecore.ShareSingleton

/**
 * 分享item工厂
 */
object ShareItemFactory {


    /**
     * 获取各个渠道的分享item
     */
    @JvmStatic
    fun getShareItemsByChannels(channels: List<String>?): MutableList<ShareItemBean> {
        AppMethodBeat.i(5129);
        val shareItems = mutableListOf<ShareItemBean>()
        // A null or empty list returns a new empty list, after the trace bracket is closed.
        if (channels.isNullOrEmpty()) {
            AppMethodBeat.o(5129);
            return shareItems
        }
        // The output order follows the input order, a channel repeated in the input yields its
        // item again, and unknown names are skipped. Example: [timeline, qqZone, foo] gives the
        // timeline item, then the qqZone item if it is registered.
        for (channel in channels) {
            val shareItemBean: ShareItemBean? = when {
                // yppFriends and bxFriends both map to the same item, and the shared null check
                // below adds it without any registration lookup.
                TextUtils.equals(channel, "yppFriends") || TextUtils.equals(channel, "bxFriends") -> {
                    ShareServices.getShareService().getYppFriendsItem()
                }
                TextUtils.equals(channel, "wechatFriends") -> {
                    val shareItemBean = ShareServices.getShareService().getWechatFriendsItem()
                    if (null != shareItemBean && isChannelRegistered("wechatFriends")) {
                        shareItems.add(shareItemBean)
                    }
                    // Each social branch adds its own item and yields null, so the shared add
                    // below does nothing for it.
                    null
                }
                TextUtils.equals(channel, "wechatMoment") -> {
                    val shareItemBean = ShareServices.getShareService().getWechatMomentItem()
                    if (null != shareItemBean && isChannelRegistered("wechatMoment")) {
                        shareItems.add(shareItemBean)
                    }
                    null
                }
                TextUtils.equals(channel, "qqFriends") -> {
                    val shareItemBean = ShareServices.getShareService().getQqFriendsItem()
                    if (null != shareItemBean && isChannelRegistered("qqFriends")) {
                        shareItems.add(shareItemBean)
                    }
                    null
                }
                TextUtils.equals(channel, "qqZone") -> {
                    val shareItemBean = ShareServices.getShareService().getQqZoneItem()
                    if (null != shareItemBean && isChannelRegistered("qqZone")) {
                        shareItems.add(shareItemBean)
                    }
                    null
                }
                TextUtils.equals(channel, "sinaWeibo") -> {

                    val shareItemBean = ShareServices.getShareService().getSinaWeiboItem()
                    if (null != shareItemBean && isChannelRegistered("sinaWeibo")) {
                        shareItems.add(shareItemBean)
                    }
                    null
                }
                // timeline, like yppFriends, is added whenever the service returns non-null.
                TextUtils.equals(channel, "timeline") -> {
                    ShareServices.getShareService().getTimelineItem()
                }
                else -> null
            }
            if (null != shareItemBean) {
                shareItems.add(shareItemBean)
            }
        }
        AppMethodBeat.o(5129);
        return shareItems
    }


    /**
     * 获取分享渠道
     */
    @JvmStatic
    fun getShareItemsWithTimelineAt(position: Int): MutableList<ShareItemBean> {
        AppMethodBeat.i(5128);
        val shareItems = getDefaultShareItems()
        // The item is inserted only when position is below the default list's size. Example: with
        // three default items, position 1 puts timeline at index 1 for four items, while position
        // 3 leaves the list unchanged, so timeline is never appended at the end.
        if (shareItems.size > position) {
            //第位置加timeline
            val shareItemBean = ShareServices.getShareService().getTimelineItem()
            if (null != shareItemBean) {
                shareItems.add(position, shareItemBean)
            }
        }
        AppMethodBeat.o(5128);
        return shareItems
    }

    /**
     * 分享渠道
     */
    @JvmStatic
    fun getDefaultShareItems(isShowSelf: Boolean = false): MutableList<ShareItemBean> {
        // isShowSelf defaults to false, so Kotlin callers who omit it get the yppFriends item (if
        // non-null) followed by the registered social items. With @JvmStatic and no @JvmOverloads,
        // Java sees only the one-argument form.
        AppMethodBeat.i(5124);
        val shareItems = mutableListOf<ShareItemBean>()
        // Only the yppFriends item is returned here, with no social items.
        if (isShowSelf) {
            shareItems.add(ShareServices.getShareService().getYppFriendsItem())
            AppMethodBeat.o(5124)
            return shareItems
        }

        // Otherwise the yppFriends item comes first, if present, followed by the social items.
        val shareItemBean = ShareServices.getShareService().getYppFriendsItem()
        if (shareItemBean != null) {
            shareItems.add(shareItemBean)
        }

        val socialShareItems = getSocialShareItems()
        shareItems.addAll(socialShareItems)
        AppMethodBeat.o(5124)
        return shareItems
    }

    /**
     * 判断渠道是否为支持的分享渠道
     */
    @JvmStatic
    fun isSupportedChannel(channel: String?): Boolean {
        AppMethodBeat.i(5123);
        // Matching is exact and case-sensitive through TextUtils.equals, which returns false for a
        // null channel. So only the five social names give true, while yppFriends, bxFriends and
        // timeline give false, and registration is not checked.
        val allChannel = mutableListOf<String>().apply {
            add("wechatFriends")
            add("wechatMoment")
            add("qqFriends")
            add("qqZone")
            add("sinaWeibo")
        }
        val supportedChannel = mutableListOf<String>().apply {
            allChannel.forEach {
                if (TextUtils.equals(channel, it)) {
                    add(it)
                }
            }
        }
        // True exactly when the channel matched one of the five names.
        val emptyCollections = supportedChannel.isNotEmpty()
        AppMethodBeat.o(5123);
        return emptyCollections
    }


    @JvmStatic
    fun getSocialShareItems(): MutableList<ShareItemBean> {
        // Items come in a fixed order: wechatFriends, wechatMoment, qqFriends, qqZone, sinaWeibo.
        // Each is kept only if non-null and registered, so the list holds zero to five entries.
        AppMethodBeat.i(5127);
        val shareItems = mutableListOf<ShareItemBean>()

        val weChatFriendShareModel = ShareServices.getShareService().getWechatFriendsItem()
        if (null != weChatFriendShareModel && isChannelRegistered("wechatFriends")) {
            shareItems.add(weChatFriendShareModel)
        }

        val weChatMomentsShareModel = ShareServices.getShareService().getWechatMomentItem()
        if (null != weChatMomentsShareModel && isChannelRegistered("wechatMoment")) {
            shareItems.add(weChatMomentsShareModel)
        }

        val qqShareModel = ShareServices.getShareService().getQqFriendsItem()
        if (null != qqShareModel && isChannelRegistered("qqFriends")) {
            shareItems.add(qqShareModel)
        }

        val qqZoneShareModel = ShareServices.getShareService().getQqZoneItem()
        if (null != qqZoneShareModel && isChannelRegistered("qqZone")) {
            shareItems.add(qqZoneShareModel)
        }

        val weiboShareModel = ShareServices.getShareService().getSinaWeiboItem()
        if (null != weiboShareModel && isChannelRegistered("sinaWeibo")) {
            shareItems.add(weiboShareModel)
        }

        AppMethodBeat.o(5127);
        return shareItems
    }

    /**
     * 检测这个是否注册了
     */
    private fun isChannelRegistered(channel: String?): Boolean {
        AppMethodBeat.i(5126);
        var isRegistered = false
        val shareSingleton = ShareSingleton.getInstance()
        val componentRegistry = shareSingleton.shareRegistry
        val configMap = componentRegistry.configMap

        // A channel counts as registered when its name is a key in the registry's config map; the
        // mapped value is not read.
        val containsKey = configMap.containsKey(channel)
        if (containsKey) {
            isRegistered = true
        }
        AppMethodBeat.o(5126);
        return isRegistered
    }
}
