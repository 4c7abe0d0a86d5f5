/*
 * Uploads a batch of analytics beans, taken from a subclass, to the collect endpoint and records
 * each outcome with StatsReporter. pushEntities checks initialization, a push-disabled flag and
 * network availability. It then takes the batch from getEntities, stamps each bean with the
 * network type, and serializes it as JSON under the key "bps". The JSON is compressed and posted
 * to a target chosen from production, trace and proxy settings. Error and response callbacks both
 * feed reportMetrics a status code and the time elapsed since the request was started.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import androidx.room.Transaction;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.google.gson.Gson;
import com.velvatra.debugservice.DebugService;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.yppanalytic.sdk.bean.AnalyticBean;
import com.velvatra.yppanalytic.sdk.utils.AnalyticTools;

import app.analytics3.YppAnalytic;
import debuglog.DebugLogWriter;
import httpcallback.ResponseCallback;
import httpclient.PostStringFormBuilder;
import httprequest.PostRequestBuilder;
import settings.AnalyticConfig;
import settings.AnalyticLog;
import stats.StatsReporter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseAnalyticsProvider {
    protected static final String TAG = "YppCustomAnalytic";

    /**
     * Supplies the batch to upload; pushEntities treats null or empty as nothing to send, and the
     * Room subclass deletes the rows it returns.
     */
    public abstract List<AnalyticBean> getEntities();

    private final Gson gson = new Gson();

    private void reportMetrics(int statusCode, long startReportTime) {
        long endReportTime = System.currentTimeMillis();
        // Latency is end minus start in milliseconds, narrowed to int: a start of 1000 and an end
        // of 1350 gives 350.
        int latencyMs = (int) (endReportTime - startReportTime);
        long now = System.currentTimeMillis();
        StatsReporter.getInstance().report(now, "burying-point/collect", 0, 8, statusCode, 0, 0, latencyMs);
    }

    private String getBaseUrl() {
        // The debug base URL is used only in production while tracing is enabled; all other cases
        // use the release URL.
        if (EnvironmentService.getInstance().isProduction()) {
            return DebugService.getInstance().isTraceEnabled() ? AnalyticConfig.getDebugBaseUrl() :
                    AnalyticConfig.getReleaseBaseUrl();
        }
        return AnalyticConfig.getReleaseBaseUrl();
    }

    private PostRequestBuilder buildRequest(String url) {
        if (EnvironmentService.getInstance().isProduction()) {
            String debugInfo = DebugService.getInstance().getDebugInfo();
            boolean isEnableProxy = DebugService.getInstance().isProxyEnabled();

            // Redirection needs production, non-empty debug info and proxy enabled; otherwise the
            // request goes straight to url. The debug info is parsed as a URI supplying scheme,
            // host, optional port and a uid query parameter.
            if (!TextUtils.isEmpty(debugInfo) && isEnableProxy) {
                Uri parseDebugInfo = Uri.parse(debugInfo);
                String debugUid = parseDebugInfo.getQueryParameter("uid");
                Uri parseUrl = Uri.parse(url);
                String protocol = parseUrl.getScheme();
                String domainName = parseUrl.getHost();
                // Uri.getPort gives -1 when no port is present, which is why ports are only added
                // when above zero.
                int port = parseUrl.getPort();
                if (TextUtils.isEmpty(debugUid)) {
                    // 缺少 uid 时兜底为 0
                    debugUid = "0";
                }
                // The new target takes only scheme, host and port from the debug info; HttpUrl
                // renders the empty path as "/", so the endpoint path is appended straight after
                // it.
                HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder();
                httpUrlBuilder = httpUrlBuilder.scheme(parseDebugInfo.getScheme())
                        .host(parseDebugInfo.getHost());
                if (parseDebugInfo.getPort() > 0) {
                    httpUrlBuilder = httpUrlBuilder.port(parseDebugInfo.getPort());
                }
                if ("https".equals(parseDebugInfo.getScheme())) {
                    PostRequestBuilder request = PostStringFormBuilder.create()
                            .url(httpUrlBuilder.build().toString() + "burying-point/collect")
                            .addHeader("Mock-Uid", debugUid)
                            .addHeader("Mock-Host", protocol + "://" + domainName + (port > 0 ? ":" + port : ""));
                    return request;
                }
                PostRequestBuilder request = PostStringFormBuilder.create()
                        .url(httpUrlBuilder.build().toString() + "burying-point/collect")
                        .addHeader("Host", protocol + "://" + domainName + (port > 0 ? ":" + port : ""))
                        .addHeader("Mock-Uid", debugUid)
                        .addHeader("Mock-Host", protocol + "://" + domainName + (port > 0 ? ":" + port : ""));
                return request;
            }
        }

        return PostStringFormBuilder.create().url(url);
    }

    protected void fillNetworkType(List<AnalyticBean> analyticBeans) {
        String networkType = AnalyticTools.getNetworkType();
        // The network type is read once, and every bean is modified in place.
        for (AnalyticBean analyticBean : analyticBeans) {
            analyticBean.setNetwork_type(networkType);
        }
    }

    /**
     * Each guard returns before getEntities is called, so storage is read (and, for Room, emptied)
     * only when a send will be attempted. synchronized lets one call per instance run this body at
     * a time.
     */
    @Transaction
    protected synchronized void pushEntities() {
        if (!YppAnalytic.initialized) {
            AnalyticLog.warn(TAG, "NetPushProvider application is not init");
            return;
        }
        if (AnalyticConfig.pushDisabled) {
            AnalyticLog.warn(TAG, "NetPushProvider yppAnalytic has been initialized");
            return;
        }
        if (!AnalyticTools.isNetworkAvailable()) {
            AnalyticLog.warn(TAG, "NetPushProvider pushEntity  网络不可用");
            return;
        }
        List<AnalyticBean> analyticBeans = getEntities();
        if (analyticBeans == null || analyticBeans.size() == 0) {
            AnalyticLog.warn(TAG, "NetPushProvider pushEntity "
                    + " analyticBeans == null || size == 0");
            return;
        }
        fillNetworkType(analyticBeans);
        AnalyticLog.info(TAG, "NetPushProvider pushEntity size == " + analyticBeans.size());
        // If compression throws IOException, the payload stays this empty array and is still
        // posted.
        byte[] postDataByte = new byte[0];
        try {
            Map<String, List<AnalyticBean>> postData = new HashMap<>();
            postData.put("bps", analyticBeans);
            String jsonString = gson.toJson(postData);
            DebugLogWriter.write(jsonString, 4);
            postDataByte = AnalyticTools.compress(jsonString);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String httpUrl = getBaseUrl() + "/burying-point/collect";

        AnalyticLog.info(TAG, " httpUrl " + httpUrl);
        // Timing starts before the request is built, so latency includes building it.
        long startReportTime = System.currentTimeMillis();
        PostRequestBuilder request = buildRequest(httpUrl);
        request.mediaType(MediaType.parse("text/plain; charset=utf-8"));
        request.content(postDataByte);
        request.build().execute(new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                AppMethodBeat.i(9230);
                AnalyticLog.info(TAG, "NetPushProvider network " + httpUrl + " == onError" + e.toString());
                reportMetrics(-1, startReportTime);
                AppMethodBeat.o(9230);
            }

            // No metric is recorded when the response is null or body.string() throws, since
            // reportMetrics follows it inside the try.
            public void handleResponse(Response response, int id) {
                AppMethodBeat.i(9231);
                if (response != null) {
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            AnalyticLog.info(TAG, "NetPushProvider network " + httpUrl + " == onSuccess" + body.string());
                        }
                        reportMetrics(response.code(), startReportTime);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                AppMethodBeat.o(9231);
            }

            @Override
            public void onResponse(Object obj, int i) {
                AppMethodBeat.i(9232);
                // The untyped response is cast to okhttp Response; any other type would throw
                // ClassCastException here.
                handleResponse((Response) obj, i);
                AppMethodBeat.o(9232);
            }
        });
    }
}
