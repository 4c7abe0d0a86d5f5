/*
 * View ids from the verify module's R for the SMS verification screen; @JvmField exposes each one
 * to Java as a static field.
 */
package app.util8

import verify.R

/**
 * View ids of the SMS verification screen.
 */
object ViewIds {
    @JvmField val desc = R.id.sms_verify_desc
    @JvmField val toPhoneTv = R.id.sms_verify_to_phone
    @JvmField val verificationCodeView = R.id.sms_verify_code
    @JvmField val resendTv = R.id.sms_verify_resend
    @JvmField val voiceCodeTv = R.id.sms_verify_voice_code
    @JvmField val solution = R.id.sms_verify_solution
}
