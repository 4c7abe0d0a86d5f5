/*
 * Text view that switches its typeface to the din font resource when constructed. If
 * ResourcesCompat cannot find the font, the exception is caught and the inherited typeface stays.
 */
package com.velvatra.android.pt.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.dialog.FontRes
import com.bx.calmelor.trace.core.AppMethodBeat
import androidx.core.content.res.ResourcesCompat

class DinTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        AppMethodBeat.i(3406)
        try {
            typeface = ResourcesCompat.getFont(context, FontRes.din)
        } catch (e: Resources.NotFoundException) {
            // Font missing: keep the default typeface
        }
        AppMethodBeat.o(3406)

    }

}
