package kotlinx.android.synthetic.main.layout

import android.app.Activity
import android.widget.TextView
import com.ishumei.sdk.captcha.SmCaptchaWebView
import verify.R

// View accessors for layout "layout" (the slide captcha screen), in place of the removed Kotlin
// Android Extensions plugin that generated them.
val Activity.desc: TextView get() = findViewById<TextView>(R.id.desc)!!
val Activity.slideView: SmCaptchaWebView get() = findViewById<SmCaptchaWebView>(R.id.slideView)!!
