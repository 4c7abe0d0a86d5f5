package kotlinx.android.synthetic.main.activity_input_invite_code

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import res.R

// View accessors for layout activity_input_invite_code, in place of the removed Kotlin Android
// Extensions plugin that generated them.
val Activity.etInviteCode: EditText get() = findViewById<EditText>(R.id.etInviteCode)!!
val Activity.btnActivate: TextView get() = findViewById<TextView>(R.id.btnActivate)!!
val Activity.tvReceiveInviteCode: TextView get() = findViewById<TextView>(R.id.tvReceiveInviteCode)!!
