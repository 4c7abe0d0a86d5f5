package app.viewmodel2;

import android.app.Application;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class CoreViewModel extends j1.a {
    public final ht.a eventStore;

    public CoreViewModel(@NonNull Application application) {
        super(application);
        AppMethodBeat.i(20627);
        this.eventStore = new ht.a();
        AppMethodBeat.o(20627);
    }

    @Override
    public void e() {
        AppMethodBeat.i(20630);
        super.e();
        this.eventStore.d();
        AppMethodBeat.o(20630);
    }

    public void addListener(ht.b disposable) {
        AppMethodBeat.i(20628);
        this.eventStore.b(disposable);
        AppMethodBeat.o(20628);
    }
}
