/*
 * Shows the outcome of a verification and reports it to VerifyService when the screen is finally
 * destroyed. start always stores the result flag, and it stores the title, description and button
 * text only when they are not blank. The three resolve methods prefer those overrides and
 * otherwise pick success or failure strings based on the result. onDestroy emits success or
 * failure unless the destruction is only a configuration change.
 */
package com.elralix.verification.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velvatra.lux.base.BaseActivity
import com.elralix.verification.VerifyResult
import kotlinx.android.synthetic.main.verify_result_layout.*
import util.getStringById
import app.util8.AppHelper
import app.util8.AppHelper.addBackButton
import verify.R
import app.util8.VerifyService

class VerifyResultActivity : BaseActivity() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context, result: Boolean, title: String? = null,
            desc: String? = null, btnText: String? = null
        ) {
            val i = Intent(context, VerifyResultActivity::class.java)

            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.putExtra("result", result)
            if (!title.isNullOrBlank()) {
                i.putExtra("title", title)
            }
            if (!desc.isNullOrBlank()) {
                i.putExtra("desc", desc)
            }
            if (!btnText.isNullOrBlank()) {
                i.putExtra("button_text", btnText)
            }
            context.startActivity(i)
        }
    }

    /**
     * The result stays null only until initArguments assigns it. After that getBoolean always
     * gives true or false.
     */
    private var result: Boolean? = null
    private var title: String? = null
    private var desc: String? = null
    private var buttonText: String? = null

    override fun getLayoutId(): Int {
        return R.layout.verify_result_layout
    }

    override fun initArguments(arguments: Bundle) {
        super.initArguments(arguments)
        // getBoolean returns false when the key is missing, so a missing extra is treated as a
        // failure.
        result = arguments.getBoolean("result")
        title = arguments.getString("title")
        desc = arguments.getString("desc")
        buttonText = arguments.getString("button_text")
    }

    override fun initData() {
        super.initData()
        toolbar?.also {
            it.addBackButton(this@VerifyResultActivity)
            it.setTitleText(resolveTitle())
        }
    }

    override fun initPresenters() {
        super.initPresenters()
        if (result == null) {
            resultContainer.visibility = View.GONE
        } else {
            resultContainer.visibility = View.VISIBLE
            resultIcon.setImageResource(if (result == true) R.drawable.verify_result_success else R.drawable.verify_result_failure)
            resultText.text = resolveResultText()
            resultBtn.text = resolveButtonText()
            // Finishing leads to onDestroy, which then reports the result.
            resultBtn.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * The order is an explicit title, then a result-based title, then null. For example, a blank
     * title with result false gives the failure title.
     */
    fun resolveTitle(): String? {
        return when {
            !title.isNullOrBlank() -> {
                title
            }
            result != null -> {
                if (result == true) getStringById(R.string.verify_success_title) else getStringById(R.string.verify_failure_title)
            }
            else -> {
                null
            }
        }
    }

    /**
     * For a success, the app name is appended to the prefix string, giving the prefix followed
     * directly by the app name.
     */
    fun resolveResultText(): String? {
        return when {
            !desc.isNullOrBlank() -> {
                desc
            }
            result != null -> {
                if (result == true) {
                    getStringById(R.string.verify_success_desc_prefix) + AppHelper.getAppName(application)
                } else {
                    getStringById(R.string.verify_failure_desc)
                }
            }
            else -> {
                null
            }
        }
    }


    /**
     * This follows the same rules as resolveTitle, using buttonText and the success or failure
     * button strings.
     */
    fun resolveButtonText(): String? {
        return when {
            !buttonText.isNullOrBlank() -> {
                buttonText
            }
            result != null -> {
                if (result == true) getStringById(R.string.verify_success_button) else getStringById(
                    R.string.verify_failure_button
                )
            }
            else -> {
                null
            }
        }
    }

    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        return true
    }

    override fun isStateLayoutEnabled(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // A rotation or other configuration change recreates the activity, so emitting here would
        // report the outcome more than once.
        if (isChangingConfigurations) {
            return
        }
        // Any value other than true, including null, is reported as a failure.
        if (result == true) {
            VerifyService.emitResult(VerifyResult(true, 1))
        } else {
            VerifyService.emitFailure()
        }
    }


}
