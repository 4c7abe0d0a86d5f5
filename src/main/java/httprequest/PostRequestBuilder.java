/*
 * Builds a POST with a raw byte body and sends it asynchronously. The fluent setters fill the url,
 * headers, media type and content; build turns them into an OkHttp Request held by a RequestCall.
 * execute enqueues that request on one shared client, whose interceptor hands each outgoing
 * request to MockHelper first. The ResponseCallback then gets parseResponse followed by
 * onResponse, or onError, and every one of these calls passes 0 as the last argument.
 */
package httprequest;

import java.util.LinkedHashMap;
import java.util.Map;

import com.elralix.net.helper.MockHelper;

import httpcallback.ResponseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

/**
 * A POST of raw bytes: url, headers, media type and content, sent on OkHttp's dispatcher. While
 * the app's mock setting is on, the request goes to the mock server as the Mapi requests do
 * (MockHelper).
 */
public class PostRequestBuilder {
    /**
     * Shared by every RequestCall. The interceptor copies the outgoing request into a builder,
     * lets MockHelper change that copy, and sends the copy.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request.Builder mocked = chain.request().newBuilder();
                MockHelper.mock(chain.request(), mocked);
                return chain.proceed(mocked.build());
            })
            .build();

    private String url;
    /**
     * Keeps insertion order; adding the same name again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private MediaType mediaType;
    /**
     * Empty by default, so build works without a call to content().
     */
    private byte[] content = new byte[0];

    public PostRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostRequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public PostRequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostRequestBuilder content(byte[] content) {
        this.content = content == null ? new byte[0] : content;
        return this;
    }

    public RequestCall build() {
        // The url must be set first, since OkHttp rejects a null url here. A null mediaType gives
        // a body with no content type.
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(mediaType, content));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return new RequestCall(builder.build());
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(ResponseCallback callback) {
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onError(call, e, 0);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Object result;
                    // A parse failure closes the response and goes to onError, so onResponse is
                    // reached only with a parsed result.
                    try {
                        result = callback.parseResponse(response, 0);
                    } catch (Exception e) {
                        response.close();
                        callback.onError(call, e, 0);
                        return;
                    }
                    callback.onResponse(result, 0);
                }
            });
        }
    }
}
