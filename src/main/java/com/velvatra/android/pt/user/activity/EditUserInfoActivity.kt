/*
 * Lets the user change avatar, nickname and gender. Profile data arrives through
 * AccountViewModel's LiveData in handleProfile, which stores it in userProfile, refreshes the
 * avatar view and both cells, and copies values not under review into the shared account record.
 * An avatar change goes from the action sheet to the album picker with a circular square crop,
 * then to AlbumPickCallback and viewModel.uploadAvatar; the outcomes come back through
 * uploadResult and photoKeyResult. Nickname and gender are edited in routed screens started for a
 * result, and a RESULT_OK return, a restart or an error retry reloads the profile.
 */
package com.velvatra.android.pt.user.activity

import app.user2.UserManager
import app.album2.AlbumPickerHelper
import media.save.AsyncResult
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ui.drawable.TextBadgeDrawable
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.accountservice.AccountService
import com.velvatra.android.luxalbum.helper.LuxAlbumConfig
import com.velvatra.android.luxalbum.helper.SquareRatioCropBorderType
import com.velvatra.android.luxalbum.model.AlbumItem
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo
import com.velvatra.android.pt.user.net.response.UserProfileMo
import com.velvatra.android.pt.user.widget.EditAvatarView
import com.velvatra.fileupload.repository.model.UploadResult
import com.velvatra.lux.widget.cell.LuxBaseCell
import com.velvatra.lux.widget.dialog.LuxActionSheet
import com.velvatra.lux.widget.dialog.actionsheet.ActionSheetModel
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import com.elralix.net.bean.ResponseResult
import layout.CommonDialog
import app.ui.res.BadgeResKeys
import res.LayoutIds
import res.ViewIds
import sheet.ActionSheetListener
import app.toast.ToastUtils2
import toolbar.enableLeftBack
import app.tracker.AutoTrackerHelper
import util.getStringById
import util.toIntValue
import app.user.viewmodel.AccountViewModel
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

@Route(path = "/user/editProfile")
class EditUserInfoActivity @JvmOverloads constructor(
        private val layoutId: Int = LayoutIds.activityEditUserInfo
) : PtBaseActivity(), View.OnClickListener {
    /**
     * Last profile received from the view model; it is null until the first load arrives, so the
     * click handlers fall back to a null nickname and gender 0.
     */
    private var userProfile: UserProfileMo? = null
    /**
     * Local paths of picked images; as a set, a path picked more than once is deleted only once in
     * onDestroy.
     */
    private val uploadedPaths = HashSet<String>()

    /**
     * Assigned in initWidgets and null before that, so every use goes through a safe call.
     */
    var viewModel: AccountViewModel? = null
        private set

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initWidgets() {
        AppMethodBeat.i(7920)
        super.initWidgets()
        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes.
        this.viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        AppMethodBeat.o(7920)
    }

    override fun initData() {
        AppMethodBeat.i(7921)
        super.initData()
        toolbar?.enableLeftBack(this)
        toolbar?.setTitle(BadgeResKeys.editProfileTitle)
        AppMethodBeat.o(7921)
    }

    override fun initPresenters() {
        AppMethodBeat.i(7922)
        super.initPresenters()
        // Shows the locally cached avatar at once, before the server profile arrives and possibly
        // replaces it in handleProfile.
        findViewById<EditAvatarView>(ViewIds.editAvatarView).setAvatar(UserManager.getInstance().avatar)
        findViewById<EditAvatarView>(ViewIds.editAvatarView).setOnClickListener(this)
        findViewById<LuxBaseCell>(ViewIds.cellNickname).setOnClickListener(this)
        findViewById<LuxBaseCell>(ViewIds.cellGender).setOnClickListener(this)
        AppMethodBeat.o(7922)
    }

    override fun detachPresenters() {
        AppMethodBeat.i(7923)
        super.detachPresenters()
        // The load is requested before the observers are attached; LiveData hands its latest value
        // to a newly active observer, so a result that is already set is still delivered.
        viewModel?.loadProfile()
        viewModel?.profileResult?.observe(this,
                Observer<UserProfileMo> {
                    AppMethodBeat.i(7906)
                    this.handleProfile(it)
                    AppMethodBeat.o(7906)
                })
        viewModel?.uploadResult?.observe(this,
                Observer<UploadResult> {
                    AppMethodBeat.i(7912)
                    this.handleUploadResult(it)
                    AppMethodBeat.o(7912)
                })
        viewModel?.photoKeyResult?.observe(this,
                Observer<ResponseResult<String>> {
                    AppMethodBeat.i(7914)
                    this.handleKeyValueResult(it)
                    AppMethodBeat.o(7914)
                })
        AppMethodBeat.o(7923)
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it shows the server message when
     * there is one, and codes 10001 and 8060 also log the account out.
     */
    private fun handleError(code: String?, msg: String?) {
        AppMethodBeat.i(7924)
        if (!isFinishing) {
            if (msg != null) {
                ToastUtils2.showIconFont(msg)
            }
            if ("10001" == code || "8060" == code) {
                AccountService.getInstance().logout()
            }
        }
        AppMethodBeat.o(7924)
    }

    /**
     * A null profile is ignored, so the previous state stays on screen.
     */
    private fun handleProfile(mo: UserProfileMo?) {
        AppMethodBeat.i(7908)
        if (mo == null) {
            AppMethodBeat.o(7908)
            return
        }
        this.userProfile = mo
        // The shared record only gets values that are not under review: an avatar under review is
        // shown with the auditing status but not stored, and the nickname follows the same rule
        // below. An empty avatar leaves both the view and the record untouched.
        val accInfo = AccountService.getInstance().findService(
                BaseUserInfo::class.java)
        if (!mo.avatar.isNullOrEmpty()) {
            findViewById<EditAvatarView>(ViewIds.editAvatarView).setAvatar(mo.avatar)
            if (mo.avatarUnderReview) {
                findViewById<EditAvatarView>(ViewIds.editAvatarView).showAuditingStatus()
            } else {
                accInfo.avatar = mo.avatar
            }
        }
        updateNicknameCell()
        updateGenderCell()

        if (!mo.nicknameUnderReview) {
            accInfo.nickname = mo.nickname
        }
        // Called once, after both fields are settled, so a single refresh carries both.
        AccountService.getInstance().refresh(accInfo)
        AppMethodBeat.o(7908)
    }

    /**
     * Only a null result is acted on here: it shows the avatar failure tip, which also schedules a
     * reload. A non-null result causes no UI change in this method.
     */
    private fun handleUploadResult(result: UploadResult?) {
        AppMethodBeat.i(7913)
        if (result == null) {
            showAvatarError(getStringById(BadgeResKeys.avatarUploadFailed))
        }
        AppMethodBeat.o(7913)
    }

    /**
     * Branches on the result code: null shows the failure tip and retries; 8000 shows the auditing
     * status and reloads; 8089 or 8090 opens a dialog with the server message and a confirm button
     * that has no click action; any other code goes to handleError.
     */
    private fun handleKeyValueResult(result: ResponseResult<String>?) {
        AppMethodBeat.i(7915)
        if (result == null) {
            showAvatarError(getStringById(BadgeResKeys.avatarUploadFailed))
        } else if ("8000" == result.code) {
            findViewById<EditAvatarView>(ViewIds.editAvatarView).showAuditingStatus()
            viewModel?.loadProfile()
        } else if ("8089" == result.code || "8090" == result.code) {
            CommonDialog.Builder(this).apply {
                setMessage(result.msg)
                setPositiveButton(getStringById(BadgeResKeys.confirm), null)
                show()
            }
        } else {
            handleError(result.code, result.msg)
        }
        AppMethodBeat.o(7915)
    }

    /**
     * Shows the tip on the avatar view, then reloads the profile 4000 ms later so the view can
     * return to the server's avatar state. The delayed work is posted on the view, so it runs on
     * the main thread.
     */
    private fun showAvatarError(errorMsg: String?) {
        AppMethodBeat.i(7925)
        findViewById<EditAvatarView>(ViewIds.editAvatarView).setErrorTip(errorMsg)
        findViewById<EditAvatarView>(ViewIds.editAvatarView).postDelayed({
            AppMethodBeat.i(7916)
            this.viewModel?.loadProfile()
            AppMethodBeat.o(7916)
        }, 4000L)
        AppMethodBeat.o(7925)
    }

    /**
     * The getter returns true whatever is assigned, so the toolbar is always reported as shown;
     * the setter still passes the value to the superclass.
     */
    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        return true
    }

    /**
     * A sheet with one item: any item index opens the album, so i is never read, and cancelling
     * does nothing.
     */
    private fun showActionSheet() {
        AppMethodBeat.i(7930)
        val models = java.util.ArrayList<ActionSheetModel>()
        models.add(ActionSheetModel(getStringById(BadgeResKeys.pickAvatar)))
        val actionSheet = LuxActionSheet.Builder().apply { setItems(models) }.show(supportFragmentManager)
        actionSheet.setActionListener(object : ActionSheetListener {
            override fun onCancel() {

            }

            override fun onItemClick(i: Int) {
                AppMethodBeat.i(7896)
                openAlbum()
                // actionSheet is the value returned by show(), so the listener is attached after
                // the sheet is already showing.
                actionSheet?.dismiss()
                AppMethodBeat.o(7896)
            }
        })
        AppMethodBeat.o(7930)
    }

    /**
     * Single-image picking with the camera allowed, a 1:1 crop drawn with a circular border, and
     * rotation enabled.
     */
    private fun openAlbum() {
        AppMethodBeat.i(7931)
        val config = LuxAlbumConfig.Builder().apply {
            setUseCamera(true)
            setCrop(true)
            setCropRatio(1f)
            setSquareRatioCropBorderType(SquareRatioCropBorderType.CIRCLE)
            setRotate(true)
        }.build()

        AlbumPickerHelper.pickSingleImage(this, config)
                .setCallback(AlbumPickCallback(this))
        AppMethodBeat.o(7931)
    }

    /**
     * A nested class rather than an inner one, so the activity is passed in explicitly and its
     * private members are reached through that reference.
     */
    class AlbumPickCallback(private val activity: EditUserInfoActivity) : AsyncResult.Callback<AlbumItem> {

        // Callback methods not overridden here go to a proxy that does nothing
        @Suppress("UNCHECKED_CAST")
        private val proxyCallback: AsyncResult.Callback<AlbumItem> = Proxy.newProxyInstance(
                AsyncResult.Callback::class.java.classLoader,
                arrayOf(AsyncResult.Callback::class.java),
                InvocationHandler { _, _, _ -> }) as AsyncResult.Callback<AlbumItem>

        /**
         * Picker errors are ignored, and the avatar view stays as it was.
         */
        override fun onError(t: Throwable?) {

        }

        override fun onResult(result: AlbumItem?) {
            AppMethodBeat.i(7901)
            this.handleAlbumItem(result)
            AppMethodBeat.o(7901)
        }

        override fun onFinish() {
            AppMethodBeat.i(7904)
            proxyCallback.onFinish()
            AppMethodBeat.o(7904)
        }

        /**
         * The file path is recorded for cleanup even when there is no crop URI; only a cropped URI
         * starts the auditing display and the upload.
         */
        private fun handleAlbumItem(item: AlbumItem?) {
            AppMethodBeat.i(7900)
            if (item == null) {
                AppMethodBeat.o(7900)
                return
            }
            item.filePath?.let { activity.uploadedPaths.add(it) }
            item.cropUri?.let {
                activity.findViewById<EditAvatarView>(ViewIds.editAvatarView).startAuditing()
                activity.viewModel?.uploadAvatar(it)
            }
            AppMethodBeat.o(7900)
        }
    }

    /**
     * Reloads whenever the activity comes back to the foreground after being stopped, for example
     * after returning from the routed editors.
     */
    override fun onRestart() {
        AppMethodBeat.i(7928)
        super.onRestart()
        viewModel?.loadProfile()
        AppMethodBeat.o(7928)
    }

    @TrackerDataInstrumented
    override fun onClick(v: View?) {
        AppMethodBeat.i(7929)
        // A null view gives a null id that matches no branch, but the click is still passed to the
        // tracker below.
        val id = v?.id
        when (id) {
            ViewIds.editAvatarView -> {
                showActionSheet()
            }
            ViewIds.cellNickname -> {
                // Both editors use request code 1; onActivityResult does not check it and reloads
                // on any RESULT_OK.
                ARouter.getInstance().build("/user/editName")
                        .withString("name", userProfile?.nickname)
                        .navigation(this, 1)
            }
            ViewIds.cellGender -> {
                // Only an explicit false blocks editing; if no profile has loaded yet (null), the
                // editor opens with gender 0.
                if (userProfile?.canEditGender == false) {
                    ToastUtils2.showIconFont(BadgeResKeys.genderNotEditable)
                } else {
                    ARouter.getInstance().build("/user/editGender")
                            .withBoolean("editable", true)
                            .withInt("gender", userProfile?.gender ?: 0)
                            .navigation(this, 1)
                }
            }
        }
        AutoTrackerHelper.onViewClick(v)
        AppMethodBeat.o(7929)
    }

    private fun updateNicknameCell() {
        AppMethodBeat.i(7926)
        // When the nickname is under review, a badge is placed at the end of the subtitle with
        // padding from 8.toIntValue(). Otherwise the end drawable is cleared, so a stale badge
        // goes away after approval.
        if (userProfile?.nicknameUnderReview==true) {
            val badgeDrawable = TextBadgeDrawable()
            findViewById<LuxBaseCell>(ViewIds.cellNickname).subTitle.compoundDrawablePadding = 8.toIntValue()
            findViewById<LuxBaseCell>(ViewIds.cellNickname).subTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, badgeDrawable, null)
        } else {
            findViewById<LuxBaseCell>(ViewIds.cellNickname).subTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        findViewById<LuxBaseCell>(ViewIds.cellNickname).setSubTitle(userProfile?.nickname)
        AppMethodBeat.o(7926)
    }

    private fun updateGenderCell() {
        AppMethodBeat.i(7927)
        userProfile?.apply {
            // The arrow is only ever hidden here, never shown again, so once hidden it stays
            // hidden for the life of this activity.
            if (this.canEditGender == false) {
                findViewById<LuxBaseCell>(ViewIds.cellGender).setArrowVisible(false)
            }
        }

        // Gender 1 shows the male label; every other value, including 0 or no loaded profile,
        // shows the female label.
        findViewById<LuxBaseCell>(ViewIds.cellGender).setSubTitle(if (userProfile?.gender == 1) getStringById(BadgeResKeys.male) else getStringById(BadgeResKeys.female))
        AppMethodBeat.o(7927)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(7932)
        super.onActivityResult(requestCode, resultCode, data)
        // A successful return from either editor triggers a reload; a cancelled result leaves the
        // screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            viewModel?.loadProfile()
        }
        AppMethodBeat.o(7932)
    }

    override fun onDestroy() {
        AppMethodBeat.i(7933)
        super.onDestroy()
        // Deletes each cached picked file that AlbumPickCallback recorded, after super.onDestroy
        // has run.
        for (path in uploadedPaths) {
            AlbumPickerHelper.deleteCachedFile(path)
        }
        AppMethodBeat.o(7933)
    }
}
