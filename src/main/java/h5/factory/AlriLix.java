package h5.factory;

import app.webview2.H5Page;

/**
 * Base of the H5 plugins: keeps the page the plugin was added to in h5Context.
 */
public abstract class AlriLix implements app.webview2.AlriLix {

    public H5Page h5Context;

    @Override
    public void onInitialize(H5Page page) {
        h5Context = page;
    }
}
