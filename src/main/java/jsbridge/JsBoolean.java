/*
 * Wraps one immutable boolean as a JSValue; the override returns it boxed.
 */
package jsbridge;

import com.github.pengfeizhou.jscore.JSValue;

public class JsBoolean extends JSValue {
    public final boolean value;

    public JsBoolean(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean a() {
        return value;
    }
}
