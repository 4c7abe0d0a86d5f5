/*
 * Declares a Retrofit GET call, on the host given by @Host, that requests an OAuth authorization
 * code and emits the wrapped OAuth2Mo response.
 */
package oauth;

import com.elralix.net.annotations.Host;
import com.elralix.net.bean.ResponseResult;
import com.velvatra.android.pt.h5.openapi.net.OAuth2Mo;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

@Host("https://api.oauth-service.example")
public interface OAuthApi {

    /**
     * The three arguments become the client_id, response_type and redirect_uri query parameters.
     */
    @GET("open/oauth/authorize/code")
    Flowable<ResponseResult<OAuth2Mo>> authorizeCode(@Query("client_id") String clientId,
                                                @Query("response_type") String responseType,
                                                @Query("redirect_uri") String redirectUri);

}
