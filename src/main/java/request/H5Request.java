package request;

import com.alibaba.fastjson.JSON;
import com.elralix.net.ApiServiceManager;
import com.elralix.net.annotations.Host;
import com.elralix.net.lift.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * HTTP calls made for H5 pages (network_mapi), through the app's own network layer
 * (ApiServiceManager: its headers, signature, mock redirection and response handling). The body of
 * a 2xx answer is handed on parsed as JSON (or as text when it is not JSON); other codes fail.
 * Runs on the io scheduler and delivers on the main thread.
 */
public final class H5Request {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /** The page names the whole URL; the host here is only the service's default. */
    @Host("https://api.service.example")
    public interface Api {
        @GET
        Flowable<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers);

        @POST
        Flowable<ResponseBody> post(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);
    }

    public static Flowable<Object> get(String url, Map<String, String> headers) {
        return parse(api().get(url, headers(headers)));
    }

    public static Flowable<Object> post(String url, Map<String, Object> body, Map<String, String> headers) {
        String json = body == null ? "{}" : JSON.toJSONString(body);
        return parse(api().post(url, RequestBody.create(JSON_TYPE, json), headers(headers)));
    }

    private static Api api() {
        return ApiServiceManager.getInstance().obtainService(Api.class);
    }

    private static Map<String, String> headers(Map<String, String> headers) {
        Map<String, String> clean = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    clean.put(header.getKey(), header.getValue());
                }
            }
        }
        return clean;
    }

    private static Flowable<Object> parse(Flowable<ResponseBody> call) {
        return call.map(body -> {
            String text = body.string();
            try {
                Object parsed = JSON.parse(text);
                return parsed == null ? text : parsed;
            } catch (RuntimeException notJson) {
                return (Object) text;
            }
        }).compose(RxSchedulers.ioToMain());
    }
}
