/*
 * Copies authCode, mobileNumber and inputType from the launching intent's extras into a
 * ResetPasswordActivity when that activity calls ARouter's inject. Any value that is missing
 * leaves the field's current value in place.
 */
package com.velvatra.android.pt.login.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat

class `ResetPasswordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        AppMethodBeat.i(17519)
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ResetPasswordActivity
        val bundleAuthCode = substitute.intent.extras
        // With no extras bundle the field keeps its value. With a bundle, getString returns the
        // field's current value as the default when the key is absent.
        substitute.authCode = if (null == bundleAuthCode) substitute.authCode else bundleAuthCode.getString("authCode",substitute.authCode)
        val bundleMobileNumber = substitute.intent.extras
        substitute.mobileNumber = if (null == bundleMobileNumber) substitute.mobileNumber else bundleMobileNumber.getString("mobileNumber",substitute.mobileNumber)
        // Falls back to the current value, which is 0 from the declaration, so a missing extra
        // selects the login route after a reset.
        substitute.inputType = substitute.intent.getIntExtra("inputType",substitute.inputType)
        AppMethodBeat.o(17519)
    }
}
