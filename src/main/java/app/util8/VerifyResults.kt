/*
 * Makes a one-item Flowable of a failed VerifyResult, observed on Android's main thread.
 */
package app.util8

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import com.elralix.verification.VerifyResult

fun resultFlow(code: Int, subCode: Int? = null): Flowable<VerifyResult> {
    return Flowable.just(VerifyResult(false, code, subCode))
        .observeOn(AndroidSchedulers.mainThread())
}
