package reddot;

import com.velvatra.lib.reddot.RedDotInfo;

/**
 * Told when the red dot of the id it observes changes.
 */
public interface RedDotObserver {
    void onRedDotChanged(RedDotInfo redDotInfo);
}
