package httpcallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a request built with PostRequestBuilder. parseResponse turns the HTTP response into
 * what onResponse gets (the Response itself by default); an exception there goes to onError.
 */
public abstract class ResponseCallback {

    public Object parseResponse(Response response, int id) throws IOException {
        return response;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(Object response, int id);
}
