/*
 * ARouter IProvider interface exposing one method, handleSystemMsg, with no arguments or result.
 */
package com.pt.basenotification.open

import com.alibaba.android.arouter.facade.template.IProvider

interface ISystemMsgProvider : IProvider {

    fun handleSystemMsg()
}
