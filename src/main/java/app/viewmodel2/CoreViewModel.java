/*
 * Gathers the Rx subscriptions of a view model and disposes them when the view model is cleared.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class CoreViewModel extends androidx.lifecycle.AndroidViewModel {
    public final io.reactivex.disposables.CompositeDisposable eventStore;

    public CoreViewModel(@NonNull Application application) {
        super(application);
        AppMethodBeat.i(20627);
        this.eventStore = new io.reactivex.disposables.CompositeDisposable();
        AppMethodBeat.o(20627);
    }

    @Override
    protected void onCleared() {
        AppMethodBeat.i(20630);
        super.onCleared();
        // Disposing here cancels every subscription added through addListener. Once it has been
        // disposed, a CompositeDisposable also disposes anything added later.
        this.eventStore.dispose();
        AppMethodBeat.o(20630);
    }

    /**
     * Subscriptions registered here live until onCleared.
     */
    public void addListener(io.reactivex.disposables.Disposable disposable) {
        AppMethodBeat.i(20628);
        this.eventStore.add(disposable);
        AppMethodBeat.o(20628);
    }
}
