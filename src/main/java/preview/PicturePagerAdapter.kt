/*
 * Feeds a fragment pager with one preview fragment per picture, handing each its model and a
 * download flag through arguments.
 */
package preview

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.album.preview.PictureModel
import com.velvatra.android.pt.album.preview.PtPicturePreviewItemFragment
import app.util4.CollectionUtils
import pager.BaseFragmentPagerAdapter

class PicturePagerAdapter(fragmentManager: FragmentManager, mData: List<PictureModel>) :
    BaseFragmentPagerAdapter(fragmentManager, 1) {
    /**
     * Holds the same list reference passed in, exposed as a plain field for Java callers; later
     * changes to that list change the count.
     */
    @JvmField
    val pictures: List<PictureModel>

    init {
        AppMethodBeat.i(1277)
        pictures = mData
        AppMethodBeat.o(1277)
    }

    override fun getCount(): Int {
        AppMethodBeat.i(1276)
        val count = pictures.size
        AppMethodBeat.o(1276)
        return count
    }

    /**
     * Each call builds a new fragment from a fresh bundle.
     */
    override fun getItem(position: Int): Fragment {
        AppMethodBeat.i(1275)
        val bundle = Bundle()
        // An out-of-range position still yields a fragment, just without a model: with 3 pictures,
        // position 5 gives only the download flag.
        if (CollectionUtils.isValidIndex(pictures, position)) {
            bundle.putParcelable("photoViewerModel", pictures[position])
        }
        // The viewer offers saving a downloaded picture (long press, then "保存到手机").
        bundle.putInt("supportdownload", 1)
        val fragment = PtPicturePreviewItemFragment.newInstance(bundle)
        AppMethodBeat.o(1275)
        return fragment
    }
}
