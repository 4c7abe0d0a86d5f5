/*
 * Receives recent-contact updates, which RecentContactManager delivers on the main thread.
 */
package app.im.session

import com.velvatra.imservice.sdk.RecentContact

interface RecentContactListener {
    fun onRecentContact(recentContact: RecentContact?)
}
