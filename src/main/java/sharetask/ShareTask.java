package sharetask;

import handler.ShareHandler;

/**
 * The share a channel hands out for one listener.
 */
public interface ShareTask extends ShareHandler {
}
