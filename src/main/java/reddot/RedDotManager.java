/*
 * Keeps one RedDotInfo per badge id and a list of observers per id, both guarded by the instance
 * lock. setVisible updates an info, then refresh copies that id's observers under the lock and
 * calls them outside it.
 */
package reddot;

import com.velvatra.lib.reddot.RedDotInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory repository of red dots by badge id, telling each id's observers when it changes.
 */
public class RedDotManager {
    private static final RedDotManager INSTANCE = new RedDotManager();

    private final Map<String, RedDotInfo> infos = new HashMap<>();
    private final Map<String, List<RedDotObserver>> observers = new HashMap<>();

    public static RedDotManager getInstance() {
        return INSTANCE;
    }

    public synchronized RedDotInfo getRedDotInfo(String badgeId) {
        return badgeId == null ? null : infos.get(badgeId);
    }

    /** Shows or hides the id's red dot, creating its info when there is none yet. */
    public void setVisible(String badgeId, boolean visible) {
        if (badgeId == null) {
            return;
        }
        synchronized (this) {
            RedDotInfo info = infos.get(badgeId);
            if (info == null) {
                info = new RedDotInfo();
                info.badgeId = badgeId;
                infos.put(badgeId, info);
            }
            // Returning here skips refresh, so observers hear of a change only when the flag
            // actually flips.
            if (info.visible == visible) {
                return;
            }
            info.visible = visible;
        }
        // Called after leaving the synchronized block, so observer code never runs while the lock
        // is held.
        refresh(badgeId);
    }

    /** Tells the id's observers its current info. */
    public void refresh(String badgeId) {
        RedDotInfo info;
        List<RedDotObserver> targets;
        synchronized (this) {
            info = getRedDotInfo(badgeId);
            List<RedDotObserver> list = observers.get(badgeId);
            // A copy, so an observer may add or remove observers during its callback without
            // disturbing the loop below; an id with no list yields an empty copy.
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (RedDotObserver observer : targets) {
            // info is null for an id that setVisible never touched, so observers must accept null.
            observer.onRedDotChanged(info);
        }
    }

    public synchronized void addObserver(String badgeId, RedDotObserver observer) {
        if (badgeId == null || observer == null) {
            return;
        }
        List<RedDotObserver> list = observers.get(badgeId);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(badgeId, list);
        }
        // Duplicates are skipped, so an observer added twice is called once per refresh and a
        // single removeObserver drops it.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(String badgeId, RedDotObserver observer) {
        List<RedDotObserver> list = badgeId == null ? null : observers.get(badgeId);
        if (list != null) {
            list.remove(observer);
        }
    }
}
