/*
 * Runs a caller's computation on the RxJava io scheduler and hands its value or its failure to
 * callbacks, and forwards exception reports to CalmelorMonitor. subscribeAsync falls back on two
 * handlers that do nothing, so a caller may pass only the block.
 */
package app.image

import app.calmelor.CalmelorMonitor
import com.bx.calmelor.trace.core.AppMethodBeat

object LuxAlbumRx {

    init {
        AppMethodBeat.i(15669)
        AppMethodBeat.o(15669)
    }

    @JvmStatic
    @JvmOverloads
    fun <T> subscribeAsync(block: () -> T, res: (T) -> Unit = NoOpResultHandler, error: (Throwable) -> Unit = IgnoreErrorHandler): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(15662)
        val disposable = io.reactivex.Observable.create<T> { emitter ->
            AppMethodBeat.i(15650)
            // The `!!` makes a null result throw a NullPointerException inside create, which
            // RxJava routes to error instead of res.
            emitter.onNext(block()!!)
            AppMethodBeat.o(15650)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe({ result ->
            AppMethodBeat.i(15651)
            res.invoke(result)
            AppMethodBeat.o(15651)
        }, { throwable ->
            AppMethodBeat.i(15652)
            error.invoke(throwable)
            AppMethodBeat.o(15652)
        })
        AppMethodBeat.o(15662)
        return disposable
    }

    /**
     * Typed as (Any?) -> Unit, so the one object fits the (T) -> Unit default for every T.
     */
    private object NoOpResultHandler : (Any?) -> Unit {

        init {
            AppMethodBeat.i(15646)
            AppMethodBeat.o(15646)
        }

        override fun invoke(result: Any?) {
            AppMethodBeat.i(15645)
            AppMethodBeat.o(15645)
        }
    }

    /**
     * As the default error callback, it discards any failure from block without a trace.
     */
    private object IgnoreErrorHandler : (Throwable) -> Unit {

        init {
            AppMethodBeat.i(15649)
            AppMethodBeat.o(15649)
        }

        override fun invoke(error: Throwable) {
            AppMethodBeat.i(15648)
            AppMethodBeat.o(15648)
        }
    }

    /**
     * Reports go to CalmelorMonitor under "LuxAlbum"/"LuxAlbumException". detail may be null.
     */
    @JvmStatic
    fun reportException(reason: String, detail: String?) {
        AppMethodBeat.i(15661)
        CalmelorMonitor.logError("LuxAlbum", "LuxAlbumException", reason, detail)
        AppMethodBeat.o(15661)
    }
}
