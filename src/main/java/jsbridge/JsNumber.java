/*
 * Holds every number as a double, so integers beyond 2^53 lose precision; for example,
 * 9007199254740993 is stored as 9007199254740992.
 */
package jsbridge;

import com.github.pengfeizhou.jscore.JSValue;

public class JsNumber extends JSValue {
    public final double value;

    public JsNumber(double value) {
        this.value = value;
    }


    @Override
    public Double a() {
        return value;
    }
}
