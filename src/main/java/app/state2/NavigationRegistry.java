/*
 * Keeps the StateProperty objects registered on one instance, keyed by their own state string. A
 * static class map, shared by every instance, lets get create and register a missing state on
 * first request. It does this by calling the registered class's no-argument constructor. Entries
 * can be removed by state name, and getStates exposes the live map.
 */
package app.state2;

import android.content.Context;
import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.HashMap;

import app.ui.state.StateProperty;

public class NavigationRegistry {
    public HashMap<String, StateProperty> stateMap;

    /**
     * Static, so a registerClass call affects every NavigationRegistry; a later call with the same
     * key replaces the earlier class.
     */
    public static final HashMap<String, Class> classRegistry;

    static {
        AppMethodBeat.i(11830);
        classRegistry = new HashMap<>(5);
        AppMethodBeat.o(11830);
    }

    public NavigationRegistry(Context context) {
        AppMethodBeat.i(11824);
        stateMap = new HashMap<>(5);
        AppMethodBeat.o(11824);
    }

    public static void registerClass(String state, Class cls) {
        AppMethodBeat.i(11822);
        classRegistry.put(state, cls);
        AppMethodBeat.o(11822);
    }

    /**
     * 注册期望的state
     */
    public boolean register(StateProperty key) {
        // A null key or empty state returns false; an existing entry with the same state is
        // replaced.
        AppMethodBeat.i(11825);
        if (key == null || TextUtils.isEmpty(key.getState())) {
            AppMethodBeat.o(11825);
            return false;
        }
        stateMap.put(key.getState(), key);
        AppMethodBeat.o(11825);
        return true;
    }

    /**
     * 通过期待的key获得state
     */
    public StateProperty get(String key) {
        AppMethodBeat.i(11827);
        // A registered instance wins over the class map, so lazy creation happens at most once per
        // key while the entry stays.
        StateProperty state = stateMap.get(key);
        if (state != null) {
            AppMethodBeat.o(11827);
            return state;
        }

        // After registerClass("a", X.class), get("a") on an empty map creates an X and registers
        // it under X's own getState(). The method returns that X, but the state string it is
        // stored under may differ from "a". An unknown key, or a constructor that throws, returns
        // null.
        Class cls = classRegistry.get(key);
        if (cls != null) {
            try {
                state = (StateProperty) cls.newInstance();
                register(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(11827);
        return state;
    }

    /**
     * Returns the map itself, so changes made by a caller alter this registry.
     */
    public HashMap<String, StateProperty> getStates() {
        return stateMap;
    }

    /**
     * Returns true for any non-empty name, whether or not an entry existed.
     */
    public boolean remove(String state) {
        AppMethodBeat.i(11826);
        if (TextUtils.isEmpty(state)) {
            AppMethodBeat.o(11826);
            return false;
        }
        stateMap.remove(state);
        AppMethodBeat.o(11826);
        return true;
    }
}
