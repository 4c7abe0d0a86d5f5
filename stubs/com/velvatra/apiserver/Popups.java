/*
 * Part of the stand-in for the app's REST servers (see ApiServer): the home pop-ups and the
 * in-app update prompt, in memory. Pop-ups belong to a scene ("HOME", ...); each account gets a
 * pop-up until it has reported it shown (/pop/action). The update prompt is the version last
 * published; each client (the key that the app sends as "versionCode") gets it until it has
 * reported it shown (content/v1/common/popup/report).
 */
package com.velvatra.apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Popups {
    private static class Pop {
        String keyId;
        String scene;
        int type;
        String imgUrl;
        String scheme;
    }

    private final List<Pop> pops = new ArrayList<>();
    /** uid -> the popSceneKeyIds that account has reported shown. */
    private final Map<String, Set<String>> shown = new LinkedHashMap<>();
    private Map<String, Object> update;
    private final Set<String> updateShownTo = new HashSet<>();
    private int nextId = 1;

    /** Adds a pop-up (type 1 user agreement, 2 activity image) to a scene; returns its key id. */
    synchronized String add(String scene, int type, String imgUrl, String scheme) {
        Pop pop = new Pop();
        pop.keyId = "pop-" + nextId++;
        pop.scene = scene;
        pop.type = type;
        pop.imgUrl = imgUrl;
        pop.scheme = scheme;
        pops.add(pop);
        return pop.keyId;
    }

    synchronized boolean wasShown(String uid, String keyId) {
        return shown.getOrDefault(uid, new HashSet<>()).contains(keyId);
    }

    synchronized void publishUpdate(String versionName, String versionCode, String desc, String downloadUrl, String fileName) {
        update = new LinkedHashMap<>();
        update.put("versionName", versionName);
        update.put("versionCode", versionCode);
        update.put("forceUpdate", "0");
        update.put("downloadUrl", downloadUrl);
        update.put("desc", desc);
        update.put("fileName", fileName);
        updateShownTo.clear();
    }

    // POST /pop/info {popIndexKey}: PopModel with the scene's pop-ups the account has not seen.
    synchronized Object info(String uid, JsonObject body) {
        String scene = ApiServer.str(body, "popIndexKey", "");
        List<Object> list = new ArrayList<>();
        for (Pop pop : pops) {
            if (pop.scene.equals(scene) && !wasShown(uid, pop.keyId)) {
                Map<String, Object> format = new LinkedHashMap<>();
                format.put("imgUrl", pop.imgUrl);
                format.put("scheme", pop.scheme);
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("type", pop.type);
                config.put("formatDTO", format);
                config.put("popSceneKeyId", pop.keyId);
                list.add(config);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("popInfo", list);
        return result;
    }

    // POST /pop/action {popSceneKeyId, popIndexKey}: the account has been shown the pop-up.
    synchronized Object action(String uid, JsonObject body) {
        String keyId = ApiServer.str(body, "popSceneKeyId", null);
        if (keyId == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "popSceneKeyId missing");
        }
        return shown.computeIfAbsent(uid, k -> new HashSet<>()).add(keyId);
    }

    // POST content/v1/common/popup {versionCode, abi}: GrayPopupDialogMo, or no result when
    // nothing is published or this client has been shown it.
    synchronized Object updatePopup(JsonObject body) {
        return update == null || updateShownTo.contains(ApiServer.str(body, "versionCode", "")) ? null : new LinkedHashMap<>(update);
    }

    // POST content/v1/common/popup/report {versionCode}: this client has been shown the update.
    synchronized Object updateShown(JsonObject body) {
        updateShownTo.add(ApiServer.str(body, "versionCode", ""));
        return true;
    }
}
