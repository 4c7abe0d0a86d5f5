/*
 * Copies the inputType, mobile and nationCode extras from the target activity's launching intent
 * into its fields, and keeps each field's current value when its extra is missing.
 */
package com.velvatra.android.pt.login.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat

class `ForgetPasswordActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    AppMethodBeat.i(17517)

    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

    // The cast throws ClassCastException if inject receives anything other than a
    // ForgetPasswordActivity.
    target as ForgetPasswordActivity

    target.inputType = target.intent.getIntExtra("inputType", target.inputType)

    target.mobile = target.intent.getExtras()?.getString("mobile", target.mobile) ?: target.mobile

    target.nationCode = target.intent.getExtras()?.getString("nationCode", target.nationCode) ?: target.nationCode

    AppMethodBeat.o(17517)
  }

}
