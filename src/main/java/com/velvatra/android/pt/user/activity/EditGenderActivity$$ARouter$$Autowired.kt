/*
 * Sets EditGenderActivity.gender from the launching intent's "gender" int extra when the activity
 * asks ARouter to inject it.
 */
package com.velvatra.android.pt.user.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat

class `EditGenderActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        AppMethodBeat.i(7717)
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as EditGenderActivity
        // A missing extra leaves the field unchanged, which is 1 unless something set it earlier.
        activity.gender = activity.intent.getIntExtra("gender", activity.gender)
        AppMethodBeat.o(7717)
    }
}
