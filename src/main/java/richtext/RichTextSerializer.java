package richtext;

import com.google.gson.Gson;

/**
 * Writes a rich-text model as its rich-text string: the model's fields as JSON.
 */
public final class RichTextSerializer {
    private static final Gson GSON = new Gson();

    private RichTextSerializer() {
    }

    public static String serialize(Object model) {
        return GSON.toJson(model);
    }
}
