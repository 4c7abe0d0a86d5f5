package authority;

import com.elralix.net.ApiServiceManager;
import com.elralix.net.response.ResponseFunc;

import et.e_2;

import os.SchedulerUtil;

public class AuthorityChecker {

    /**
     * Emits the server's Boolean, not the wrapping ResponseResult, as the declared return type
     * shows.
     */
    public static e_2<Boolean> checkAuthority() {
        return ApiServiceManager.getInstance().obtainService(AuthorityApi.class)
                .getAuthority()
                .w(new ResponseFunc<>())
                .c(SchedulerUtil.applySchedulers());
    }
}
