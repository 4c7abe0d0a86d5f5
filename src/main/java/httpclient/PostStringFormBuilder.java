package httpclient;

import httprequest.PostRequestBuilder;

/**
 * Starts a raw POST request.
 */
public class PostStringFormBuilder {

    public static PostRequestBuilder create() {
        return new PostRequestBuilder();
    }
}
