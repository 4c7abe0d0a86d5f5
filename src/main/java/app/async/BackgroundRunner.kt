package app.async

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Runs work on the io scheduler and hands its result, or its error, to the main thread. */
object BackgroundRunner {
    @JvmStatic
    fun <T : Any> run(work: () -> T, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        Flowable.fromCallable(work)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onError(it) })
    }
}
