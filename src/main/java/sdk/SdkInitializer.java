package sdk;

import app.webview.H5Container;

/**
 * Starts the H5 SDK once H5Container has its settings: makes sure the base plugin factories are
 * registered with the application H5Container holds.
 */
public class SdkInitializer {

    public static void init() {
        H5Container.init();
    }
}
