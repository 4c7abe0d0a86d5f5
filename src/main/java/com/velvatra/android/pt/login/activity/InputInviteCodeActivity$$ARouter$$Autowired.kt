/*
 * Copies the optional "userInfoAbsence" boolean extra from the launching intent into an
 * InputInviteCodeActivity when that activity calls ARouter's inject.
 */
package com.velvatra.android.pt.login.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat

class `InputInviteCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        AppMethodBeat.i(17518)
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as InputInviteCodeActivity
        // A missing extra falls back to the field's current value, which the declaration sets to
        // false.
        substitute.userInfoAbsence = substitute.intent.getBooleanExtra("userInfoAbsence", substitute.userInfoAbsence!!)
        AppMethodBeat.o(17518)
    }
}
