/*
 * Registers the container's core plugin classes with an AlriLixManager when that manager attaches
 * this extension. attach hands each of the 24 classes to addPlugin in a fixed order, always with
 * null as the second argument, so none of them receives a web view or title bar at registration.
 * WebPluginFactory passes those objects to its own page plugins. The two factories register
 * different classes, and getTag gives each its own tag.
 */
package h5.factory

import app.webview2.AlriLixManager
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.plugin.ActionSheetPlugin
import com.velvatra.android.h5container.plugin.AddressPickerPlugin
import com.velvatra.android.h5container.plugin.ConfirmDialogPlugin
import com.velvatra.android.h5container.plugin.DatePickerPlugin
import com.velvatra.android.h5container.plugin.DownloadPlugin
import com.velvatra.android.h5container.plugin.ImageSaveToAlbumPlugin
import com.velvatra.android.h5container.plugin.KeyBoardInputPlugin
import com.velvatra.android.h5container.plugin.ScrollGesturePlugin
import com.velvatra.android.h5container.plugin.UrlInterceptPlugin
import com.velvatra.android.h5container.plugin.account.AccountPlugin
import com.velvatra.android.h5container.plugin.app.AppPlugin
import com.velvatra.android.h5container.plugin.audio.AudioPlugin
import com.velvatra.android.h5container.plugin.device.DevicePlugin
import com.velvatra.android.h5container.plugin.image.ImagePlugin
import com.velvatra.android.h5container.plugin.log.LogPlugin
import com.velvatra.android.h5container.plugin.mercury.MercuryPlugin
import com.velvatra.android.h5container.plugin.network.NetworkPlugin
import com.velvatra.android.h5container.plugin.page.AcitityDialogPlugin
import com.velvatra.android.h5container.plugin.pay.PayPlugin
import com.velvatra.android.h5container.plugin.share.SharePlugin
import com.velvatra.android.h5container.plugin.verification.VerificationPlugin
import com.velvatra.android.h5container.plugin.video.VideoPlugin
import com.velvatra.android.h5container.pluginext.AppUtilPlugin
import app.h5.handler.NavbarPlugin

class CoreBasePluginFactory : AlriLixManager.TaggedExtension {

    /**
     * This tag names the extension to AlriLixManager. Keep it distinct from the web factory's
     * tag.
     */
    override fun getTag() = "h5coreBasePluginFactory"

    /**
     * Every call goes through a safe call on the manager, so a null manager registers nothing and
     * only the AppMethodBeat pair runs. The i and o calls share the id 9939 and bracket the whole
     * body.
     */
    override fun attach(alriLixManager: AlriLixManager?) {
        AppMethodBeat.i(9939)

        // Classes, not instances, are passed here. What addPlugin builds from each class, and how
        // it treats a repeated class, is left to the manager.
        alriLixManager?.addPlugin(AccountPlugin::class.java, null)
        alriLixManager?.addPlugin(AppPlugin::class.java, null)
        alriLixManager?.addPlugin(AudioPlugin::class.java, null)
        alriLixManager?.addPlugin(DevicePlugin::class.java, null)
        alriLixManager?.addPlugin(AddressPickerPlugin::class.java, null)
        alriLixManager?.addPlugin(ImagePlugin::class.java, null)
        alriLixManager?.addPlugin(LogPlugin::class.java, null)
        alriLixManager?.addPlugin(MercuryPlugin::class.java, null)
        alriLixManager?.addPlugin(NetworkPlugin::class.java, null)
        alriLixManager?.addPlugin(PayPlugin::class.java, null)
        alriLixManager?.addPlugin(SharePlugin::class.java, null)
        alriLixManager?.addPlugin(VerificationPlugin::class.java, null)
        alriLixManager?.addPlugin(VideoPlugin::class.java, null)
        alriLixManager?.addPlugin(ActionSheetPlugin::class.java, null)
        alriLixManager?.addPlugin(ConfirmDialogPlugin::class.java, null)
        alriLixManager?.addPlugin(DatePickerPlugin::class.java, null)
        alriLixManager?.addPlugin(DownloadPlugin::class.java, null)
        alriLixManager?.addPlugin(ImageSaveToAlbumPlugin::class.java, null)
        alriLixManager?.addPlugin(KeyBoardInputPlugin::class.java, null)
        alriLixManager?.addPlugin(ScrollGesturePlugin::class.java, null)
        alriLixManager?.addPlugin(UrlInterceptPlugin::class.java, null)
        alriLixManager?.addPlugin(AppUtilPlugin::class.java, null)
        alriLixManager?.addPlugin(NavbarPlugin::class.java, null)
        // AcitityDialogPlugin comes from the page package, like the web factory's PagePlugin and
        // PageProgressPlugin. Unlike those, it is registered here with no page object.
        alriLixManager?.addPlugin(AcitityDialogPlugin::class.java, null)
        AppMethodBeat.o(9939)
    }
}
