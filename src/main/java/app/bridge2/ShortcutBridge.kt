/*
 * Adds a home-screen shortcut whose icon is loaded from a URL. addShortcut hands off to
 * createShortcut, which has Glide load the icon as a bitmap into a ShortcutIconTarget. Only when
 * Glide delivers the bitmap does onIconLoaded build and request the shortcut, so a failed icon
 * load creates no shortcut. The target keeps the context, link and title until the bitmap arrives.
 * The shortcut's intent points at the route's destination activity and carries the link as its
 * data URI.
 */
package app.bridge2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.bridge.ShareLauncher
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import androidx.core.content.pm.ShortcutInfoCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class ShortcutBridge : ShareLauncher {
    override fun addShortcut(context: Context, icon: String, title: String, link: String) {
        createShortcut(context, icon, title, link)
    }

    /**
     * Returns at once; the shortcut is made later, when the icon finishes loading.
     */
    fun createShortcut(context: Context, icon: String, title: String, link: String) {
        Glide.with(context).asBitmap().load(icon).into(ShortcutIconTarget(context, link, title))
    }

    /**
     * Carries the shortcut details until the icon load ends.
     */
    class ShortcutIconTarget(
        private val context: Context,
        private val link: String,
        private val title: String
    ) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onIconLoaded(resource, transition)
        }

        // Pins a home-screen shortcut that opens the link through the wake-up route
        fun onIconLoaded(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // When the launcher cannot pin shortcuts, the bitmap is discarded and nothing is shown
            // to the user.
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this.context)) {
                val aRouter = ARouter.getInstance()
                val postcard = aRouter.build("/container/actionViewWake")
                // Fills in the postcard's route data so getDestination returns the activity class
                // rather than nothing.
                LogisticsCenter.completion(postcard)
                val destination = postcard.getDestination()
                val intent = Intent(this.context, destination)
                intent.setAction("android.intent.action.VIEW")
                // Needed because the intent is started from outside an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // So an existing instance of the target is reused rather than stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val uri = Uri.parse(link)
                intent.setData(uri)
                // The link also serves as the shortcut id, so two requests for the same link use
                // one id.
                val shortcutId = this.link
                val context = this.context
                val builder = ShortcutInfoCompat.Builder(context, shortcutId)
                val resource2 = resource
                val icon = IconCompat.createWithBitmap(resource2)
                builder.setIcon(icon)
                val title = this.title
                builder.setShortLabel(title)
                val intent2 = intent
                builder.setIntent(intent2)
                val info = builder.build()
                val context2 = this.context
                val info2 = info
                // A null callback sender means the app gets no notice of whether the user accepted
                // the pin.
                ShortcutManagerCompat.requestPinShortcut(context2, info2, null)
            }
        }
    }
}
