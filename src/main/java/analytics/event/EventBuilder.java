/*
 * Collects analytics event fields through chained setters, usually on a fresh instance from
 * create(). The category, action and label setters ignore null or empty input, so an earlier value
 * survives. addParams merges entries into one map, which getParams returns as the same object
 * rather than a copy.
 */
package analytics.event;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {

    public String category;
    public String action;
    public String label;

    public String eventName;
    public String eventType;
    public String pageName;

    /**
     * The constructor fills this with an empty HashMap, so a new builder never starts with a null
     * map.
     */
    public Map<String, String> extraParams;

    public EventBuilder() {
        AppMethodBeat.i(9063);
        extraParams = new HashMap<>();
        AppMethodBeat.o(9063);
    }

    public static EventBuilder create() {
        AppMethodBeat.i(9082);
        EventBuilder builder = new EventBuilder();
        AppMethodBeat.o(9082);
        return builder;
    }

    public Map<String, String> getParams() {
        return extraParams;
    }

    /**
     * 设置事件类型
     *
     * @param modelName 事件类型
     * @return EventBuilder
     */
    public EventBuilder setCategory(String modelName) {
        AppMethodBeat.i(9076);
        // TextUtils.isEmpty is true for both null and "", so setCategory("") keeps whatever
        // category was set before.
        if (!TextUtils.isEmpty(modelName)) {
            category = modelName;
        }
        AppMethodBeat.o(9076);
        return this;
    }

    /**
     * 设置用户操作事件
     *
     * @param action 用户操作事件
     * @return EventBuilder
     */
    public EventBuilder setAction(String action) {
        AppMethodBeat.i(9078);
        if (!TextUtils.isEmpty(action)) {
            this.action = action;
        }
        AppMethodBeat.o(9078);
        return this;
    }

    /**
     * 添加扩展属性
     *
     * @param params 事件对象
     * @return EventBuilder
     */
    public EventBuilder addParams(Map<String, String> params) {
        AppMethodBeat.i(9066);
        if (params != null) {
            // Null values are skipped and existing keys are overwritten. For example, adding {a=1}
            // and then {a=2, b=null} leaves {a=2}.
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    extraParams.put(key, value);
                }
            }
        }
        AppMethodBeat.o(9066);
        return this;
    }

    /**
     * 设置事件标签
     *
     * @param label 事件标签
     * @return EventBuilder
     */
    public EventBuilder setLabel(String label) {
        AppMethodBeat.i(9080);
        if (!TextUtils.isEmpty(label)) {
            this.label = label;
        }
        AppMethodBeat.o(9080);
        return this;
    }
}
