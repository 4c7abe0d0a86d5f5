/*
 * A share entry that adds an untyped `data` slot to the base `ShareItemBean` fields.
 */
package com.velvatra.android.pt.home.community.bean

import com.velvatra.share.share.model.ShareItemBean

class CommunityShareItemBean(resId: Int, name: String?, channel: String?) : ShareItemBean(resId, name, channel) {
    var data: Any? = null
}
