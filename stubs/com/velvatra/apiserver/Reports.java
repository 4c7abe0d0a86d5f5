/*
 * Part of the stand-in for the app's REST servers (see ApiServer): what the app reports in the
 * background, each kept as received. The records of uploaded log files (logfetch/upload, sent
 * once the file went to the upload service), the device reports (resource/v1/device/info) and
 * the analytics events (burying-point/collect, batches of {"bps": [...]}).
 */
package com.velvatra.apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Reports {
    private final List<JsonObject> logRecords = new ArrayList<>();
    private final List<JsonObject> deviceReports = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();

    // POST logfetch/upload @mat-broker.app.example: one log file's record (fileKey, fileSize,
    // traceId, clientLogDay, remark, businessId, useBackCamera); answers the record's id.
    synchronized Object logUpload(JsonObject body) {
        if (ApiServer.str(body, "clientLogDay", "").isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "clientLogDay 为空");
        }
        logRecords.add(body);
        return "log-" + logRecords.size();
    }

    // POST resource/v1/device/info @api.site-three.example: the device's ids and the report's
    // eventType; answers true once kept.
    synchronized Object deviceInfo(JsonObject body) {
        if (ApiServer.str(body, "deviceId", "").isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "deviceId 为空");
        }
        deviceReports.add(body);
        return true;
    }

    // POST burying-point/collect @analytics.example: a batch of events under "bps".
    synchronized Object collect(JsonObject body) {
        JsonElement batch = body.get("bps");
        if (batch == null || !batch.isJsonArray()) {
            throw new ApiError(ApiError.BAD_REQUEST, "bps 为空");
        }
        for (JsonElement event : batch.getAsJsonArray()) {
            events.add(event.getAsJsonObject());
        }
        return true;
    }

    synchronized List<JsonObject> logRecords() {
        return new ArrayList<>(logRecords);
    }

    synchronized List<JsonObject> deviceReports() {
        return new ArrayList<>(deviceReports);
    }

    synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }
}
