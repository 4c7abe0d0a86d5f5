/*
 * Fixed-size JavaScript array value; unset slots stay null, and setItem throws
 * ArrayIndexOutOfBoundsException outside zero to count minus one.
 */
package jsbridge;

import com.github.pengfeizhou.jscore.JSValue;

public class JsArray extends JSValue {
    public final JSValue[] items;

    public JsArray(int count) {
        items = new JSValue[count];
    }

    public void setItem(int index, JSValue item) {
        items[index] = item;
    }

    @Override
    public JSType a() {
        return JSType.Array;
    }
}
