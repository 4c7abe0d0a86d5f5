/*
 * Declares an ARouter provider that opens a remote URL from a given, possibly null, activity.
 */
package com.velvatra.android.pt.h5.service

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.template.IProvider

interface IWebPageMoreService : IProvider {

    fun openRemoteUrl(activity: AppCompatActivity?, remoteUrl: String?)
}
