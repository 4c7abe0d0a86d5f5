package oauth;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.ApiServiceManager;
import com.elralix.net.bean.ResponseResult;
import com.velvatra.android.pt.h5.openapi.net.OAuth2Mo;

import et.e_2;

import schedulers.SchedulerUtil;

public class OAuthRequests {

    /**
     * Arguments pass unchanged to OAuthApi as the client_id, response_type and redirect_uri query
     * values; the returned e_2 has SchedulerUtil.io() applied through c.
     */
    public static e_2<ResponseResult<OAuth2Mo>> requestAuthorizeCode(String clientId, String responseType,
                                                                     String redirectUri) {
        AppMethodBeat.i(1391);
        e_2<ResponseResult<OAuth2Mo>> authorizeCode = ApiServiceManager.getInstance().obtainService(OAuthApi.class)
                .authorizeCode(clientId, responseType, redirectUri)
                .c(SchedulerUtil.io());
        AppMethodBeat.o(1391);
        return authorizeCode;
    }
}
