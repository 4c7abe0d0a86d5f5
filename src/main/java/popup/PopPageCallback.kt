package popup

import com.velvatra.android.pt.basecontainer.pop.PopScene

/**
 * A screen that shows the pop-ups of one scene: it names the scene, hears when the page has loaded
 * and when its pop-up shows, and checks whether this install has expired.
 */
interface PopPageCallback {

    fun getPopScene(): PopScene

    fun onPageLoaded()

    fun onPageShown()

    fun checkDomainOutDate()
}
