package kotlinx.android.synthetic.main.activity_edit_gender

import android.app.Activity
import app.ui.res.R
import com.velvatra.lux.widget.cell.LuxBaseCell

// View accessors for layout activity_edit_gender, in place of the removed Kotlin Android
// Extensions plugin that generated them.
val Activity.cellMale: LuxBaseCell get() = findViewById<LuxBaseCell>(R.id.cellMale)!!
val Activity.cellFemale: LuxBaseCell get() = findViewById<LuxBaseCell>(R.id.cellFemale)!!
