/*
 * Parses delimited key-value text, such as event arguments, into a HashMap.
 */
package app.analytics;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

public class KeyValueParser {

    /**
     * 将一固定格式的字符串解析成map
     * 例： a=b,c=d,e=f
     *
     * @param text    待分割的字符串
     * @param pairSeparator   分隔符（使用正则）
     * @param keyValueSeparator   分隔符（使用正则）
     * @return 解析结果
     */
    public static Map<String, String> parseKeyValues(String text, String pairSeparator, String keyValueSeparator) {
        AppMethodBeat.i(11468);
        Map<String, String> resultMap = new HashMap<>();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(pairSeparator) || TextUtils.isEmpty(keyValueSeparator)) {
            AppMethodBeat.o(11468);
            return resultMap;
        }
        // Both separators are regular expressions, so characters like "." or "|" must be escaped.
        String[] keyValuesArray = text.split(pairSeparator);
        for (String kvStr : keyValuesArray) {
            String[] kvArray = kvStr.split(keyValueSeparator);
            if (kvArray.length > 1) {
                // Only the first two parts of each pair count: "a=b=c" gives a→b, while "=b" and
                // "a=" are skipped. Keys are trimmed but values are not, and a repeated key keeps
                // its last value.
                if (!TextUtils.isEmpty(kvArray[0]) && !TextUtils.isEmpty(kvArray[1])) {
                    resultMap.put(kvArray[0].trim(), kvArray[1]);
                }
            }
        }
        AppMethodBeat.o(11468);
        return resultMap;
    }


}
