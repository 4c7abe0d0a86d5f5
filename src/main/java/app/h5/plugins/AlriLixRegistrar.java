/*
 * Registers ten plugin classes on a page's AlriLixManager as one tagged extension. attach adds
 * each class by type with no instance, and H5BridgeBase.dispatch later asks the manager for the
 * plugins of an event's action.
 */
package app.h5.plugins;

import com.velvatra.android.h5container.plugin.natively.NativePlugin;
import com.velvatra.android.pt.h5.plugin.DisplayPlugin;
import com.velvatra.android.pt.h5.plugin.SaveImagesPlugin;
import com.velvatra.android.pt.h5.pluginext.BXUiPlugin;
import com.velvatra.android.pt.h5.pluginext.DeviceInfoForGamePlugin;
import com.velvatra.android.pt.h5.pluginext.FeedbackPlugin;
import com.velvatra.android.pt.h5.pluginext.GameOpenApiPlugin;
import com.velvatra.android.pt.h5.pluginext.MediaPlugin;
import com.velvatra.android.pt.h5.pluginext.PTChatWikiAlriLix;

import app.alrilix.NativeRequestPlugin;
import app.webview2.AlriLixManager;

/**
 * The app's own H5 plugins (game, feedback, media memos, display and native calls), added to every
 * page's plugin manager next to the container's base factories.
 */
public class AlriLixRegistrar implements AlriLixManager.TaggedExtension {

    @Override
    public String getTag() {
        // The tag is a fixed string, so every instance reports the same tag.
        return "ptAppPluginRegistrar";
    }

    @Override
    public void attach(AlriLixManager pluginManager) {
        // A null manager is ignored rather than failing, so attaching with none adds nothing.
        if (pluginManager == null) return;
        pluginManager.addPlugin(DisplayPlugin.class, null);
        pluginManager.addPlugin(SaveImagesPlugin.class, null);
        pluginManager.addPlugin(BXUiPlugin.class, null);
        pluginManager.addPlugin(DeviceInfoForGamePlugin.class, null);
        pluginManager.addPlugin(FeedbackPlugin.class, null);
        pluginManager.addPlugin(GameOpenApiPlugin.class, null);
        pluginManager.addPlugin(MediaPlugin.class, null);
        pluginManager.addPlugin(PTChatWikiAlriLix.class, null);
        pluginManager.addPlugin(NativeRequestPlugin.class, null);
        // NativeRequestPlugin is the only class here from the app's own package; the rest come
        // from the container and pt libraries.
        pluginManager.addPlugin(NativePlugin.class, null);
    }
}
