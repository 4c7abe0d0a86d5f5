package refresh

import android.content.Context

/**
 * Makes the pull-to-refresh header that a refresh layout shows when it is given none of its own.
 */
interface HeaderCreator {

    fun createHeader(context: Context?, layout: RefreshLayout?): RefreshHeader
}
