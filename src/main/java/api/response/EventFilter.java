/*
 * Builds an event filter from a server JSON rule and mirrors the rule into the "sp_filter_name"
 * preferences. create picks BlockEventFilter or AllowEventFilter by "is_block". filter then checks
 * an event name through the subclass's isBlockedEvent. For events with parameter rules, it asks
 * isBlockedParam about each key of the event's JSON parameters.
 */
package api.response;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventFilter {
  // 过滤规则中的事件名
  public HashSet<String> events;
  /**
   * Maps an event name to the parameter names its rule lists. Only events with at least one
   * non-empty parameter name are present.
   */
  public HashMap<String, HashSet<String>> eventParams;

  public EventFilter(HashSet<String> events, HashMap<String, HashSet<String>> eventParams) {
    super();
    this.events = events;
    this.eventParams = eventParams;
  }

  // 把事件名以及各事件的参数规则存放到 SharedPreferences 中，
  // 规则缺失或解析出错时返回null
  public static final EventFilter create(Context context, JSONObject filterJson) {
    EventFilter filter = null;
    try {
      SharedPreferences sp = context.getSharedPreferences("sp_filter_name", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sp.edit();
      // Clearing comes before the null checks, so a missing or malformed rule also leaves no stale
      // rule in preferences.
      editor.clear().commit(); // 每次都先清空一次
      if (filterJson == null || !filterJson.has("event_list")) {
        return null;
      }
      filterJson = filterJson.optJSONObject("event_list");
      if (filterJson == null) {
        return null;
      }
      // Any positive "is_block" selects the blocking subclass; zero, a negative value or an absent
      // key selects the allowing one.
      int isBlock = filterJson.optInt("is_block", 0);
      editor.putInt("is_block", isBlock);
      HashSet<String> events = new HashSet<String>();
      JSONArray eventsJson = filterJson.optJSONArray("events");
      if (eventsJson != null && eventsJson.length() > 0) {
        for (int i = 0; i < eventsJson.length(); i++) {
          String event = eventsJson.optString(i);
          if (TextUtils.isEmpty(event)) {
            continue;
          }
          events.add(event);
        }
      }
      // An empty event set is not stored, so the "events" key stays absent after the clear.
      if (events.size() > 0) {
        editor.putStringSet("events", events);
      }

      HashMap<String, HashSet<String>> eventParams = new HashMap<String, HashSet<String>>();
      {
        JSONObject eventParamsJson = filterJson.optJSONObject("params");
        if (eventParamsJson != null) {
          Iterator<String> eventNames = eventParamsJson.keys();
          while (eventNames.hasNext()) {
            String event = eventNames.next();
            if (TextUtils.isEmpty(event)) {
              continue;
            }
            HashSet<String> params = new HashSet<String>();
            {
              JSONArray paramsJson = eventParamsJson.optJSONArray(event);
              if (paramsJson != null && paramsJson.length() > 0) {
                for (int i = 0; i < paramsJson.length(); i++) {
                  String param = paramsJson.optString(i);
                  if (TextUtils.isEmpty(param)) {
                    continue;
                  }
                  params.add(param);
                }
              }
            }
            if (params.size() > 0) {
              eventParams.put(event, params);
            }
          }
        }
      }
      if (eventParams.size() > 0) {
        for (Map.Entry<String, HashSet<String>> entry : eventParams.entrySet()) {
          // Each event's parameter set is stored under the event name itself, in the same
          // preferences as "events" and "is_block".
          editor.putStringSet(entry.getKey(), entry.getValue());
        }
      }

      editor.commit();
      if (isBlock > 0) {
        filter = new BlockEventFilter(events, eventParams);
      } else {
        filter = new AllowEventFilter(events, eventParams);
      }
    } catch (Throwable t) {
    }
    return filter;
  }

  public abstract boolean isBlockedEvent(String eventName);

  public abstract boolean isBlockedParam(HashSet<String> paramNames, String paramName);

  /**
   * @param eventName
   * @param params
   * @return TRUE:继续上传， FALSE:前端直接丢弃
   */
  public final boolean filter(String eventName, String params) {
    // Returns false only for an empty event name, or when events is non-empty and isBlockedEvent
    // says true. Every other path returns true.
    if (TextUtils.isEmpty(eventName)) {
      return false;
    }
    // With no event names, the rule is treated as empty: everything passes, even if eventParams
    // has entries.
    if (events == null || events.size() <= 0) {
      return true;
    }
    if (isBlockedEvent(eventName)) {
      return false;
    }
    if (TextUtils.isEmpty(params)) {
      return true;
    }
    JSONObject paramsJson = null;
    try {
      paramsJson = new JSONObject(params);
    } catch (JSONException e) {
    }
    // Unparseable parameter text is treated like no parameters and passes.
    if (paramsJson == null) {
      return true;
    }
    if (eventParams == null || eventParams.size() <= 0) {
      return true;
    }
    if (!eventParams.containsKey(eventName)) {
      return true;
    }
    HashSet<String> eventParam = eventParams.get(eventName);
    if (eventParam == null || eventParam.size() <= 0) {
      return true;
    }

    // Every key for which isBlockedParam returns true is removed from the parsed object. Failures
    // from remove are ignored, and the method returns true either way.
    Iterator<String> paramsJsonKeys = paramsJson.keys();
    while (paramsJsonKeys.hasNext()) {
      String param = paramsJsonKeys.next();
      if (isBlockedParam(eventParam, param)) {
        try {
          paramsJsonKeys.remove();
        } catch (Throwable e) {
        }
      }
    }
    return true;
  }
}
