package app.imagewhitelist;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The image white list that the config center hands out; each update replaces the whole list.
 */
public final class ImageWhiteList {

    public static volatile List<String> entries = Collections.emptyList();

    public static void update(String[] items) {
        entries = Collections.unmodifiableList(Arrays.asList(items));
    }
}
