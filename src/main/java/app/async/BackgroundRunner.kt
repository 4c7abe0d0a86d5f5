package app.async

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs a task on the io scheduler and hands its result, or the error it threw, to the main thread.
 */
object BackgroundRunner {
    fun <T : Any> run(task: () -> T, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
        return Flowable.fromCallable(task)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onError(it) })
    }
}
