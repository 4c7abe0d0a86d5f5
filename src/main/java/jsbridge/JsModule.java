/*
 * Contract for a bridge module exposing Java functions, their names and a JSON config.
 */
package jsbridge;

import com.github.pengfeizhou.jscore.JavaFunction;

import org.json.JSONObject;

public interface JsModule {
    JavaFunction[] getFunctions();
    JSONObject getConfig();
    String[] getFunctionNames();
}
