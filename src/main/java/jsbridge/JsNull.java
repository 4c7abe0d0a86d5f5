/*
 * JSValue whose override always returns null, standing for the JavaScript null value.
 */
package jsbridge;

import com.github.pengfeizhou.jscore.JSValue;

public class JsNull extends JSValue {
    @Override
    public Object a() {
        return null;
    }
}
