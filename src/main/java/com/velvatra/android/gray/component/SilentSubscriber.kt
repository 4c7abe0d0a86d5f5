/*
 * Subscriber with no overrides, used where a request's result is ignored.
 */
package com.velvatra.android.gray.component

import com.elralix.net.lift.ResultSubscriber

class SilentSubscriber : ResultSubscriber<Any>() {
}
