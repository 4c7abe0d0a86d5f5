/*
 * Routed screen that starts a verification through VerifyService from route arguments and closes
 * itself once that work ends. ARouter fills the three fields. The optional ext JSON is parsed into
 * a VerifyExtra. The returned stream, if any, is subscribed, and the subscription is kept so
 * onDestroy can cancel it.
 */
package com.elralix.verification

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.util.JsonUtil
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmField
import app.util8.VerifyService
import ui.util.StatusBarUtils

@Route(path = "/verification/start")
class StartVerifyActivity : AppCompatActivity() {

    @Autowired(name = "scene")
    @JvmField
    var scene: String? = null

    @Autowired(name = "verifyType")
    @JvmField
    var verifyType: String? = null

    @Autowired(name = "ext")
    @JvmField
    var extJson: String? = null

    var disposable : Disposable ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(this)
        // Injection must run before the fields are read, or scene, verifyType and extJson stay
        // null.
        ARouter.getInstance().inject(this)
        // A null or blank extJson leaves ext null, so both the trace id and the extra are passed
        // as null.
        var ext: VerifyExtra? = null
        if (!this.extJson.isNullOrBlank()) {
            ext = JsonUtil.fromJson(
                this.extJson,
                VerifyExtra::class.java
            )
        }

        // 开始验证，
        val verification = VerifyService.verify(this,scene?.toIntOrNull(),verifyType?.toIntOrNull(),ext?.traceId,ext)
        // A null result means there is nothing to wait for, so the screen closes at once.
        if (verification != null) {
            // Success and error both just close the screen, and the emitted value is ignored.
            disposable = verification.subscribe({
                finish()
            },{
                finish()
            })
        } else {
            finish()
        }


    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a late callback from calling finish on a destroyed activity.
        disposable?.dispose()
    }


}
