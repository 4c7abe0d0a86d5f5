package app.util4;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe checks and reads on collections and maps.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isValidIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean hasIndex(List<?> list, int index) {
        return isValidIndex(list, index);
    }

    /** Hands the list to action in consecutive pieces of at most size elements. */
    public static <E> void forEachChunk(List<E> list, int size,
                                        kotlin.jvm.functions.Function1<? super List<E>, kotlin.Unit> action) {
        if (list == null || size <= 0) {
            return;
        }
        for (int from = 0; from < list.size(); from += size) {
            action.invoke(list.subList(from, Math.min(from + size, list.size())));
        }
    }

    /** The value under key as text; null when absent. */
    public static String getString(Map<String, ?> map, String key) {
        if (map == null) {
            return null;
        }
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The value under key as an int; 0 when absent or not a number. */
    public static int getInt(Map<String, ?> map, String key) {
        if (map == null) {
            return 0;
        }
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
