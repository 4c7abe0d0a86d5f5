/*
 * IShareService implementation registered under an ARouter path. It supplies share-panel items,
 * app ids and a few fixed values. The QQ friends, QQ Zone, WeChat friends, WeChat moment and
 * timeline getters each build a new ShareItemBean from an icon value, a title looked up by
 * resource id, and a fixed key. The Sina Weibo and Ypp friends getters return null. init registers
 * two share modules with ComponentRegistry.
 */
package com.velvatra.android.pt.container.share

import android.content.Context
import app.share3.QqShareModule
import app.share4.ShareModuleRegistrar
import app.theme2.ResourceConfigUtil
import app.theme2.ShareResourceIds
import com.alibaba.android.arouter.facade.annotation.Route
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.share.share.callback.IShareService
import com.velvatra.share.share.model.ShareItemBean
import com.velvatra.share.share.model.ShareModel
import ui.util.getStringById
import app.component.ComponentRegistry

@Route(path = "/container/shareservice")
class ShareServiceImpl : IShareService {

    /**
     * Channel, URL and title return "" rather than null, so callers always receive a non-null
     * String.
     */
    override fun getShareChannel(): String {
        return ""
    }

    override fun getShareUrl(): String {
        return ""
    }

    override fun getShareTitle(): String {
        return ""
    }

    override fun getShareCount(): Int {
        // getShareStatus returns this same defaultValue, so count and status cannot be told apart
        // by value.
        return ResourceConfigUtil.defaultValue;
    }

    /**
     * The qqFriends item: icon, title and key all come from the same qqFriends entries and must be
     * changed together.
     */
    override fun getQqFriendsItem(): ShareItemBean {
        AppMethodBeat.i(25074);
        // The title is looked up on every call, so each call returns a fresh bean.
        val shareItemBean: ShareItemBean = ShareItemBean(
            ResourceConfigUtil.qqFriends,
            getStringById(ShareResourceIds.qqFriends),
            "qqFriends"
        )
        AppMethodBeat.o(25074);
        return shareItemBean
    }

    override fun getWechatAppId(): String {
        return "YOUR_WECHAT_APP_ID"
    }

    override fun getSinaWeiboItem(): ShareItemBean? {
        AppMethodBeat.i(25075);
        // nullShareItemFirst always returns null, so callers must handle a missing Weibo item.
        var shareItemBean: ShareItemBean? = nullShareItemFirst()
        AppMethodBeat.o(25075);
        return shareItemBean
    }

    /**
     * The timeline item, built from the timeline icon, title and key.
     */
    override fun getTimelineItem(): ShareItemBean {
        AppMethodBeat.i(25079);
        // The key "timeline" must stay in step with the ResourceConfigUtil.timeline icon and the
        // ShareResourceIds.timeline title.
        val shareItemBean: ShareItemBean = ShareItemBean(
            ResourceConfigUtil.timeline,
            getStringById(ShareResourceIds.timeline),
            "timeline"
        )
        AppMethodBeat.o(25079);
        return shareItemBean
    }

    override fun getYppFriendsItem(): ShareItemBean? {
        AppMethodBeat.i(25077);
        // nullShareItemSecond always returns null, so the Ypp friends item is likewise absent.
        var shareItemBean: ShareItemBean? = nullShareItemSecond()
        AppMethodBeat.o(25077);
        return shareItemBean
    }

    /**
     * The wechatFriends item.
     */
    override fun getWechatFriendsItem(): ShareItemBean {
        AppMethodBeat.i(25078);
        // Icon, title and key all come from the wechatFriends entries and must change together.
        val shareItemBean: ShareItemBean = ShareItemBean(
            ResourceConfigUtil.wechatFriends,
            getStringById(ShareResourceIds.wechatFriends),
            "wechatFriends"
        )
        AppMethodBeat.o(25078);
        return shareItemBean
    }

    override fun startShare(model: ShareModel?) {
    }

    override fun saveShareModel(model: ShareModel?) {
    }

    /**
     * The wechatMoment item.
     */
    override fun getWechatMomentItem(): ShareItemBean {
        AppMethodBeat.i(25080);
        // The key "wechatMoment" pairs with the wechatMoment icon and title; keep all three in
        // step.
        val shareItemBean: ShareItemBean = ShareItemBean(
            ResourceConfigUtil.wechatMoment,
            getStringById(ShareResourceIds.wechatMoment),
            "wechatMoment"
        )
        AppMethodBeat.o(25080);
        return shareItemBean
    }

    override fun getShareStatus(): Int {
        return ResourceConfigUtil.defaultValue;
    }

    /**
     * The qqZone item.
     */
    override fun getQqZoneItem(): ShareItemBean {
        AppMethodBeat.i(25076);
        // The key "qqZone" pairs with the qqZone icon and title.
        val shareItemBean: ShareItemBean = ShareItemBean(
            ResourceConfigUtil.qqZone,
            getStringById(ShareResourceIds.qqZone),
            "qqZone"
        )
        AppMethodBeat.o(25076);
        return shareItemBean
    }

    override fun recordShareResult(model: ShareModel?, isSuccess: Int) {
    }

    override fun getQqAppId(): String {
        return "YOUR_QQ_APP_ID"
    }

    /**
     * ARouter calls init when it first creates this provider, so share-module registration happens
     * at that point.
     */
    override fun init(context: Context?) {
        AppMethodBeat.i(25073);
        registerSubscribers()
        AppMethodBeat.o(25073);
    }

    fun nullShareItemFirst(): ShareItemBean? {
        return null
    }

    fun nullShareItemSecond(): ShareItemBean? {
        return null
    }

    /**
     * QqShareModule is registered before ShareModuleRegistrar; each call creates a new instance.
     */
    fun registerSubscribers() {
        AppMethodBeat.i(25071);
        ComponentRegistry.register(QqShareModule())
        ComponentRegistry.register(ShareModuleRegistrar())
        AppMethodBeat.o(25071);
    }

}
