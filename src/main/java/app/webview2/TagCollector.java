/*
 * Set of event tags a plugin gathers during onPrepare; duplicates collapse and the iteration order
 * is not specified.
 */
package app.webview2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TagCollector {
    public Set<String> tags = new HashSet<>();

    public Iterator<String> tagIterator() {
        return tags.iterator();
    }

    public void addTag(String tag) {
        tags.add(tag);
    }
}
