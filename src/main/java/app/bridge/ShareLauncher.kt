package app.bridge

import android.content.Context

/**
 * Adds a home-screen shortcut, with the given icon and title, that opens the link.
 */
interface ShareLauncher {
    fun addShortcut(context: Context, icon: String, title: String, link: String)
}
