package app.update

import androidx.fragment.app.FragmentActivity
import app.popup.UpdateApi
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.gray.component.UpdateDialog
import com.velvatra.android.gray.component.UpdaterConfig
import com.velvatra.android.gray.net.GrayPopupDialogMo

/**
 * @description 应用更新弹框
 */
class UpdatePopup {
    companion object {

        fun buildDialog(activity: FragmentActivity, model: GrayPopupDialogMo): UpdateDialog {
            AppMethodBeat.i(14970)
            // The dialog text, download URL, file name and version come from the model. The app
            // name comes from DownloadUtils.getAppName, which may be null.
            val config = UpdaterConfig.a().apply {
                h(DownloadUtils.getAppName(activity))
                c(model.desc)
                d(model.downloadUrl)
                e(model.fileName)
                i(model.versionName)
                f(false)
                b(true)
                g(1)
            }.a()
            var dialog = UpdateDialog.S0.a(config)
            AppMethodBeat.o(14970)
            return dialog
        }

        fun showDialog(activity: FragmentActivity, model: GrayPopupDialogMo) {
            AppMethodBeat.i(14969)
            buildDialog(activity, model).apply {
                d3(activity.supportFragmentManager)
            }
            AppMethodBeat.o(14969)
        }

        fun fetchPopupDialog(activity: FragmentActivity): ht.b {
            AppMethodBeat.i(14971)
            val subscriber = PopupSubscriber(activity)
            UpdateApi.popupDialogFlowable().N(subscriber)
            // The subscriber itself is returned as the handle for this request.
            val result = subscriber as ht.b
            AppMethodBeat.o(14971)
            return result
        }

        private class PopupSubscriber(
            private val activity: FragmentActivity,
        ) : ResultSubscriber<GrayPopupDialogMo?>() {
            override fun onSuccesses(model: GrayPopupDialogMo?) {
                AppMethodBeat.i(14964)
                super.onSuccesses(model)
                // A result that arrives after the activity started finishing is dropped, so no
                // dialog is shown on it. A null model also shows nothing.
                if (activity.isFinishing) {
                    AppMethodBeat.o(14964)
                    return
                }
                if (model != null) {
                    showDialog(activity, model)
                }
                AppMethodBeat.o(14964)
            }
        }
    }
}
