package kotlinx.android.synthetic.main.login_activity_forget_password

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.velvatra.android.pt.login.R

// View accessors for layout login_activity_forget_password, in place of the removed Kotlin Android
// Extensions plugin that generated them.
val Activity.etMobileNumber: EditText get() = findViewById<EditText>(R.id.etMobileNumber)!!
val Activity.etVerifyCode: EditText get() = findViewById<EditText>(R.id.etVerifyCode)!!
val Activity.tvGetVerifyCode: TextView get() = findViewById<TextView>(R.id.tvGetVerifyCode)!!
val Activity.tvIconClearPhoneNumber: TextView get() = findViewById<TextView>(R.id.tvIconClearPhoneNumber)!!
val Activity.btnReset: TextView get() = findViewById<TextView>(R.id.btnReset)!!
