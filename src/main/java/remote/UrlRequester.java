package remote;

import com.elralix.net.ApiServiceManager;

import et.e_2;

public class UrlRequester {
    /**
     * Posts to the given url through the UrlApi service.
     */
    public static e_2<Object> request(String url) {
        return ApiServiceManager.getInstance().obtainService(UrlApi.class).postUrl(url).c(os.c.a());
    }
}
