/*
 * Fetches the authority flag by obtaining the API service, mapping the ResponseResult down to its
 * Boolean through ResponseFunc, and applying the shared IO scheduling transformer.
 */
package authority;

import com.elralix.net.ApiServiceManager;
import com.elralix.net.response.ResponseFunc;

import app.rx.SchedulerUtil;

import io.reactivex.Flowable;

public class AuthorityChecker {

    public static Flowable<Boolean> checkAuthority() {
        return ApiServiceManager.getInstance().obtainService(AuthorityApi.class)
                .getAuthority()
                .map(new ResponseFunc<>())
                .compose(SchedulerUtil.io());
    }
}
