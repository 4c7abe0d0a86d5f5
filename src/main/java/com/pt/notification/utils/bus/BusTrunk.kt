/*
 * ARouter provider base whose init ignores the context; subclasses supply behavior.
 */
package com.pt.notification.utils.bus

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

abstract class BusTrunk :IProvider{
    override fun init(context: Context?) {
    }
}
