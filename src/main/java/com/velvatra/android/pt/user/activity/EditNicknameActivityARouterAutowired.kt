/*
 * Copies the "name" extra from an EditNicknameActivity's launching intent into its nickname field
 * during ARouter injection.
 */
package com.velvatra.android.pt.user.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat

class `EditNicknameActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        AppMethodBeat.i(7720)
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val target: EditNicknameActivity = `object` as EditNicknameActivity
        // When the extras are missing or lack "name", the current nickname value is kept.
        target.nickname = (if (target.intent.extras == null) target.nickname else target.intent.extras!!.getString("name", target.nickname))
        AppMethodBeat.o(7720)
    }
}
