/*
 * Holds token scene settings: two default-scene integers and a lazily created map from custom
 * scene name to expiry seconds. appendCustomScene fills the map and getSelfTokenScene reads it
 * back as a copy.
 */
package com.velvatra.imservice.sdk;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.HashMap;

public class NosTokenSceneConfig implements Serializable {
    public static final int NEVER_EXPIRE = 0;
    private HashMap<String, Integer> mSelfTokenScene;

    /*
     * 默认 token 场景
     */
    public int nimDefaultProfileIcon = 0;
    public int nimDefaultIm = 0;

    public void appendCustomScene(String scene, int expireSec) {
        AppMethodBeat.i(12142);
        // A negative expiry is silently dropped. An expiry of 0, equal to NEVER_EXPIRE, is kept,
        // and a repeated scene name overwrites its earlier value.
        if (expireSec < 0) {
            AppMethodBeat.o(12142);
            return;
        }
        if (mSelfTokenScene == null) {
            mSelfTokenScene = new HashMap<>();
        }
        mSelfTokenScene.put(scene, expireSec);
        AppMethodBeat.o(12142);
    }

    public HashMap<String, Integer> getSelfTokenScene() {
        AppMethodBeat.i(12145);
        // This returns null, not an empty map, until a scene is added. Otherwise it returns a new
        // HashMap, so changes to the result do not reach this config.
        if (mSelfTokenScene == null) {
            AppMethodBeat.o(12145);
            return null;
        }
        HashMap<String, Integer> selfTokenScene = new HashMap<>(mSelfTokenScene.size());
        selfTokenScene.putAll(mSelfTokenScene);
        AppMethodBeat.o(12145);
        return selfTokenScene;
    }
}
