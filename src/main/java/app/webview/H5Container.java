/*
 * Keeps the H5 container's global configuration in static fields: init copies values from a
 * Builder into them, and static getters hand them out. initWithOptions always records the
 * Application and registers the two base plugin factories, then stops early when no Builder is
 * given. With a Builder it also registers the event listener, overwrites every configured static
 * and clears the web view GPU cache. getApplication guards the context and asks initCallback to
 * run while the context is missing. The page fragment provider is set separately through
 * setPageFragmentProvider and read on demand.
 */
package app.webview;

import android.app.Application;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.bridge.ActivityResultHandler;
import app.bridge.BridgeConfig;
import bridge.ChatItem;
import bridge.ClientOptions;
import app.bridge.ClosableComponent;
import app.bridge.ConfirmCallback;
import app.bridge.DataSourceProvider;
import app.bridge.FileOpener;
import app.bridge.H5ActionBase;
import app.bridge.ImageLoader;
import app.bridge.JsBridge;
import app.bridge.JsonSupplier;
import bridge.LegacyOptions;
import app.bridge.MediaFilter;
import app.bridge.NetworkBridgeApi;
import bridge.NetworkConfig;
import app.bridge.OnAlbumSelectListener;
import app.bridge.OnMediaClickListener;
import app.bridge.PageController;
import app.bridge.ProgressListener;
import app.bridge.RequestHandler;
import app.bridge.ReleasableCounter;
import app.bridge.ShareLauncher;
import app.bridge.StartStopHandler;
import app.bridge.VerifyCallback;

import app.h5.page.H5PageFragment;
import app.preload.PreloadRuntime;
import app.webview2.AlriLixManager;

import h5.factory.CoreBasePluginFactory;
import h5.factory.WebPluginFactory;

/**
 * H5容器初始化接口
 */
public class H5Container {

    /**
     * Builder and container field names do not line up, so initWithOptions matches them by type.
     * For example, Builder.cacheStrategy ends up in resourceFactory and is returned by
     * getResourceFactory().
     */
    public static ShareLauncher shortcutCreator;
    public static RequestHandler paymentLauncher;
    public static ReleasableCounter rechargePanel;
    public static ConfirmCallback imagePreviewer;
    public static MediaFilter urlInterceptor;
    public static PageController monitor;

    /**
     * Null until init runs with a Builder whose activityClass was set, for example through
     * setActivityClass.
     */
    @Nullable
    public static Class<? extends H5ActionBase> getActivityClass() {
        return activityClass;
    }

    public static ShareLauncher getShortcutCreator() {
        return shortcutCreator;
    }

    @Deprecated
    public static boolean legacyDebugFlag = true;

    @Nullable
    public static ConfirmCallback getImagePreviewer() {
        return imagePreviewer;
    }

    @Nullable
    public static PageController getMonitor() {
        return monitor;
    }

    /**
     * Returns null until setPageFragmentProvider has been called.
     */
    public static H5PageFragment getPageFragment() {
        AppMethodBeat.i(5299);
        // The provider is copied to a local first, so a concurrent setPageFragmentProvider(null)
        // between the null check and the call cannot cause a NullPointerException.
        DataSourceProvider cur = pageFragmentProvider;
        H5PageFragment pageFragment = cur != null ? cur.getPageFragment() : null;
        AppMethodBeat.o(5299);
        return pageFragment;
    }

    public static H5PageFragment getHalfPageFragment() {
        AppMethodBeat.i(5300);
        // Uses the same local copy as getPageFragment; it is null while no provider is set.
        DataSourceProvider cur = pageFragmentProvider;
        H5PageFragment halfPageFragment = cur != null ? cur.getHalfPageFragment() : null;
        AppMethodBeat.o(5300);
        return halfPageFragment;
    }

    /**
     * Full initialisation: WebView preloading through PreloadRuntime is started before the
     * factories are registered and the Builder values are applied.
     */
    public static void init(Application context, H5Container.Builder initParam) {
        AppMethodBeat.i(5296);
        initWithOptions(context, initParam, true);
        AppMethodBeat.o(5296);
    }

    /**
     * Called by each new AlriLixManager: makes sure the base plugin factories are registered.
     */
    public static void init() {
        // Goes through getApplication, so it throws NullPointerException when no Application was
        // recorded and initCallback does not supply one. With a null Builder it only re-records
        // the context and registers the factories, leaving every other static as it was.
        initWithOptions(getApplication(), null, false);
    }

    @Nullable
    public static VerifyCallback getVerifyCallback() {
        return verifyCallback;
    }

    /**
     * 是否启用Webview预加载
     *
     * @param enableWebviewPreload
     */
    public static void initWithOptions(Application context, H5Container.Builder initParam, boolean enableWebviewPreload) {
        AppMethodBeat.i(5297);
        //1.设置全局的Context
        appContext = context;
        // Preloading starts only on the full init path; the no-arg init passes false.
        if (enableWebviewPreload) {
            PreloadRuntime.Companion.getInstance().init(context);
        }

        //2.注册基础的插件工厂
        AlriLixManager.registerExtension(new CoreBasePluginFactory());
        // Both factories are registered on every call, before the null check, so each repeated
        // init registers new instances again.
        AlriLixManager.registerExtension(new WebPluginFactory());

        //初始化核心配置
        if (initParam == null) {
            // With no Builder, everything below is skipped, including the GPU cache clearing, so
            // values configured earlier stay in place.
            AppMethodBeat.o(5297);
            return;
        }

        //3.注册事件监听器
        AlriLixManager.registerExtension(initParam.eventListener);

        //4.执行不同模块配置
        urlInterceptor = initParam.urlInterceptor;
        // Each assignment below overwrites the static even when the Builder field is null, so a
        // second init with a sparser Builder clears values set by the first.
        imageLoader = initParam.imageLoader;
        fileDownloader = initParam.fileDownloader;
        schemeOpener = initParam.schemeOpener;
        bridgeConfig = initParam.bridgeConfig;
        NetworkConfig networkConfig = initParam.networkConfig;
        loadingDrawableId = initParam.loadingDrawableId;
        loadingImage = initParam.loadingImage;
        loadingImageWidth = initParam.loadingImageWidth;
        loadingImageHeight = initParam.loadingImageHeight;
        // The local networkConfig declared above shadows the static field of the same name, so the
        // static is reached by qualifying it with H5Container; it receives Builder.routeConfig.
        H5Container.networkConfig = initParam.routeConfig;
        // monitor, verifyCallback, friendItemSupplier, rechargePanel, imageLoader, routeConfig,
        // resourceFactory, permissionChecker and cacheStrategy have no Builder setter and arrive
        // only through the Builder's public fields.
        monitor = initParam.monitor;
        // Builder.resourceFactory goes to permissionChecker. Builder.permissionChecker goes to
        // bridgeFactory, which getCookieProvider() reads.
        networkBridge = initParam.networkBridge;
        permissionChecker = initParam.resourceFactory;
        bridgeFactory = initParam.permissionChecker;
        verifyCallback = initParam.verifyCallback;
        ChatItem chatItem = initParam.chatItem;
        friendItemSupplier = initParam.friendItemSupplier;
        jsBridge = initParam.jsBridge;
        activityClass = initParam.activityClass;
        toastHandler = initParam.toastHandler;
        imagePreviewer = initParam.imagePreviewer;
        paymentLauncher = initParam.paymentLauncher;
        // Builder.cacheStrategy goes to resourceFactory.
        resourceFactory = initParam.cacheStrategy;
        ClientOptions clientOptions = initParam.clientOptions;
        LegacyOptions legacyOptions = initParam.legacyOptions;
        shortcutCreator = initParam.shortcutCreator;
        rechargePanel = initParam.rechargePanel;

        // Runs last, only on the Builder path, after every static is assigned; it uses the
        // appContext recorded at the top.
        WebViewCompat.clearGpuCache(appContext);
        AppMethodBeat.o(5297);
    }


    /**
     * Set independently of init, and read on every getPageFragment or getHalfPageFragment call.
     */
    public static DataSourceProvider pageFragmentProvider;

    /**
     * Passing null makes getPageFragment and getHalfPageFragment return null.
     */
    public static void setPageFragmentProvider(DataSourceProvider pageFragmentProvider) {
        H5Container.pageFragmentProvider = pageFragmentProvider;
    }

    public static int getLoadingImageWidth() {
        return loadingImageWidth;
    }

    public static int getLoadingImageHeight() {
        return loadingImageHeight;
    }

    @Nullable
    public static ReleasableCounter getRechargePanel() {
        return rechargePanel;
    }

    @Nullable
    public static RequestHandler getPaymentLauncher() {
        return paymentLauncher;
    }

    @Nullable
    public static ProgressListener getToastHandler() {
        return toastHandler;
    }

    /**
     * Hook that getApplication runs while the context is missing; for getApplication to succeed
     * afterwards it must leave appContext set, for example by calling init with an Application.
     */
    public interface InitCallback {
        void onReady();
    }

    /**
     * Read only by getApplication; while it is null, a missing context leads straight to the
     * exception.
     */
    public static InitCallback initCallback;

    public static OnMediaClickListener fileDownloader;

    public static OnMediaClickListener getFileDownloader() {
        return fileDownloader;
    }


    public static MediaFilter getUrlInterceptor(){
        return urlInterceptor;
    }

    /**
     * Written on every initWithOptions call; it is public, so it can also be assigned directly,
     * and getApplication accepts that too.
     */
    public static Application appContext;


    /**
     * The callback runs only when appContext is null, and appContext is checked again afterwards,
     * so a callback that does not set it still ends in the NullPointerException below.
     */
    public static Application getApplication() {
        AppMethodBeat.i(5301);
        if (appContext == null && initCallback != null) {
            initCallback.onReady();
        }

        if (appContext != null) {
            AppMethodBeat.o(5301);
            return appContext;
        }

        NullPointerException nullPointerException = new NullPointerException("请先初始化H5容器");
        AppMethodBeat.o(5301);
        throw nullPointerException;
    }

    public static ImageLoader imageLoader;

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static ActivityResultHandler resourceFactory;

    @Nullable
    public static ActivityResultHandler getResourceFactory() {
        return resourceFactory;
    }

    public static String loadingImage;


    public static String getLoadingImage() {
        return loadingImage;
    }



    /**
     * loadingDrawableId starts at -1, while the loading image's height and width start at 0 until
     * init runs with a Builder.
     */
    public static int loadingImageHeight, loadingDrawableId = -1, loadingImageWidth;
    /**
     * Holds Builder.routeConfig, not the Builder's networkConfig field of type NetworkConfig;
     * getNetworkConfig returns it.
     */
    public static OnAlbumSelectListener networkConfig;
    public static ClosableComponent bridgeFactory;


    public static int getLoadingDrawableId() {
        return loadingDrawableId;
    }

    @Nullable
    public static OnAlbumSelectListener getNetworkConfig() {
        return networkConfig;
    }


    @Nullable
    public static ClosableComponent getCookieProvider() {
        return bridgeFactory;
    }

    public static FileOpener getSchemeOpener() {
        return schemeOpener;
    }

    public static FileOpener schemeOpener;
    public static BridgeConfig bridgeConfig;

    public static BridgeConfig getBridgeConfig() {
        return bridgeConfig;
    }

    public static NetworkBridgeApi networkBridge;

    @Nullable
    public static NetworkBridgeApi getNetworkBridge() {
        return networkBridge;
    }

    public static StartStopHandler permissionChecker;
    public static VerifyCallback verifyCallback;
    public static JsBridge jsBridge;


    public static StartStopHandler getPermissionChecker() {
        return permissionChecker;
    }

    @Nullable
    public static JsBridge getJsBridge() {
        return jsBridge;
    }

    public static Class<? extends H5ActionBase> activityClass;

    public static ProgressListener toastHandler;

    public static JsonSupplier getFriendItemSupplier() {
        return friendItemSupplier;
    }

    public static JsonSupplier friendItemSupplier;

    /**
     * Holder read once by initWithOptions: setters return this for chaining, the other public
     * fields are assigned directly, and changes made to it after init do not reach H5Container.
     */
    public static class Builder {


        public Builder setJsBridge(JsBridge jsBridge) {
            this.jsBridge = jsBridge;
            return this;
        }

        public JsBridge jsBridge;

        public FileOpener schemeOpener;

        public Builder setBridgeConfig(BridgeConfig bridgeConfig) {
            this.bridgeConfig = bridgeConfig;
            return this;
        }

        public BridgeConfig bridgeConfig;


        public Builder setNetworkBridge(NetworkBridgeApi networkBridge) {
            this.networkBridge = networkBridge;
            return this;
        }

        public NetworkConfig networkConfig;
        public NetworkBridgeApi networkBridge;

        public Builder setFileDownloader(OnMediaClickListener fileDownloader) {
            this.fileDownloader = fileDownloader;
            return this;
        }


        public Builder setPaymentLauncher(RequestHandler paymentLauncher) {
            this.paymentLauncher = paymentLauncher;
            return this;
        }

        public Builder setImagePreviewer(ConfirmCallback imagePreviewer) {
            this.imagePreviewer = imagePreviewer;
            return this;
        }

        /**
         * Sets the image string and its size together; when it is never called, width and height
         * stay 0, matching the static defaults.
         */
        public Builder setLoadingImage(String loadingImage, int width, int height) {
            this.loadingImage = loadingImage;
            this.loadingImageWidth = width;
            this.loadingImageHeight = height;
            return this;
        }

        /**
         * loadingDrawableId defaults to -1, like the static, and has no setter, so only a direct
         * field assignment changes it.
         */
        public int loadingImageWidth, loadingImageHeight, loadingDrawableId = -1;

        public OnMediaClickListener fileDownloader;

        public OnAlbumSelectListener routeConfig;

        public PageController monitor;
        public StartStopHandler resourceFactory;
        public ClosableComponent permissionChecker;
        public VerifyCallback verifyCallback;
        public JsonSupplier friendItemSupplier;

        public ConfirmCallback imagePreviewer;
        public RequestHandler paymentLauncher;
        public ActivityResultHandler cacheStrategy;
        public String loadingImage;
        public Class<? extends H5ActionBase> activityClass;
        public ProgressListener toastHandler;
        public ClientOptions clientOptions;
        public LegacyOptions legacyOptions;
        public ShareLauncher shortcutCreator;
        public ReleasableCounter rechargePanel;
        public ImageLoader imageLoader;
        public ChatItem chatItem;

        public Builder setSchemeOpener(FileOpener schemeOpener) {
            this.schemeOpener = schemeOpener;
            return this;
        }

        public Builder setActivityClass(Class<? extends H5ActionBase> activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public Builder setShortcutCreator(ShareLauncher shortcutCreator) {
            this.shortcutCreator = shortcutCreator;
            return this;
        }


        public Builder setToastHandler(ProgressListener toastHandler) {
            this.toastHandler = toastHandler;
            return this;
        }

        public MediaFilter urlInterceptor;
        /**
         * Registered with AlriLixManager by initWithOptions before any static is assigned, and
         * passed along even when null.
         */
        public AlriLixManager.TaggedExtension eventListener;

        public Builder setUrlInterceptor(MediaFilter urlInterceptor) {
            this.urlInterceptor = urlInterceptor;
            return this;
        }

        public Builder setEventListener(AlriLixManager.TaggedExtension listener) {
            this.eventListener = listener;
            return this;
        }

    }

}
