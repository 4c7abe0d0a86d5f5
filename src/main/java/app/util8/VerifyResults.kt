package app.util8

import io.reactivex.android.schedulers.AndroidSchedulers as MainScheduler
import io.reactivex.Flowable as Observable
import com.elralix.verification.VerifyResult

/**
 * Always emits a failure with the given code and optional subCode, delivered on the main thread.
 */
fun resultFlow(code: Int, subCode: Int? = null): Observable<VerifyResult> {
    return Observable.just(VerifyResult(false, code, subCode))
        .observeOn(MainScheduler.mainThread())
}
