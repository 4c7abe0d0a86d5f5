/*
 * Extension properties that find the login screen's views by id on each access, typed by the
 * layout's widgets. Nothing is cached, so every read searches the view tree again. The !! throws a
 * NullPointerException when the activity's content view lacks the id, for example before
 * setContentView.
 */
package kotlinx.android.synthetic.main.login_activity_main2

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.login.R

// View accessors for layout login_activity_main2, in place of the removed Kotlin Android
// Extensions plugin that generated them.
val Activity.etMobileNumber: EditText get() = findViewById<EditText>(R.id.etMobileNumber)!!
/**
 * Several of these names are also declared for other layouts in their own packages, so the import
 * in the calling file decides which declaration a read resolves to.
 */
val Activity.etVerifyCode: EditText get() = findViewById<EditText>(R.id.etVerifyCode)!!
val Activity.tvIconClearPhoneNumber: TextView get() = findViewById<TextView>(R.id.tvIconClearPhoneNumber)!!
val Activity.tvIconClearPwd: TextView get() = findViewById<TextView>(R.id.tvIconClearPwd)!!
val Activity.tvIconChangePwdStatus: TextView get() = findViewById<TextView>(R.id.tvIconChangePwdStatus)!!
val Activity.tvGetVerifyCode: TextView get() = findViewById<TextView>(R.id.tvGetVerifyCode)!!
val Activity.btnLogin: TextView get() = findViewById<TextView>(R.id.btnLogin)!!
val Activity.tvChangeLoginMethod: TextView get() = findViewById<TextView>(R.id.tvChangeLoginMethod)!!
val Activity.tvLoginHelp: TextView get() = findViewById<TextView>(R.id.tvLoginHelp)!!
/**
 * The names follow the layout's ids as written, snake_case included.
 */
val Activity.tv_maimai: TextView get() = findViewById<TextView>(R.id.tv_maimai)!!
val Activity.tv_agreement: TextView get() = findViewById<TextView>(R.id.tv_agreement)!!
val Activity.ivIconCheck: YppImageView get() = findViewById<YppImageView>(R.id.ivIconCheck)!!
val Activity.ll_app_agreement: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_app_agreement)!!
val Activity.space: Space get() = findViewById<Space>(R.id.space)!!
