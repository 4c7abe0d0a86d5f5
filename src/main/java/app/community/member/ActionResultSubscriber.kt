/*
 * Handles the result of a member operation request and works only when the result is true. It
 * shows a toast chosen by the operation type code. For some codes it then tells a
 * PtCommunityDetailActivity to drop one member or reload its member list. The activity is held
 * weakly and checked for destruction before any UI work. On failure it only shows the server
 * message.
 */
package app.community.member

import androidx.fragment.app.FragmentActivity
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.home.community.PtCommunityDetailActivity
import java.lang.ref.WeakReference
import activity.ActivityUtils
import app.toast.ToastUtils2
import res.StringRes2
import utils.getStringById

class ActionResultSubscriber(
        weak: WeakReference<FragmentActivity>,
        private val uid: String?,
        private val type: String
) : ResultSubscriber<Boolean>() {

    private val activityRef = weak

    override fun onSuccesses(model: Boolean?) {
        super.onSuccesses(model)
        // Read once per callback. The weak reference lets the activity be collected while the
        // request is pending, so a null or destroyed activity skips all UI work.
        val activity = activityRef.get()
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return
        }

        // A null or false result stops here, so there is neither a toast nor a list update.
        if (model != true) {
            return
        }

        val msgRes = when (type) {
            "2" -> {
                StringRes2.toast_operation_2
            }
            "4" -> {
                StringRes2.toast_operation_4
            }
            "5" -> {
                StringRes2.toast_operation_5_8
            }
            "6" -> {
                StringRes2.toast_operation_6
            }
            "7" -> {
                StringRes2.toast_operation_7
            }
            "8" -> {
                StringRes2.toast_operation_5_8
            }
            "10" -> {
                StringRes2.toast_operation_10
            }
            else -> {
                -1
            }
        }

        val toastMsg = if (msgRes != -1) getStringById(msgRes) else ""
        ToastUtils2.showIconFont(toastMsg)

        // Codes "2" and "6" remove a single member by uid, passing an empty string when uid is
        // null. Codes "7", "8" and "10" reload the whole member list. Codes such as "4" and "5"
        // stop after the toast.
        if (type == "2" || type == "6") {
            val item = uid
            if (activity is PtCommunityDetailActivity) {
                activity.onMemberRemoved(item ?: "")
            }
        } else if (type == "7" || type == "8" || type == "10") {
            if (activity is PtCommunityDetailActivity) {
                activity.reloadCommunityMembers()
            }
        }
    }

    override fun onFailure(code: String?, msg: String?) {
        super.onFailure(code, msg)
        val activity = activityRef.get()
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return
        }

        // Both null and empty messages are skipped, so a failure without text shows nothing.
        if (msg?.isNotEmpty() == true) {
            ToastUtils2.showIconFont(msg)
        }
    }
}
