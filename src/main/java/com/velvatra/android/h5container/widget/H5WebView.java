/*
 * Sets up a WebView for hosted H5 pages that adds an app-specific suffix to the browser user
 * agent, checks each page URL before loading it, and reports blocked loads to the JS bridge.
 * Constructors apply the settings and a first suffix. loadUrl(String) stores the URL, asks
 * WhiteDomainManager for a user-agent mode, rebuilds the suffix for that mode, and only then loads
 * the page, or sends a page_error event when the mode is "disabled". reload passes the stored URL
 * through HostFailover before loading again, and onMeasure makes a one-time reflective call on the
 * window below API 24.
 */
package com.velvatra.android.h5container.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.ApiServiceManager;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.debugservice.DebugService;

import app.calmelor.CalmelorMonitor;

import app.bridge.BridgeConfig;
import app.bridge.H5ActionBase;

import app.h5bridge.H5BridgeBase;

import app.webview.H5Container;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import logging.Logger2;

import app.util6.SdkInfo;
import app.util6.DensityUtil;
import app.util6.HostFailover;
import app.util6.WhiteDomainManager;

import statusbar.StatusBarUtil;

import ui.util.ScreenUtils;

public class H5WebView extends WebView {
    /**
     * Last URL given to either loadUrl overload; loadCurrentUrl and reload read it back.
     */
    public String url;
    public boolean debugFlag;
    public boolean loadingFlag;
    public boolean domStorageFlag;
    public HostFailover urlRewriter;
    /**
     * Mode returned by the domain check: "all" includes the device id in the suffix, "disabled"
     * blocks loading and drops the suffix, and any other value omits only the device id.
     */
    public String userAgentMode = "all";
    public String bridgeVersion = "1";

    public H5BridgeBase bridgeContext;
    public H5ActionBase clientHandler = null;

    /**
     * Reflected method and a flag set after the first attempt, so onMeasure does its reflection at
     * most once per view.
     */
    public Method drawDuringAnimatingMethod;
    public boolean drawDuringAnimatingSet = false;

    // 兼容5.0～5.1的context
    public static Context createCompatContext(Context context) {
        // Each method brackets its body with AppMethodBeat.i and AppMethodBeat.o using the same
        // number, and every early return calls o first.
        AppMethodBeat.i(7443);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Configuration configuration = new Configuration();
            context = context.createConfigurationContext(configuration);
            AppMethodBeat.o(7443);
            return context;
        }
        AppMethodBeat.o(7443);
        return context;
    }

    public H5WebView(Context context) {
        super(createCompatContext(context));
        AppMethodBeat.i(7438);
        // The unwrapped context is passed on, so the package name and navigation bar height in the
        // suffix come from the caller's context rather than the compat wrapper.
        initSettings(context);
        AppMethodBeat.o(7438);
    }

    /**
     * Callback for the domain check; the mode is stored and the user agent rebuilt before the
     * loader runs, so the page request already carries the suffix for that mode. Returns null
     * because Kotlin's Function0<Unit> only needs some return value.
     */
    private Unit onUserAgentFetched(Function0 loader, String userAgent) {
        AppMethodBeat.i(7463);
        userAgentMode = userAgent;

        refreshUserAgent();

        loader.invoke();
        AppMethodBeat.o(7463);
        return null;
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs);
        AppMethodBeat.i(7439);
        initSettings(context);
        AppMethodBeat.o(7439);
    }

    public H5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
        AppMethodBeat.i(7440);
        initSettings(context);
        AppMethodBeat.o(7440);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public H5WebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(createCompatContext(context), attrs, defStyleAttr, defStyleRes);
        AppMethodBeat.i(7441);
        initSettings(context);
        AppMethodBeat.o(7441);
    }

    public H5WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(createCompatContext(context), attrs, defStyleAttr, privateBrowsing);
        AppMethodBeat.i(7442);
        initSettings(context);
        AppMethodBeat.o(7442);
    }

    /**
     * Yields the uid query parameter of the mock URL when mock mode is on, e.g. a mock URL ending
     * in "?uid=42" gives "42"; otherwise, or when the parameter is absent, it yields "".
     */
    private String getMockUid() {
        AppMethodBeat.i(7459);
        if (!ApiServiceManager.getInstance().openMock()) {
            AppMethodBeat.o(7459);
            return "";
        }
        String mockUrl = ApiServiceManager.getInstance().getMockUrl();
        String uid = "";
        if (!TextUtils.isEmpty(mockUrl)) {
            String mockUid = Uri.parse(mockUrl).getQueryParameter("uid");
            if (mockUid != null) {
                uid = mockUid;
            }
        }
        AppMethodBeat.o(7459);
        return uid;
    }

    private int getNavigationBarHeight() {
        AppMethodBeat.i(7456);
        int result = 0;
        // Looks up the framework dimension by name; a zero id means it does not exist, and the
        // method then returns 0.
        int resourceId = this.getContext().getApplicationContext().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getContext().getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        AppMethodBeat.o(7456);
        return result;
    }

    private int getScreenHeight() {
        AppMethodBeat.i(7458);
        int result = ScreenUtils.getScreenHeight();
        AppMethodBeat.o(7458);
        return result;
    }

    private int getScreenWidth() {
        AppMethodBeat.i(7457);
        int result = ScreenUtils.getScreenWidth();
        AppMethodBeat.o(7457);
        return result;
    }

    private int getStatusBarHeight() {
        AppMethodBeat.i(7455);
        int result = 0;
        // Same name lookup as the navigation bar, returning 0 px when "status_bar_height" is not
        // found.
        int resourceId = this.getContext().getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getContext().getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        AppMethodBeat.o(7455);
        return result;
    }

    /**
     * Final step of loadUrl(String): mode "disabled" turns the load into a page_error event;
     * otherwise it calls super.loadUrl directly so this class's loadUrl is not entered again.
     */
    private Unit loadUrlInternal(String url) {
        AppMethodBeat.i(7462);
        // 禁用时不加载，通知页面错误
        if (this.userAgentMode.equals("disabled")) {
            this.sendPageError();
            AppMethodBeat.o(7462);
            return null;
        }

        super.loadUrl(url);
        AppMethodBeat.o(7462);
        return null;
    }

    /**
     * 去除UA中的换行符
     */
    public final String filterUserAgent(String userAgent) {
        AppMethodBeat.i(7454);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            if (c == '\n' || c == '\r') {
                CalmelorMonitor.instance.logError("WEB_CONTAINER",
                        "USER_AGENT_INVALID",
                        "userAgent 无效 包含特殊字符", userAgent);
                Logger2.i("[userAgentParam] " + userAgent);
                sb.append("");
            } else {
                sb.append(c);
            }
        }
        String result = sb.toString();
        AppMethodBeat.o(7454);
        return result;
    }

    public final void loadWhenUserAgentReady(String url, @NotNull Function0<Unit> loader) {
        AppMethodBeat.i(7449);
        // When tracing is on, the domain check is skipped and the loader runs at once, so the mode
        // and the suffix stay unchanged.
        if (DebugService.getInstance().isTraceEnabled()) {
            loader.invoke();
            AppMethodBeat.o(7449);
            return;
        }
        WhiteDomainManager.INSTANCE.checkScope(url, t -> onUserAgentFetched(loader, t));
        AppMethodBeat.o(7449);
    }

    /**
     * Returns null only in mode "disabled". Otherwise the format is " bridge/3.0 (pkg
     * sdkVersion;deviceId;uid;appVersion;BRAND MODEL;Android release;channel;status nav width
     * height;mockUid) yppenv/env", where the parts taken from the bridge config are omitted when
     * it is null.
     */
    public final String buildUserAgent(Context app) {
        AppMethodBeat.i(7453);
        if (userAgentMode.equals("disabled")) {
            AppMethodBeat.o(7453);
            return null;
        }

        //获取bridge配置信息
        BridgeConfig bridgeConfig = H5Container.getBridgeConfig();

        StringBuilder p = new StringBuilder();
        p.append(" bridge/");
        p.append("3.0");
        p.append(" (");
        String packageName = app.getPackageName();
        // A non-empty package name in the bridge config overrides the app's own.
        if (bridgeConfig != null && !TextUtils.isEmpty(bridgeConfig.getPackageName())) {
            packageName = bridgeConfig.getPackageName();
        }
        p.append(packageName);
        p.append(" ");
        p.append(SdkInfo.getVersion());
        if (bridgeConfig != null) {
            p.append(";");
            if (userAgentMode.equals("all")) {
                p.append(bridgeConfig.getDeviceId());
                p.append(";");
            }
            p.append(filterUserAgent(bridgeConfig.getUid()));
            p.append(";");
            p.append(filterUserAgent(bridgeConfig.getAppVersion()));
        }
        p.append(";");
        p.append(filterUserAgent(Build.BRAND));
        p.append(" ");
        // The brand is removed from the model to avoid repeating it, e.g. brand "BR" and model "BR
        // X1" give "BR  X1".
        p.append(filterUserAgent(Build.MODEL.replace(Build.BRAND, "")));
        p.append(";");
        p.append("Android");
        p.append(" ");
        p.append(filterUserAgent(Build.VERSION.RELEASE));
        if (bridgeConfig != null) {
            p.append(";");
            p.append(filterUserAgent(bridgeConfig.getChannel()));
        }
        //request width height
        p.append(";");
        // Each size is measured in px and converted with DensityUtil.px2dp; the four values are
        // separated by single spaces.
        p.append(DensityUtil.px2dp(getStatusBarHeight()));//状态栏高度
        p.append(" ");
        p.append(DensityUtil.px2dp(StatusBarUtil.getNavigationBarHeight(app)));//导航栏高度
        p.append(" ");
        p.append(DensityUtil.px2dp(getScreenWidth()));//屏幕宽度
        p.append(" ");
        p.append(DensityUtil.px2dp(getScreenHeight()));//屏幕高度
        p.append(";");
        p.append(getMockUid());
        p.append(") ");
        // The tag is always written, even with an empty value when there is no bridge config.
        p.append("yppenv/");
        if (bridgeConfig != null) {
            p.append(bridgeConfig.getEnvTypeString());
        }
        String userAgent = p.toString();

        AppMethodBeat.o(7453);
        return userAgent;
    }


    @Override
    public void destroy() {
        AppMethodBeat.i(7461);
        super.destroy();
        // Cleared after the native destroy, so a later sendPageError finds no bridge and does
        // nothing.
        this.bridgeContext = null;
        AppMethodBeat.o(7461);
    }

    /**
     * Runs from every constructor after field initializers, so userAgentMode is still "all" here
     * and buildUserAgent cannot return null at this point.
     */
    public void initSettings(Context context) {
        AppMethodBeat.i(7445);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = this.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setAppCacheEnabled(true);
        settings.setGeolocationEnabled(true);
        //拦截保存密码弹窗
        settings.setSavePassword(false);

        // add UA
        String originUserAgent = settings.getUserAgentString();
        String appendUserAgent = buildUserAgent(context);
        // Suffix first, then the configured extra text after one space, so refreshUserAgent's cut
        // at " bridge/" removes both together.
        String userAgent = originUserAgent + appendUserAgent;
        BridgeConfig bridgeConfig = H5Container.getBridgeConfig();
        if (bridgeConfig != null) {
            String userAgentPre = bridgeConfig.getExtraUserAgent();
            if (!TextUtils.isEmpty(userAgentPre)) {
                userAgent = userAgent + " ";
                userAgent = userAgent + userAgentPre;
            }
        }
        settings.setUserAgentString(userAgent);

        //WebView开启Http和Https混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setTextZoom(100);
        // Fails softly: a missing class leaves clientHandler null, and a failed instantiation or
        // cast prints its stack trace and also leaves it null.
        initClientHandler();

        // Created last, yet still before any reload can read it.
        urlRewriter = new HostFailover();
        AppMethodBeat.o(7445);
    }

    public final void initClientHandler() {
        AppMethodBeat.i(7446);
        if (H5Container.getActivityClass() != null) {
            try {
                this.clientHandler = (H5ActionBase) H5Container.getActivityClass().newInstance();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AppMethodBeat.o(7446);
    }

    /**
     * Goes through loadUrl(String), so the domain check and mode gate apply; an empty or null URL
     * does nothing.
     */
    public void loadCurrentUrl() {
        AppMethodBeat.i(7450);
        if (!TextUtils.isEmpty(this.url)) {
            this.loadUrl(this.url);
        }
        AppMethodBeat.o(7450);
    }

    public void refreshUserAgent() {
        AppMethodBeat.i(7447);
        WebSettings settings = this.getSettings();
        String userAgent = settings.getUserAgentString();

        //删除bridge部分信息
        if (!TextUtils.isEmpty(userAgent) && userAgent.contains(" bridge/")) {
            userAgent = userAgent.substring(0, userAgent.indexOf(" bridge/"));
        }

        String appendUserAgent = buildUserAgent(this.getContext());
        // With mode "disabled" the suffix is left out, but any extra text is still appended.
        if (appendUserAgent != null) {
            userAgent += appendUserAgent;
        }

        BridgeConfig bridgeConfig = H5Container.getBridgeConfig();
        if (bridgeConfig != null) {
            String userAgentPre = bridgeConfig.getExtraUserAgent();
            if (!TextUtils.isEmpty(userAgentPre)) {
                userAgent = userAgent + " ";
                userAgent = userAgent + userAgentPre;
            }
        }
        settings.setUserAgentString(userAgent);
        AppMethodBeat.o(7447);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        AppMethodBeat.i(7448);
        this.url = url;
        super.loadUrl(url, headers);
        AppMethodBeat.o(7448);
    }

    public final void sendPageError() {
        AppMethodBeat.i(7460);
        if (bridgeContext == null) {
            AppMethodBeat.o(7460);
            return;
        }
        H5Event event = new H5Event();
        event.action = "page_error";
        event.params = new JSONObject();
        // errorCode is put as the string "-1", not a number.
        event.params.put("errorCode", "-1");

        bridgeContext.dispatch(event);
        AppMethodBeat.o(7460);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(7444);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only below API 24 and only when the view's context is an Activity, because the decor
        // view's parent comes from that Activity's window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && this.getContext() instanceof Activity) {
            ViewParent splitParent = ((Activity) this.getContext()).getWindow().getDecorView().getParent();
            // No parent yet means the flag stays false, so a later measure pass tries again.
            if (splitParent == null) {
                AppMethodBeat.o(7444);
                return;
            }
            if (!drawDuringAnimatingSet) {
                Class splitClazz = splitParent.getClass();
                try {
                    drawDuringAnimatingMethod = splitClazz.getMethod("setDrawDuringWindowsAnimating", boolean.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if (drawDuringAnimatingMethod != null) {
                    try {
                        drawDuringAnimatingMethod.invoke(splitParent, true);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
                // Set even when the method was not found or the call failed, so a lookup that
                // fails is not repeated.
                drawDuringAnimatingSet = true;
            }
        }
        AppMethodBeat.o(7444);
    }

    @Override
    public void reload() {
        AppMethodBeat.i(7452);
        // An empty URL makes reload do nothing at all; super.reload is never called.
        if (!TextUtils.isEmpty(this.url)) {
            // The stored URL is replaced by the rewritten one, so later reloads begin from it, and
            // loadUrl then applies the domain check again.
            this.url = urlRewriter.rewriteFailUrl(this.url);
            loadUrl(this.url);
        }
        AppMethodBeat.o(7452);
    }

    public void setH5BridgeContext(H5BridgeBase bridgeContext) {
        this.bridgeContext = bridgeContext;
    }

    @Override
    public void loadUrl(String url) {
        AppMethodBeat.i(7451);
        this.url = url;

        // The load itself is deferred into the loader lambda, which runs either at once or from
        // the domain-check callback.
        loadWhenUserAgentReady(url, () -> {
            return loadUrlInternal(url);
        });
        AppMethodBeat.o(7451);
    }
}
