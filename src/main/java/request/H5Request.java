package request;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP calls made for H5 pages (network_mapi). The body of a 2xx answer is handed on parsed as
 * JSON (or as text when it is not JSON); other codes fail with an IOException. Runs on the io
 * scheduler and delivers on the main thread.
 */
public final class H5Request {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .build();

    public static Flowable<Object> get(String url, Map<String, String> headers) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) return Flowable.error(new IOException("bad url: " + url));
        return call(new Request.Builder().url(httpUrl).get(), headers);
    }

    public static Flowable<Object> post(String url, Map<String, Object> body, Map<String, String> headers) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) return Flowable.error(new IOException("bad url: " + url));
        String json = body == null ? "{}" : JSON.toJSONString(body);
        return call(new Request.Builder().url(httpUrl).post(RequestBody.create(JSON_TYPE, json)), headers);
    }

    private static Flowable<Object> call(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        Request request = builder.build();
        return Flowable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                try {
                    Object parsed = JSON.parse(text);
                    return parsed == null ? text : parsed;
                } catch (RuntimeException notJson) {
                    return (Object) text;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
