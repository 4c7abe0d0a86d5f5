package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the support library's ActivityOptionsCompat, the type of ARouter 1.5.2's
 * Postcard.withOptionsCompat (the original build rewrote it to AndroidX's): it carries the options
 * bundle.
 */
public class ActivityOptionsCompat {

    private final Bundle options;

    public ActivityOptionsCompat(Bundle options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options;
    }
}
