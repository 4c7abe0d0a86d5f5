package kotlinx.android.synthetic.main.activity_reset_password

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import res.R

// View accessors for layout activity_reset_password, in place of the removed Kotlin Android
// Extensions plugin that generated them.
val Activity.etPassword: EditText get() = findViewById<EditText>(R.id.etPassword)!!
val Activity.tvIconClearPwd: TextView get() = findViewById<TextView>(R.id.tvIconClearPwd)!!
val Activity.tvIconChangePwdStatus: TextView get() = findViewById<TextView>(R.id.tvIconChangePwdStatus)!!
val Activity.btnConfirm: TextView get() = findViewById<TextView>(R.id.btnConfirm)!!
