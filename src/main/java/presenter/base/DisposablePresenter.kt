/*
 * Lets a presenter collect RxJava disposables and dispose them together. clear disposes the
 * composite itself, so any later register disposes the added item at once instead of keeping it.
 */
package presenter.base

import com.bx.calmelor.trace.core.AppMethodBeat

open class DisposablePresenter {

    private val mCompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    fun clear() {
        AppMethodBeat.i(2544);
        mCompositeDisposable.dispose()
        AppMethodBeat.o(2544);
    }

    fun register(disposable: io.reactivex.disposables.Disposable) {
        AppMethodBeat.i(2543);
        mCompositeDisposable.add(disposable)
        AppMethodBeat.o(2543);
    }

    fun unRegister(disposable: io.reactivex.disposables.Disposable) {
        AppMethodBeat.i(2542);
        // CompositeDisposable.remove also disposes the item it removes.
        mCompositeDisposable.remove(disposable)
        AppMethodBeat.o(2542);
    }
}
