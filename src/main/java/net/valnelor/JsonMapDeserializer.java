/*
 * Converts a Gson tree into plain Java values: objects to insertion-ordered maps, arrays to lists,
 * and primitives to Boolean, String, Long or Double, recursing through nesting. deserialize
 * delegates to toMap, which converts and then casts the result to a map.
 */
package net.valnelor;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 将 JSON 转换为 Map、List 及基本类型
 */
public class JsonMapDeserializer implements JsonDeserializer {

    public Map<String, Object> toMap(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        AppMethodBeat.i(1545);
        // A top-level array or primitive makes this cast throw ClassCastException; a top-level
        // JSON null passes through as null.
        Map<String, Object> map = (Map<String, Object>) convertElement(json);
        AppMethodBeat.o(1545);
        return map;
    }

    public final Object convertElement(JsonElement json) {
        AppMethodBeat.i(1546);
        if (json.isJsonArray()) {
            List list = new ArrayList();
            JsonArray array = json.getAsJsonArray();
            for (JsonElement element : array)
                list.add(convertElement(element));
            AppMethodBeat.o(1546);
            return list;
        } else if (json.isJsonObject()) {
            // LinkedTreeMap keeps the keys in the order the object lists them.
            Map map = new LinkedTreeMap();
            JsonObject object = json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet())
                map.put(entry.getKey(), convertElement(entry.getValue()));
            AppMethodBeat.o(1546);
            return map;
        } else if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                Boolean b = primitive.getAsBoolean();
                AppMethodBeat.o(1546);
                return b;
            } else if (primitive.isString()) {
                String s = primitive.getAsString();
                AppMethodBeat.o(1546);
                return s;
            } else if (primitive.isNumber()) {
                Number number = primitive.getAsNumber();
                // Whole values become Long and others Double: 3 and 3.0 both give Long 3, while
                // 2.5 gives Double 2.5.
                if (number.doubleValue() == number.longValue()) {
                    Long l = number.longValue();
                    AppMethodBeat.o(1546);
                    return l;
                }
                Double d = number.doubleValue();
                AppMethodBeat.o(1546);
                return d;
            }
        }
        // JSON null, and any primitive not matched above, yields null.
        AppMethodBeat.o(1546);
        return null;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        AppMethodBeat.i(1547);
        Map<String, Object> map = toMap(json, typeOfT, context);
        AppMethodBeat.o(1547);
        return map;
    }
}
