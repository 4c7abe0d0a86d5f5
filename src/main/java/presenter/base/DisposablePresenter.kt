package presenter.base

import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * clear, register and unRegister all act on one container owned by this presenter.
 */
open class DisposablePresenter {

    private val mCompositeDisposable = ht.a()

    fun clear() {
        AppMethodBeat.i(2544);
        mCompositeDisposable.d()
        AppMethodBeat.o(2544);
    }

    fun register(disposable: ht.b) {
        AppMethodBeat.i(2543);
        mCompositeDisposable.b(disposable)
        AppMethodBeat.o(2543);
    }

    fun unRegister(disposable: ht.b) {
        AppMethodBeat.i(2542);
        mCompositeDisposable.a(disposable)
        AppMethodBeat.o(2542);
    }
}
