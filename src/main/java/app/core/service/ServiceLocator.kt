package app.core.service

import httpclient.PostStringFormBuilder
import httprequest.PostRequestBuilder

/**
 * Hands out the plain HTTP service that uploads outside the Mapi layer use: a raw POST whose
 * answer goes to a ResponseCallback.
 */
object ServiceLocator {
    val service: PostRequestBuilder get() = PostStringFormBuilder.create()
}
