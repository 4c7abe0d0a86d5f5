package refresh

import android.content.Context

/**
 * Makes the load-more footer that a refresh layout shows when it is given none of its own.
 */
interface FooterCreator {

    fun createFooter(context: Context?, layout: RefreshLayout?): RefreshFooter
}
