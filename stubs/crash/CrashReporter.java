/*
 * Stand-in for the crash-report SDK (not served by any registry; its upload server can't be had).
 * init keeps the settings that the app hands it; no crash handler is installed and nothing is
 * uploaded.
 */
package crash;

import android.app.Application;

import crashinfo.CrashInfoCallback;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    private Builder config;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Builder builder) {
        config = builder;
    }

    public static final class Builder {
        private CrashInfoCallback infoProvider;
        private String uploadUrl;
        private boolean enabled;

        public Builder setInfoProvider(CrashInfoCallback infoProvider) {
            this.infoProvider = infoProvider;
            return this;
        }

        public Builder setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
