/*
 * Sets up the H5Container web container, in the main process only. A builder receives bridge
 * objects for preview, payment, scheme routing, downloads, JS calls, network, toasts, shortcuts,
 * recharge and events, and H5Container.init then consumes it. After that the SDK and plugins are
 * initialized and a page fragment provider is registered. All steps share one try, so a throwable
 * stops every later step, including provider registration, and only its message is logged.
 */
package app.init;

import android.app.Application;
import android.content.res.Resources;
import android.util.TypedValue;

import app.bridge.DataSourceProvider;
import app.bridge2.DefaultSystemInfo;
import app.bridge2.DownloadHandler;
import app.bridge2.H5ShareModule;
import app.bridge2.ImagePrefetchBridge;
import app.bridge2.LogBridge;
import app.bridge2.NetworkBridge;
import app.bridge2.PaymentChannelBridge;
import app.bridge2.PlatformBridge;
import app.bridge2.SchemeInterceptor;
import app.bridge2.SchemeRouter;
import app.bridge2.ShortcutBridge;
import app.h5.page.H5PageFragment;
import app.h5.plugins.AlriLixRegistrar;
import app.webview.H5Container;
import cashier.RechargePanel;
import startup.InitModule;
import alrilix.PluginRegistrar;
import sdk.SdkInitializer;
import log.Logger2;
import webfragment.WebPageFragment;

public class H5Init extends InitModule {

    @Override
    public String tag() {
        return H5Init.class.getSimpleName();
    }

    @Override
    public boolean shouldInit(Application application, String processName) {
        return application.getPackageName().equals(processName);
    }

    @Override
    public void init(Application application) {
        initH5(application);
    }

    /**
     * Uses the system display metrics rather than the application's, and the cast truncates: 50 dp
     * at density 2.75 gives 137.5, stored as 137.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().getDisplayMetrics()
        );
    }

    public void initH5(Application application) {
        try {
            // Cleared before the builder is made and before H5Container.init runs.
            H5Container.legacyDebugFlag = false;
            H5Container.Builder builder = new H5Container.Builder();
            builder.setImagePreviewer(new ImagePrefetchBridge());
            builder.setPaymentLauncher(new PaymentChannelBridge());
            builder.setSchemeOpener(new SchemeRouter());
            builder.setBridgeConfig(new DefaultSystemInfo());
            builder.setFileDownloader(new DownloadHandler());
            builder.setUrlInterceptor(new SchemeInterceptor());
            builder.setJsBridge(new PlatformBridge());
            builder.setNetworkBridge(new NetworkBridge());

            builder.setToastHandler(new LogBridge());
            builder.setActivityClass(H5ShareModule.class);
            builder.setShortcutCreator(new ShortcutBridge());
            builder.rechargePanel = new RechargePanel();
            builder.setLoadingImage("apng/ui_loading_shaking.png", dpToPx(50), dpToPx(50));
            builder.setEventListener(new AlriLixRegistrar());
            // Every builder setting above is applied before this call hands the builder to the
            // container.
            H5Container.init(application, builder);

            // Runs only after H5Container.init has returned without throwing.
            SdkInitializer.init();
            PluginRegistrar.register();

            // Each call returns a new WebPageFragment for a full page. The half-page
            // fragment is always null, so callers must handle null.
            H5Container.setPageFragmentProvider(new DataSourceProvider() {
                @Override
                public H5PageFragment getPageFragment() {
                    return new WebPageFragment();
                }

                @Override
                public H5PageFragment getHalfPageFragment() {
                    return null;
                }
            });
        } catch (Throwable e) {
            // Only getMessage is logged, so the stack trace and the exception type are dropped.
            Logger2.error("H5Init", "init error:" + e.getMessage());
        }

    }

    @Override
    public void lateInit(Application application) {
    }
}
