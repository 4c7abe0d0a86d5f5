/*
 * Part of the stand-in for the app's REST servers (see ApiServer): the debug tools' servers. The
 * debug authority that unlocks the debug panel for the accounts granted it; the mock server's
 * device registration (a POST to the mock URL, whose uid query parameter names the mock user);
 * the monkey-test platform, which queues a run for the form that the monkey screen posts.
 */
package com.velvatra.apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DebugTools {
    private final Set<String> authorized = new HashSet<>();
    private final List<String> mockUids = new ArrayList<>();
    private final List<Map<String, String>> monkeyRuns = new ArrayList<>();

    synchronized void grant(String uid) {
        authorized.add(uid);
    }

    // GET /resource/v1/debug/authority @api.app.example: whether the caller may open the panel.
    synchronized Boolean authority(Passport.Account account) {
        return account != null && authorized.contains(account.uid);
    }

    // POST /mock/register?uid=…: the device joins the mock server as that uid.
    synchronized Object registerMock(String query) {
        String uid = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("uid=")) {
                uid = pair.substring(4);
            }
        }
        if (uid == null || uid.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "uid missing");
        }
        mockUids.add(uid);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uid", uid);
        return result;
    }

    synchronized List<String> mockUids() {
        return new ArrayList<>(mockUids);
    }

    // POST /monkey_web/android/main (form): queues a monkey run of target_time minutes.
    synchronized Object submitMonkey(JsonObject form) {
        Map<String, String> run = new LinkedHashMap<>();
        for (String field : new String[]{"target_time", "ip", "appid", "tester"}) {
            run.put(field, ApiServer.str(form, field, ""));
        }
        if (!run.get("target_time").matches("[1-9][0-9]*")) {
            throw new ApiError(ApiError.BAD_REQUEST, "target_time must be a number of minutes");
        }
        monkeyRuns.add(run);
        Map<String, Object> result = new LinkedHashMap<>(run);
        result.put("runId", monkeyRuns.size());
        return result;
    }

    synchronized List<Map<String, String>> monkeyRuns() {
        return new ArrayList<>(monkeyRuns);
    }
}
