/*
 * Supplies empty success, failure and exception handlers, so subclasses override only the ones
 * they need.
 */
package app.im.session

import app.im2.SendCallback

open class BaseCallback<T> : SendCallback<T> {

    override fun onFailed(code: Int) {}

    override fun onSuccess(param: T) {

    }

    override fun onException(exception: Throwable) {

    }
}
