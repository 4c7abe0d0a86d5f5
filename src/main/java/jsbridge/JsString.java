/*
 * Wraps one immutable String reference, which may be null, and returns it from the override.
 */
package jsbridge;

import com.github.pengfeizhou.jscore.JSValue;

public class JsString extends JSValue {
    public final String value;

    public JsString(String value) {
        this.value = value;
    }

    @Override
    public String a() {
        return value;
    }
}
