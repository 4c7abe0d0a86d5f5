/*
 * Typed accessors for the change-password screen's views, each one a fresh findViewById on the
 * activity at every read. The !! turns a missing id, such as a read before setContentView or on
 * another screen, into a NullPointerException at the read.
 */
package kotlinx.android.synthetic.main.activity_change_pwd

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.res.R

// View accessors for layout activity_change_pwd, in place of the removed Kotlin Android
// Extensions plugin that generated them.
val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Activity.groupViewHasPwd: View get() = findViewById<View>(R.id.groupViewHasPwd)!!
val Activity.etOldPassword: EditText get() = findViewById<EditText>(R.id.etOldPassword)!!
/**
 * etPassword is also declared for the reset-password layout in another package, so the caller's
 * import picks which one applies.
 */
val Activity.etPassword: EditText get() = findViewById<EditText>(R.id.etPassword)!!
val Activity.etPasswordAgain: EditText get() = findViewById<EditText>(R.id.etPasswordAgain)!!
val Activity.itvClearOldPwd: View get() = findViewById<View>(R.id.itvClearOldPwd)!!
val Activity.itvClearPwd: View get() = findViewById<View>(R.id.itvClearPwd)!!
val Activity.itvClearPwdAgain: View get() = findViewById<View>(R.id.itvClearPwdAgain)!!
val Activity.btnSave: TextView get() = findViewById<TextView>(R.id.btnSave)!!
