package oauth;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.ApiServiceManager;
import com.elralix.net.bean.ResponseResult;
import com.velvatra.android.pt.h5.openapi.net.OAuth2Mo;

import io.reactivex.Flowable;

import app.rx.SchedulerUtil;

public class OAuthRequests {

    /**
     * Arguments pass unchanged to OAuthApi as the client_id, response_type and redirect_uri query
     * values; the returned Flowable has SchedulerUtil.io() applied through compose.
     */
    public static Flowable<ResponseResult<OAuth2Mo>> requestAuthorizeCode(String clientId, String responseType,
                                                                     String redirectUri) {
        AppMethodBeat.i(1391);
        Flowable<ResponseResult<OAuth2Mo>> authorizeCode = ApiServiceManager.getInstance().obtainService(OAuthApi.class)
                .authorizeCode(clientId, responseType, redirectUri)
                .compose(SchedulerUtil.io());
        AppMethodBeat.o(1391);
        return authorizeCode;
    }
}
