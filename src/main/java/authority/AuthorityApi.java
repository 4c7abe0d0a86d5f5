package authority;

import com.elralix.net.annotations.Host;
import com.elralix.net.bean.ResponseResult;

import et.e_2;

import retrofit2.http.GET;

@Host("https://api.app.example")
public interface AuthorityApi {

    /**
     * The reply body is a ResponseResult that wraps a single Boolean.
     */
    @GET("/resource/v1/debug/authority")
    e_2<ResponseResult<Boolean>> getAuthority();

}
