/*
 * The chosen gender and the avatar reference are two fields that several async answers write. Each
 * gender change asks the server for a recommendation, which fills both the nickname box and the
 * avatar. An uploaded photo also overwrites the avatar, so whichever answer lands last decides
 * what is sent. Submitting runs as a chain: local checks, then the nickname check, then profile
 * creation, then login and navigation. Each step starts only from the previous step's success.
 */
package com.velvatra.android.pt.login.activity

import android.net.Uri
import android.view.View
import android.widget.EditText
import app.album2.AlbumPickerHelper
import app.toast.ToastUtils2
import app.user2.UserManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.accountservice.AccountService
import com.velvatra.android.luxalbum.helper.LuxAlbumConfig
import com.velvatra.android.luxalbum.helper.SquareRatioCropBorderType
import com.velvatra.android.luxalbum.model.AlbumItem
import com.velvatra.accountservice.LoginType
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo
import com.velvatra.android.pt.login.R
import com.velvatra.android.pt.login.net.request.CreateUserInfo
import com.velvatra.android.pt.login.net.response.CreateInfoModel
import com.velvatra.android.pt.login.net.response.RecommendUserInfo
import com.velvatra.android.pt.login.widget.RegInfoView
import com.velvatra.fileupload.repository.model.UploadResult
import common.UploadHelper
import common.UploadResultSubscriber
import login.network.LoginApi
import media.save.AsyncResult

/**
 * 完善资料: a new account picks a gender, takes the nickname and avatar the server suggests for it
 * (or types its own nickname, which must not be taken, and picks its own photo) and creates its
 * profile; then it is logged in as registered and the main screen opens.
 */
@Route(path = "/login/perfectInfo")
class PerfectInfoActivity : PtBaseActivity(), RegInfoView.RegInfoListener {
    // 1 为男，0 为女，-1 为未选择
    private var gender = -1
    /**
     * Value sent as the profile's avatar; it stays null if neither a recommendation nor an upload
     * succeeds, and is then sent as null.
     */
    private var avatar: String? = null

    override fun getLayoutId(): Int = R.layout.login_activity_perfect_info

    override fun initWidgets() {
        super.initWidgets()
        findViewById<RegInfoView>(R.id.perfect_reg_info).regInfoListener = this
        findViewById<View>(R.id.perfect_submit).setOnClickListener { submit() }
    }

    /**
     * Fires a fresh recommendation query on every change, whose answer replaces any nickname the
     * user has typed.
     */
    override fun onGenderChanged(gender: Int) {
        this.gender = gender
        queryRecommended()
    }

    /**
     * A tap on the avatar picks a photo from the album or the camera (cropped square, as on the
     * profile editor) and uploads it; its URL is shown as the uploaded avatar and sent with the
     * profile.
     */
    override fun onAvatarClick() {
        val config = LuxAlbumConfig.Builder().apply {
            setUseCamera(true)
            setCrop(true)
            setCropRatio(1f)
            setSquareRatioCropBorderType(SquareRatioCropBorderType.CIRCLE)
            setRotate(true)
        }.build()
        AlbumPickerHelper.pickSingleImage(this, config).setCallback(object : AsyncResult.Callback<AlbumItem> {
            override fun onResult(result: AlbumItem?) {
                // Only a cropped result is uploaded; a null result, one without a crop URI, or an
                // error does nothing.
                result?.cropUri?.let { uploadAvatar(it) }
            }

            override fun onFinish() {}

            override fun onError(throwable: Throwable?) {}
        })
    }

    private fun uploadAvatar(uri: Uri) {
        val subscriber = object : UploadResultSubscriber() {
            override fun onUploadSucceeded(result: UploadResult?) {
                avatar = result?.url
                // The uploaded URL serves both as the stored avatar and as the displayed one.
                findViewById<RegInfoView>(R.id.perfect_reg_info).updateAvatar(avatar, false)
            }

            // A failed upload shows the same avatar-failed toast as an error.
            override fun onUploadFailed(result: UploadResult?) = onError(null)

            override fun onError(t: Throwable?) {
                ToastUtils2.showIconFont(getString(R.string.ui_res_avatarUploadFailed))
            }
        }
        UploadHelper.uploadUriByType("user", uri).subscribe(subscriber)
        setLifecycleObserver(subscriber)
    }

    private fun queryRecommended() {
        val subscriber = object : ResultSubscriber<RecommendUserInfo>() {
            override fun onSuccesses(model: RecommendUserInfo?) {
                super.onSuccesses(model)
                if (model == null) return
                // Keeps avatarUri for the create request, while the view is given avatarUrl to
                // display.
                avatar = model.avatarUri
                findViewById<EditText>(R.id.perfect_nickname).setText(model.nickname)
                findViewById<RegInfoView>(R.id.perfect_reg_info).updateAvatar(model.avatarUrl, true)
            }
        }
        // Gender is sent as its decimal string, so 1 becomes "1".
        LoginApi.queryRecommendedUser(gender.toString()).subscribe(subscriber)
        setLifecycleObserver(subscriber)
    }

    private fun submit() {
        // Trimmed, so a nickname of only spaces counts as empty below.
        val nickname = findViewById<EditText>(R.id.perfect_nickname).text.toString().trim()
        if (gender == -1) {
            ToastUtils2.showIconFont(getString(R.string.login_pick_gender))
            return
        }
        if (nickname.isEmpty()) {
            ToastUtils2.showIconFont(getString(R.string.login_nickname_empty))
            return
        }
        // The nickname must be free before the profile is created.
        val check = object : ResultSubscriber<String>() {
            override fun onSuccesses(model: String?) {
                super.onSuccesses(model)
                // Only the exact answer "true" blocks; any other string, or null, goes on to
                // create the profile.
                if ("true" == model) {
                    ToastUtils2.showIconFont(getString(R.string.login_nickname_exists))
                } else {
                    create(nickname)
                }
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
                ToastUtils2.showIconFont(msg)
            }
        }
        LoginApi.checkNicknameExists(nickname).subscribe(check)
        setLifecycleObserver(check)
    }

    private fun create(nickname: String) {
        val user = UserManager.getInstance()
        // uid and userId come from the current UserManager session, and the nickname is the
        // trimmed text checked above.
        val request = CreateUserInfo(user.uid, user.userId, nickname, avatar, gender.toString())
        val subscriber = object : ResultSubscriber<CreateInfoModel>() {
            override fun onSuccesses(model: CreateInfoModel?) {
                super.onSuccesses(model)
                if (model != null) onCreated(model)
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
                ToastUtils2.showIconFont(msg)
            }
        }
        LoginApi.createUser(request).subscribe(subscriber)
        setLifecycleObserver(subscriber)
    }

    private fun onCreated(model: CreateInfoModel) {
        val user = UserManager.getInstance()
        // Reuses the BaseUserInfo found by findService when there is one, else fills a new object.
        // Ids and token come from the session, the rest from the server's answer.
        val info = AccountService.getInstance().findService(BaseUserInfo::class.java) ?: BaseUserInfo()
        info.userId = user.userId
        info.accId = user.accId
        info.accessToken = user.accessToken
        info.nickname = model.nickname
        info.avatar = model.avatar
        info.gender = model.gender
        // The Register login happens before the main screen opens, and finish removes this screen
        // so back does not return to it.
        AccountService.getInstance().login(info, LoginType.Register)
        ARouter.getInstance().build("/main/entry").navigation()
        finish()
    }
}
