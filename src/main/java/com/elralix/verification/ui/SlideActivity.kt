/*
 * Hosts a captcha puzzle in a WebView and passes a solved token on for server-side verification.
 * The companion's start packs the trace id, scene, captcha credentials and mode code into intent
 * extras, and initArguments reads them back, using defaults for the credentials and mode.
 * initPresenters builds the captcha option from these fields and registers a listener. A passing,
 * non-empty token goes to SecurityRepository.verifySlider with the mode parsed as an integer;
 * captcha errors show a dialog, and leaving with back reports failure to VerifyService.
 */
package com.elralix.verification.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.ishumei.sdk.captcha.SmCaptchaWebView
import com.ishumei.smantifraud.SmAntiFraud
import com.velvatra.lux.base.BaseActivity
import app.verifyui.VerifyDialogs
import kotlinx.android.synthetic.main.layout.*
import log.Logger2
import app.verify2.SecurityRepository
import util.getStringById
import app.util8.AppHelper
import app.util8.AppHelper.addBackButton
import verify.R
import app.util8.VerifyService

class SlideActivity : BaseActivity() {

    companion object {
        // Maps the slide mode code to the captcha mode name
        @JvmStatic
        fun mapSlideType(slideType: String?): String? {
            // Any code other than "104" to "107", including null or empty, falls back to "slide";
            // for example "105" gives "seq_select" and "" gives "slide".
            return when (slideType) {
                "104" -> {
                    "select"
                }
                "105" -> {
                    "seq_select"
                }
                "106" -> {
                    "icon_select"
                }
                "107" -> {
                    "spatial_select"
                }
                else -> {
                    "slide"
                }
            }
        }

        fun start(
            context: Context,
            traceId: String?,
            scene: String?,
            slideMode: String?,
            smAppid: String?,
            smOgranization: String?
        ) {
            // The extra keys here must match the ones read in initArguments.
            // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context
            // such as the application context.
            val i = Intent(context, SlideActivity::class.java)
            i.putExtra("traceId", traceId)
            i.putExtra("scene", scene)
            i.putExtra("SM_APPID", smAppid)
            i.putExtra("SLIDE_MODE", slideMode)
            i.putExtra("SM_ORGANIZATION", smOgranization)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
        }
    }


    var traceId: String? = null
        private set
    var scene: String? = null
        private set
    /**
     * These defaults are only used until initArguments overwrites them.
     */
    private var smOrganization: String? = "YOUR_SM_ORGANIZATION"
    private var smAppId: String? = "YOUR_SM_APP_ID"
    var slideMode: String? = ""
        private set

    override fun getLayoutId(): Int {
        return R.layout.layout
    }

    override fun initArguments(arguments: Bundle) {
        super.initArguments(arguments)
        traceId = arguments.getString("traceId")
        scene = arguments.getString("scene")
        // Bundle.getString with a default also returns the default when the stored value is null,
        // so passing null to start still yields the default.
        smOrganization = arguments.getString("SM_ORGANIZATION", "YOUR_SM_ORGANIZATION")
        smAppId = arguments.getString("SM_APPID", "YOUR_SM_APP_ID")
        slideMode = arguments.getString("SLIDE_MODE", "")
    }

    override fun initData() {
        super.initData()
        toolbar?.also {
            it.addBackButton(this@SlideActivity)
            it.setTitleText(getStringById(R.string.verify_slide_title))
        }
    }

    override fun initPresenters() {
        super.initPresenters()
        desc.text =
            getStringById(R.string.verify_slide_desc_prefix) + AppHelper.getAppName(application)

        slideView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Turns off the WebView's saving of passwords.
        slideView.settings.savePassword = false

        val option = SmCaptchaWebView.SmOption()
        option.organization = smOrganization
        //申请的appId
        option.appId = smAppId
        // The raw mode code is kept in slideMode for verifySlider, and only its mapped name goes
        // to the captcha.
        option.mode = mapSlideType(slideMode)
        option.deviceId = SmAntiFraud.getDeviceId()
        // initWithOption returns a status code. Anything other than SMCAPTCHA_SUCCESS is only
        // logged below, and the screen stays open.
        val code = slideView.initWithOption(
            option,
            object : SmCaptchaWebView.ResultListener {
                override fun onReady() {
                    Logger2.info(simpleName, "onReady")
                }

                override fun onSuccess(token: CharSequence?, isSuccess: Boolean) {
                    Logger2.debug(
                        simpleName, "onSuccess rid:" + token
                            .toString() + " pass:" + isSuccess
                    )
                    // A failed attempt or an empty token is dropped here without calling
                    // verifySlider.
                    if (isSuccess && !TextUtils.isEmpty(token)) {
                        SecurityRepository.verifySlider(
                            this@SlideActivity,
                            traceId,
                            scene,
                            slideMode?.toIntOrNull(),
                            token.toString()
                        )
                    }
                }

                override fun onError(code: Int) {
                    Logger2.info(simpleName, "code:$code")
                    // An error only shows a dialog and does not emit a failure. A failure is
                    // emitted only by onBackPressed.
                    VerifyDialogs.showError(this@SlideActivity)
                }
            })
        if (SmCaptchaWebView.SMCAPTCHA_SUCCESS != code) {
            Logger2.error(simpleName, "init failed:$code")
        }
    }

    override var isToolbarShown: Boolean
        get() {
            return true
        }
        set(value) {
            super.isToolbarShown = value
        }

    override fun isStateLayoutEnabled(): Boolean {
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after super.onBackPressed, so the failure is reported while the screen is
        // closing.
        VerifyService.emitFailure()
    }

}
