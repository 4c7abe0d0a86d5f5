/*
 * An ARouter provider interface for a push service that can be started, stopped and given a
 * PushListener to report to.
 */
package com.velvatra.pushservice.interfaces

import push.PushListener
import com.alibaba.android.arouter.facade.template.IProvider

interface IPushService : IProvider {

    fun stop()

    fun start()

    fun setPushListener(pushListener: PushListener)
}
