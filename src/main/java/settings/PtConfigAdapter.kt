/*
 * Feeds a BaseAdapter from a nullable, mutable list of config items. Each getView call builds a
 * new LuxBaseCell that is full width and 50dp tall and sets only its title.
 */
package settings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.user.net.response.AboutPtConfigItem
import com.velvatra.lux.widget.cell.LuxBaseCell
import ui.util.ScreenUtils

class PtConfigAdapter(private var context: Context?, private var datalist: MutableList<AboutPtConfigItem>?) : BaseAdapter() {
    /**
     * -1 is MATCH_PARENT; this one params object is shared by every cell built here.
     */
    private val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(-1, ScreenUtils.dp2px(50f));

    fun getConfigItem(position: Int): AboutPtConfigItem? {
        AppMethodBeat.i(8349);
        // A null list gives null, but an index past the end still throws from get.
        val configItem = datalist?.get(position);
        AppMethodBeat.o(8349);
        return configItem;
    }

    override fun getCount(): Int {
        // A null list counts as zero rows, so the list shows nothing.
        var count: Int = 0;
        AppMethodBeat.i(8351);
        datalist?.let {
            count = it.size;
        }
        AppMethodBeat.o(8351);
        return count;
    }

    override fun getItem(i: Int): Any? {
        AppMethodBeat.i(8350);
        val item = getConfigItem(i);
        AppMethodBeat.o(8350);
        return item;
    }

    override fun getItemId(i: Int): Long {
        return i.toLong();
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        AppMethodBeat.i(8352);
        // The recycled view is ignored, so a new cell is built on every call.
        val cell: LuxBaseCell = LuxBaseCell(this.context);
        // the last row has no bottom line
        cell.setBottomLineVisible(i != (datalist?.size ?: 0) - 1);
        // A null list or a null item shows an empty title.
        val title: String = datalist?.get(i)?.title ?: "";
        cell.setTitle(title);
        cell.layoutParams = layoutParams;
        AppMethodBeat.o(8352);
        return cell;
    }

}
