/*
 * Fetches a popup model from PopupRepository and, if the activity is still alive, turns it into an
 * UpdaterConfig and shows an UpdateDialog. fetchPopupDialog returns the subscriber itself as the
 * subscription's Disposable.
 */
package app.update

import androidx.fragment.app.FragmentActivity
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.gray.component.UpdateDialog
import com.velvatra.android.gray.component.UpdaterConfig
import com.velvatra.android.gray.net.GrayPopupDialogMo
import io.reactivex.disposables.Disposable
import popup.PopupRepository

/**
 * @description 应用更新弹框
 */
class UpdatePopup {
    companion object {

        /**
         * The title comes from the app label, and the text, URL, file name and version come from
         * the model. Mandatory update is off, and the remaining flags are fixed here rather than
         * read from the model.
         */
        fun buildDialog(activity: FragmentActivity, model: GrayPopupDialogMo): UpdateDialog {
            AppMethodBeat.i(14970)
            val config = UpdaterConfig.Builder().apply {
                title(DownloadUtils.getAppName(activity))
                description(model.desc)
                fileUrl(model.downloadUrl)
                filename(model.fileName)
                updateVersion(model.versionName)
                mustUpdate(false)
                canMediaScanner(true)
                notificationVisibility(1)
            }.build()
            var dialog = UpdateDialog.newInstance(config)
            AppMethodBeat.o(14970)
            return dialog
        }

        fun showDialog(activity: FragmentActivity, model: GrayPopupDialogMo) {
            AppMethodBeat.i(14969)
            buildDialog(activity, model).apply {
                // Inside apply this resolves to the dialog's own showDialog, which takes a
                // FragmentManager, and not to the companion method of the same name.
                showDialog(activity.supportFragmentManager)
            }
            AppMethodBeat.o(14969)
        }

        fun fetchPopupDialog(activity: FragmentActivity): Disposable {
            AppMethodBeat.i(14971)
            val subscriber = PopupSubscriber(activity)
            PopupRepository.fetchPopupDialog().subscribe(subscriber)
            val result = subscriber as Disposable
            AppMethodBeat.o(14971)
            return result
        }

        /**
         * Keeps a reference to the activity. When the activity is finishing or the model is null,
         * no dialog is shown.
         */
        private class PopupSubscriber(
            private val activity: FragmentActivity,
        ) : ResultSubscriber<GrayPopupDialogMo>() {
            override fun onSuccesses(model: GrayPopupDialogMo?) {
                AppMethodBeat.i(14964)
                super.onSuccesses(model)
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
