package app.bridge

import android.content.Context

/**
 * Starts a share from the given Context with title, description and URI.
 */
interface ShareLauncher {
    fun share(context: Context, title: String, desc: String, shareUri: String)
}
