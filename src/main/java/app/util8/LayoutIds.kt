package app.util8

import verify.R

/**
 * Layouts of the verification screens.
 */
object LayoutIds {
    @JvmField val activitySmsVerify = R.layout.verify_activity_sms
}
