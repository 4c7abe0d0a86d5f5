package sharechannel;

import app.share5.ShareListener;
import sharetask.ShareTask;

/**
 * A configured share channel: the app id it was set up with, and a share that reports to the
 * given listener.
 */
public interface ShareChannel {

    String getAppId();

    ShareTask share(ShareListener shareListener);
}
