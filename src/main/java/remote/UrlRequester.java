/*
 * Static helper that sends a POST to a given URL through the shared service manager.
 */
package remote;

import com.elralix.net.ApiServiceManager;
import com.elralix.net.lift.RxSchedulers;

import io.reactivex.Flowable;

public class UrlRequester {
    public static Flowable<Object> request(String url) {
        // The shared ioToMain transformer sets the threads the request runs and reports on.
        return ApiServiceManager.getInstance().obtainService(UrlApi.class).postUrl(url).compose(RxSchedulers.ioToMain());
    }
}
