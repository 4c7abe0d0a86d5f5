/*
 * Retrofit service that POSTs to a URL supplied on each call.
 */
package remote;

import com.elralix.net.annotations.Host;

import io.reactivex.Flowable;

import retrofit2.http.POST;
import retrofit2.http.Url;

@Host("https://api.service.example")
public interface UrlApi {
    @POST()
    Flowable<Object> postUrl(@Url String url);
}
