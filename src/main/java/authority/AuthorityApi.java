/*
 * Declares a single GET call on the annotated host whose wrapped response carries a Boolean
 * result.
 */
package authority;

import com.elralix.net.annotations.Host;
import com.elralix.net.bean.ResponseResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;

@Host("https://api.app.example")
public interface AuthorityApi {

    @GET("/resource/v1/debug/authority")
    Flowable<ResponseResult<Boolean>> getAuthority();

}
