/*
 * Declares an ARouter provider for opening a remote URL as a web page from an optional activity.
 */
package com.velvatra.android.pt.basechatroom.service

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.template.IProvider

interface IWebPageMoreService : IProvider{
    fun openWebPage(activity: AppCompatActivity?, remoteUrl : String)
}
