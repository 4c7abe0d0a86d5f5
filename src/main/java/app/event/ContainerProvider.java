/*
 * Declares one accessor that returns an H5ActivityDelegate container.
 */
package app.event;

import app.webview.H5ActivityDelegate;

public interface ContainerProvider {
    H5ActivityDelegate getContainer();
}
