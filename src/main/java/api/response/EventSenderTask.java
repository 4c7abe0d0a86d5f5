/*
 * Runs the periodic "sender" task. Any play_session bundle from the session tracker is tracked and
 * flushed first; then, if the header provider is ready and yields headers, stored and cached
 * events are uploaded one by one. A DowngradeController with prefix "sender_" gates the whole
 * batch and changes level based on HTTP results, persisting level and time in preferences.
 * ConfigState supplies a per-window event quota and a sampling rate, and its window length is also
 * the task delay. Each event ends up either deleted from the EventStore or updated with its
 * status.
 */
package api.response;

import api.response.AppGlobals;
import analytics.Monitor;

import android.os.Bundle;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.bytedance.common.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class EventSenderTask extends AbstractConfigTask {

    /**
     * A single interval of 10,000 ms, returned by getIntervals.
     */
    public static final long[] DEFAULT_INTERVALS = new long[]{10000L};

    /**
     * Kept across send calls. Its level, count, successes and timestamps are changed directly in
     * send. Persisted keys get the prefix, e.g. "sender_" + "downgrade_index" becomes
     * "sender_downgrade_index".
     */
    public DowngradeController downgradeController;

    public EventSenderTask(TaskContext context) {
        super(context);
        AppMethodBeat.i(19325);
        downgradeController = new DowngradeController("sender_", context.configState);
        AppMethodBeat.o(19325);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean send() {
        AppMethodBeat.i(19327);
        boolean result = false;
        long now = System.currentTimeMillis();
        SessionTracker sessionTracker = taskContext.sessionTracker;
        if (sessionTracker != null) {
            // Any bundle returned is tracked as "play_session" and flushed before any upload, even
            // when the upload below is skipped.
            Bundle bundle = sessionTracker.collect(now, 50000L);
            if (bundle != null) {
                AppGlobals.track("play_session",bundle,1);
                AppGlobals.flush();
            }
        }
        EventStore eventStore = taskContext.getEventStore();
        HeaderProvider headerProvider = taskContext.headerProvider;
        // The labelled block lets a missing header jump straight to the return with false. A
        // status of 0 skips the upload and also returns false; every path that reaches the end of
        // the block returns true, even with no events.
        can_send:
        if (headerProvider.getStatus() != 0) {
            headerProvider.put("access", NetworkUtils.c(headerProvider.context));
            JSONObject header = headerProvider.buildHeaders();
            header = DeviceUtils.withOaid(header);
            if (header == null) {
                AppLogger.log("U SHALL NOT PASS!", null);
                result = false;
                break can_send;
            }
            Monitor monitor = AppGlobals.getMonitor();
            if (monitor != null) {
                monitor.record(header);
            }
            // Events parsed here are the only ones whose status is written back. Cached events
            // added later are either deleted or left untouched.
            ArrayList<Event> events = eventStore.parseEvents(header);
            eventStore = taskContext.getEventStore();
            ArrayList<Event> eventsToDelete = new ArrayList<>();
            ArrayList<Event> eventsToUpdate = new ArrayList<>();
            DowngradeController dc = downgradeController;
            boolean can_pass = true;
            // Batch gate: once LEVELS[level][0] ms have passed since windowStart, the window
            // restarts with count 1. Otherwise the batch is blocked when count has reached
            // LEVELS[level][2]; if not, count is incremented.
            if (dc.isActive()) {
                now = System.currentTimeMillis();
                long time = now - dc.windowStart;
                long[] conf = DowngradeController.LEVELS[dc.level];
                if (time >= conf[0]) {
                    dc.count = 1;
                    dc.windowStart = now;
                } else if (dc.count >= conf[2]) {
                    can_pass = false;
                } else {
                    dc.count++;
                }
            }
            // When blocked, all parsed events go to the update list unchanged and cached events
            // are not touched.
            if (!can_pass) {
                eventsToUpdate.addAll(events);
                eventStore.update(eventsToDelete, eventsToUpdate, events);
            } else {
                ConfigState configState = taskContext.configState;
                HeaderProvider header_provider = taskContext.headerProvider;
                ArrayList<Event> eventArrayList = new ArrayList<>();
                if (!events.isEmpty()){
                    eventArrayList.addAll(events);
                }
                ArrayList<Event> cachedList = eventStore.getCached();
                if (!cachedList.isEmpty()){
                    eventArrayList.addAll(cachedList);
                }
                if (eventArrayList.size()> 0) {
                    for (Event event : eventArrayList) {
                        if (event.data != null && event.data.length > 0) {
                            boolean ignored = false;
                            // The per-window quota only applies when samplingRate is above 0. A
                            // rate of 0 disables both the quota and the random drop below.
                            if (configState.samplingRate > 0) {
                                long window_size = configState.getWindowMillis();
                                long currentTimeMs = System.currentTimeMillis();
                                if (currentTimeMs < configState.windowStart + window_size) {
                                    if (configState.windowCount < configState.maxCount) {
                                        configState.windowCount++;
                                    } else {
                                        ignored = true;
                                    }
                                } else {
                                    // Advances windowStart by whole windows only. For example,
                                    // start 0, window 60000 and now 150000 give a move of 120000,
                                    // so the new start is 120000 and this event counts as 1.
                                    long window_move = (currentTimeMs - configState.windowStart) / window_size * window_size;
                                    configState.windowStart += window_move;
                                    configState.windowCount = 1;
                                }
                            }
                            // samplingRate is a drop rate out of 10000. At 10000 or more every
                            // event is dropped; at 2500 about a quarter are dropped.
                            if (!ignored && (configState.samplingRate >= 10000 || (configState.samplingRate > 0 && configState.samplingRate < 10000 && new Random().nextInt(10000) < configState.samplingRate))) {
                                ignored = true;
                            }
                            // A skipped event is queued for update only if it came from the parsed
                            // list; a skipped cached event is neither deleted nor updated.
                            if (ignored) {
                                if (events.contains(event)) {
                                    eventsToUpdate.add(event);
                                }
                                continue;
                            }
                            // Headers are rebuilt for every event, and each post uses that event's
                            // own encryptKey.
                            JSONObject headers = header_provider.buildHeaders();
                            int httpCode = HttpUtils.post(RequestBuilder.build(taskContext, headers, false, event.encryptKey), event.data, configState);
                            // A downgrade-worthy code raises the level by one, or only resets
                            // successes at the top level. It then stops the whole loop, so the
                            // remaining events are neither deleted nor updated.
                            if (HttpUtils.shouldDowngrade(httpCode)) {
                                dc = downgradeController;
                                if (dc.isActive()) {
                                    if (dc.level < DowngradeController.LEVELS.length - 1) {
                                        now = System.currentTimeMillis();
                                        dc.level += 1;
                                        dc.count = 1;
                                        dc.successes = 0;
                                        dc.windowStart = now;
                                        dc.lastSuccess = now;
                                        dc.configState.prefs.edit()
                                                .putLong(StringUtils.concat(new StringBuilder(), dc.prefix, "downgrade_time"), now)
                                                .putInt(StringUtils.concat(new StringBuilder(), dc.prefix, "downgrade_index"), dc.level)
                                                .apply();
                                    } else {
                                        dc.successes = 0;
                                    }
                                }
                                if (events.contains(event)) {
                                    event.status = httpCode;
                                    eventsToUpdate.add(event);
                                }
                                // Exits the for loop, not just this event.
                                break;
                            }
                            // Other non-200 codes store the code on the event and keep it for a
                            // later send, even for cached events.
                            if (httpCode != 200) {
                                event.status = httpCode;
                                eventsToUpdate.add(event);
                                continue;
                            }
                            dc = downgradeController;
                            if (dc.isActive()) {
                                now = System.currentTimeMillis();
                                // Successes are counted while below LEVELS[level][1] and within 30
                                // minutes (1800000 ms) of lastSuccess. Once the count is reached,
                                // or more time has passed, the level drops by one. lastSuccess
                                // only moves when the level changes.
                                if (dc.successes < DowngradeController.LEVELS[dc.level][1] && now - dc.lastSuccess <= 1800000L) {
                                    dc.successes++;
                                } else if (dc.level > 0) {
                                    now = System.currentTimeMillis();
                                    dc.level -= 1;
                                    dc.count = 1;
                                    dc.successes = 1;
                                    dc.windowStart = now;
                                    dc.lastSuccess = now;
                                    dc.configState.prefs.edit()
                                            .putLong(StringUtils.concat(new StringBuilder(), dc.prefix, "downgrade_time"), now)
                                            .putInt(StringUtils.concat(new StringBuilder(), dc.prefix, "downgrade_index"), dc.level)
                                            .apply();
                                }
                            }
                        }
                        // Reached after a 200 response and also for events with null or empty
                        // data, so those are removed without being sent.
                        eventsToDelete.add(event);
                    }
                    // The store is written only when at least one event was deleted or marked for
                    // update.
                    if (eventsToDelete.size() > 0 || eventsToUpdate.size() > 0) {
                        eventStore.update(eventsToDelete, eventsToUpdate, events);
                    }

                    AppLogger.log("sender " + eventsToDelete.size() + " " + eventArrayList.size(), null);
                }
            }
            result = true;
        }
        AppMethodBeat.o(19327);
        return result;
    }

    @Override
    public long getDelay() {
        AppMethodBeat.i(19326);
        // The delay between runs equals the ConfigState window length used for the per-window
        // quota.
        long i = taskContext.configState.getWindowMillis();
        AppMethodBeat.o(19326);
        return i;
    }

    @Override
    public String getName() {
        return "sender";
    }

    @Override
    public long[] getIntervals() {
        return DEFAULT_INTERVALS;
    }
}
