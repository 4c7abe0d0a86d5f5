package alrilix;

import app.webview.H5Container;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.extension.refresh.PullToRefreshPlugin;

import app.bridge.DataSourceProvider;

import app.h5.page.H5PageFragment;

import app.webview2.AlriLixManager;

/**
 * Registers the H5 data source provider and the extension plugins.
 */
public class PluginRegistrar {
    /**
     * Installs the page fragment provider and registers an extension tagged "h5extension" that adds the
     * record audio and pull to refresh plugins.
     */
    public static void register() {
        AppMethodBeat.i(92);
        H5Container.setPageFragmentProvider(new DataSourceProvider() {
            @Override
            public H5PageFragment getPageFragment() {
                AppMethodBeat.i(73);
                // A new fragment is created on every call; none is shared.
                H5PageFragment h5PageFragment = new H5PageFragment(false, true);
                AppMethodBeat.o(73);
                return h5PageFragment;
            }

            @Override
            public H5PageFragment getHalfPageFragment() {
                // No half-page fragment is provided, so callers always receive null.
                return null;
            }
        });
        AlriLixManager.registerExtension(new AlriLixManager.TaggedExtension() {
            @Override
            public void attach(AlriLixManager pluginManager) {
                AppMethodBeat.i(80);
                pluginManager.addPlugin(RecordAudioAuthPlugin.class, null);
                pluginManager.addPlugin(PullToRefreshPlugin.class, null);
                AppMethodBeat.o(80);
            }

            @Override
            public String getTag() {
                return "h5extension";
            }
        });
        AppMethodBeat.o(92);
    }
}
