/*
 * Supplies the extra-actions sheet for a web page: openRemoteUrl shows a SharePanel in config-only
 * mode whose only entries are the three actions built in buildShareItems. The item list is built
 * lazily on first use and reused by later panels. A click reaches ShareItemClickListener, which
 * picks the action by the item's tag string, so the tags set in buildShareItems and the branches
 * in onConfigClick must match. Refresh is not done here; it is posted as an event for a web view
 * to handle.
 */
package com.velvatra.android.pt.chatroom.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.util4.ClipboardUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.h5.service.IWebPageMoreService
import com.velvatra.share.share.SharePanel
import com.velvatra.share.share.model.ShareItemBean
import com.velvatra.share.share.model.ShareModel
import common.ActivityUtils
import eventbus.EventManager
import app.res.ids.DrawableIds
import res.StringIds
import toast.ToastUtils
import util.getStringById

@Route(path = "/chatRoom/WebPageMoreService")
class IWebPageMoreServiceImpl : IWebPageMoreService {
    /**
     * Built once, on the first read of shareItems, so the string lookups wait until a panel is
     * first opened.
     */
    private val shareItemsLazy = lazy {
        AppMethodBeat.i(27447)
        val items = buildShareItems()
        AppMethodBeat.o(27447)
        items
    }

    init {
        AppMethodBeat.i(27452)
        AppMethodBeat.o(27452)
    }

    private fun buildShareItems(): List<ShareItemBean> {
        AppMethodBeat.i(27451)
        val list = mutableListOf<ShareItemBean>()
        // The tag is the key onConfigClick matches on; renaming one here without changing the
        // branch there makes the item do nothing.
        list.add(ShareItemBean(DrawableIds.copyLinkIcon, getStringById(StringIds.copyLinkText), "").apply { tag = "copy_link" })
        list.add(ShareItemBean(DrawableIds.refreshIcon, getStringById(StringIds.refreshText), "").apply { tag = "refresh_web" })
        list.add(ShareItemBean(DrawableIds.openInExplorerIcon, getStringById(StringIds.openInExplorerText), "").apply { tag = "open_in_explorer" })

        AppMethodBeat.o(27451)
        return list
    }

    override fun init(context: Context?) {
    }

    override fun openRemoteUrl(activity: AppCompatActivity?, remoteUrl: String?) {
        AppMethodBeat.i(27450)
        // Nothing is shown for a null activity or one that ActivityUtils reports unavailable; the
        // trace exit still runs.
        if (activity != null && !ActivityUtils.isUnavailable(activity)) {
            SharePanel.Builder(ShareModel())
                    .apply {
                        // No regular share targets, only the config items, and an empty title.
                        setItems(emptyList())
                        setConfigItems(shareItems)
                        setConfigOnly(true)
                        setShareType(10)
                        setConfigListener(ShareItemClickListener(activity, remoteUrl))
                        setTitle("")
                    }
                    .build()
                    .showDialog(activity.supportFragmentManager)
        }
        AppMethodBeat.o(27450)
    }

    private val shareItems: List<ShareItemBean>
        get() {
            AppMethodBeat.i(27449)
            val value = shareItemsLazy.value
            AppMethodBeat.o(27449)
            return value
        }

    /**
     * Holds the activity and url of one openRemoteUrl call, so each panel acts on its own page.
     */
    private class ShareItemClickListener(val activity: AppCompatActivity, val url: String?) : SharePanel.ConfigListener {
        override fun onConfigClick(itemBean: ShareItemBean?) {
            AppMethodBeat.i(27448)
            when (itemBean?.tag) {
                "open_in_explorer" -> {
                    // Hands the url to whichever app handles ACTION_VIEW for it, outside the
                    // in-app web view.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(intent)
                }
                "copy_link" -> {
                    ClipboardUtils.copy(activity, url)
                    ToastUtils.show(StringIds.linkCopiedText)
                }
                "refresh_web" -> {
                    EventManager.post("EVENT_WEBVIEW_REFRESH_LOAD")
                }
                else -> {
                }
            }
            AppMethodBeat.o(27448)
        }
    }
}
