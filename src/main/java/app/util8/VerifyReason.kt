/*
 * String resource ids from the verify module's R; @JvmField makes each one a plain static field
 * for Java callers.
 */
package app.util8

import verify.R

/**
 * Texts of the SMS verification screen.
 */
object VerifyReason {
    @JvmField val title = R.string.verify_sms_title
    @JvmField val descPrefix = R.string.verify_sms_desc_prefix
    @JvmField val voiceCodeMessage = R.string.verify_voice_code_message
    @JvmField val cancel = R.string.verify_cancel
    @JvmField val confirm = R.string.verify_confirm
}
