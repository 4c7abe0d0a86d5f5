/*
 * Three blocking network checks report to a DiagnoseCallback: each calls onResult with its
 * labelled section and then onFinish. DNS and HTTP failures become an error line in the text
 * instead of an exception, so the caller still gets both calls.
 */
package diagnose;

import com.velvatra.netdiagnose.ICMPTraceRoute;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

import gp.TraceRouteCallback;

/**
 * The DNS, trace route and HTTP steps of the network diagnosis; each runs on the caller's thread
 * and reports its text, then its end, to the callback.
 */
public class DiagnoseTools {

    public static void lookupDns(String host, DiagnoseCallback callback) {
        StringBuilder sb = new StringBuilder("DNS:\n");
        try {
            // getAllByName can return several addresses, each written on its own line; an unknown
            // host throws and becomes the error line.
            for (InetAddress address : InetAddress.getAllByName(host)) {
                sb.append(address.getHostAddress()).append('\n');
            }
        } catch (Exception e) {
            sb.append("DNS error-").append(e).append('\n');
        }
        callback.onResult(sb.toString());
        callback.onFinish();
    }

    public static void traceRoute(String host, DiagnoseCallback callback) {
        callback.onResult("TRACEROUTE:\n");
        // ICMPTraceRoute holds this callback statically and it is cleared once startTraceRoute
        // returns, so only events delivered before that point are forwarded.
        ICMPTraceRoute.setTraceRouteCallback(new TraceRouteCallback() {
            @Override
            public void onResultAppended(String text) {
                callback.onResult(text);
            }

            @Override
            public void onSuccess(String result) {
                callback.onFinish();
            }

            @Override
            public void onFailed(int code, String reason) {
                callback.onResult("TRACEROUTE error-" + reason + "\n");
                callback.onFinish();
            }
        });
        ICMPTraceRoute.startTraceRoute(host, "icmp");
        ICMPTraceRoute.setTraceRouteCallback(null);
    }

    public static void checkHttp(String host, DiagnoseCallback callback) {
        String result;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("https://" + host).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the request, and any status, 4xx and 5xx included, counts as a
            // result; only a bad URL, a connect failure or a 10-second timeout gives the error
            // line.
            result = "HTTP: " + connection.getResponseCode() + "\n";
        } catch (Exception e) {
            result = "HTTP error-" + e + "\n";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        callback.onResult(result);
        callback.onFinish();
    }
}
