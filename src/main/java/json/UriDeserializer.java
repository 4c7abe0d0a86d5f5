/*
 * Gson adapter that rebuilds a Uri from a JSON string value. A JSON object makes getAsString throw
 * before any parsing happens.
 */
package json;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a Uri from its string form.
 */
public class UriDeserializer implements JsonDeserializer<Uri> {
    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Uri.parse does not validate its input, so any string gives a Uri.
        return Uri.parse(json.getAsString());
    }
}
