package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the support library's Fragment, which ARouter 1.5.2 tests routed fragments against
 * (the original build rewrote it to AndroidX's). The app's fragments are AndroidX ones, so nothing
 * is an instance of this class; it only has to exist for ARouter's check to run.
 */
public class Fragment {

    private Bundle arguments;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
