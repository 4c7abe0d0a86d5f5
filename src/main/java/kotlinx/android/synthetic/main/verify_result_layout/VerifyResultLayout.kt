package kotlinx.android.synthetic.main.verify_result_layout

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import verify.R

// View accessors for layout verify_result_layout (the verification result screen), in place of
// the removed Kotlin Android Extensions plugin that generated them.
val Activity.resultContainer: View get() = findViewById<View>(R.id.resultContainer)!!
val Activity.resultIcon: ImageView get() = findViewById<ImageView>(R.id.resultIcon)!!
val Activity.resultText: TextView get() = findViewById<TextView>(R.id.resultText)!!
val Activity.resultBtn: Button get() = findViewById<Button>(R.id.resultBtn)!!
