/*
 * JavaScript object value backed by a HashMap: setting an existing key replaces its value, and the
 * override returns the live map, not a copy.
 */
package jsbridge;

import com.github.pengfeizhou.jscore.JSValue;

import java.util.HashMap;
import java.util.Map;

public class JsObject extends JSValue {

    public final Map<String, JSValue> properties = new HashMap<>();

    public void setProperty(String key, JSValue value) {
        properties.put(key, value);
    }

    @Override
    public Map<String, JSValue> a() {
        return properties;
    }
}
