/*
 * Handles custom notifications for its action code that carry a KickOutBean. It posts a
 * LogoutEvent on the default EventBus when the bean names the current user and device.
 * onNotification casts the payload and hands it to handleKickOut, which compares the bean with the
 * signed-in uid and the device id.
 */
package notification.kickout

import app.event.LogoutEvent
import app.notification.CustomNotificationAction
import app.user2.UserManager
import com.bx.calmelor.trace.core.AppMethodBeat
import com.ishumei.smantifraud.SmAntiFraud
import com.pt.notification.action.KickOutBean
import com.velvatra.imservice.model.CustomNotification
import org.greenrobot.eventbus.EventBus

class KickOutHandler : CustomNotificationAction<Any>("1118", KickOutBean::class.java as Class<Any>) {
    override fun onNotification(customNotification: CustomNotification?, type: String?, payload: Any?) {
        AppMethodBeat.i(668)
        // The cast is to a nullable type, so a null payload passes through and is ignored below.
        handleKickOut(customNotification, type, payload as KickOutBean?)
        AppMethodBeat.o(668)
    }

    fun handleKickOut(customNotification: CustomNotification?, type: String?, kickOutBean: KickOutBean?) {
        AppMethodBeat.i(667)
        if (kickOutBean != null) {
            // A missing user id or device id ends handling without posting anything.
            val uid = UserManager.getInstance().uid ?: run {
                AppMethodBeat.o(667)
                return
            }
            val udid = SmAntiFraud.getDeviceId() ?: run {
                AppMethodBeat.o(667)
                return
            }
            // Only react when the kick-out targets this user on this device.
            if (uid == kickOutBean.uid && udid == kickOutBean.udid) {
                // The event carries the bean's toast text, or an empty string when the toast is
                // null.
                EventBus.getDefault().post(LogoutEvent(kickOutBean.toast ?: ""))
            }
        }
        AppMethodBeat.o(667)
    }

}
