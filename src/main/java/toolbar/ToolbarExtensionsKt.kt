/*
 * Configure a LuxToolbar with the penta icon font asset. enableLeftBack adds a left back glyph
 * whose click calls the activity's onBackPressed and then reports the view to AutoTrackerHelper.
 * setBxFont only sets that same font as the toolbar default.
 */
package toolbar

import android.view.View
import app.tracker.AutoTrackerHelper
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.lux.base.BaseActivity
import com.velvatra.lux.widget.toolbar.LuxToolbar
import com.velvatra.lux.widget.toolbar.ToolbarItem
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import iconfont.R

/**
 * Toolbar 扩展函数
 */

fun LuxToolbar.enableLeftBack(activity: BaseActivity) {
    AppMethodBeat.i(11500);
    setImmersionType(0)
    val leftItem = ToolbarItem(1, R.string.font_icon_back)
    leftItem.setFontName("fonts/penta_iconfont.ttf")
    leftItem.setClickListener(object : View.OnClickListener {
        @TrackerDataInstrumented
        override fun onClick(view: View?) {
            AppMethodBeat.i(11498);
            // Going through onBackPressed lets any back handling in the activity run, rather than
            // finishing the activity directly.
            activity.onBackPressed()
            AutoTrackerHelper.onViewClick(view)
            AppMethodBeat.o(11498);
        }
    })
    addLeftItem(leftItem)
    AppMethodBeat.o(11500);
}


fun LuxToolbar.setBxFont() {
    AppMethodBeat.i(11502);
    setDefaultFontName("fonts/penta_iconfont.ttf")
    AppMethodBeat.o(11502);
}
