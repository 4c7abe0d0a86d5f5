/*
 * Share panel item listener that records which channel was tapped as an analytics event under the
 * invite page id; a null bean sends a null channel value.
 */
package com.velvatra.android.pt.user.activity

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.share.share.SharePanel
import com.velvatra.share.share.model.ShareItemBean
import app.analytics.AnalyticsHelper

class ShareItemClickListener : SharePanel.ItemListener {

    override fun onItemClick(bean: ShareItemBean?) {
        AppMethodBeat.i(8009);
        val params = AnalyticsHelper.createParams()
        params.addParam("share_channel", bean?.channel)
        AnalyticsHelper.trackEvent("PageId-869DDC99", "ElementId-47DC7G3F", params.getParams())
        AppMethodBeat.o(8009);
    }

}
