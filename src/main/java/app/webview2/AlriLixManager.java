/*
 * Routes H5 bridge events to plugins by tag for one page. Extensions registered statically by tag
 * attach to each manager as it is constructed. Plugins added later are created by reflection,
 * asked in onPrepare which tags they handle, filed under each tag and then initialized with the
 * page. getPlugins returns the list for an event name.
 */
package app.webview2;

import android.text.TextUtils;

import app.webview.H5Container;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlriLixManager {
    /**
     * Shared by all managers; registering a second extension with the same tag replaces the first.
     */
    public static Map<String, TaggedExtension> registeredExtensions = new ConcurrentHashMap<>();
    /**
     * Per-page map from event tag to plugins, in the order they were added.
     */
    public HashMap<String, List<AlriLix>> pluginsByTag = new HashMap<>();
    public H5Page page;

    public AlriLixManager(H5Page page) {
        H5Container.init();
        this.page = page;

        // Only extensions registered before this constructor runs are attached; later
        // registrations do not reach managers that already exist.
        if (registeredExtensions != null && registeredExtensions.size() > 0) {
            Collection<TaggedExtension> extensions = registeredExtensions.values();
            if (!extensions.isEmpty()) {
                for (TaggedExtension extension : extensions) {
                    if (extension != null) {
                        extension.attach(this);
                    }
                }
            }
        }
    }

    public static void registerExtension(TaggedExtension extension) {
        if (extension == null || TextUtils.isEmpty(extension.getTag())) return;

        registeredExtensions.put(extension.getTag(), extension);
    }

    /**
     * With obj null, the no-arg constructor is used; otherwise getDeclaredConstructor must match
     * obj's exact runtime class, so a constructor declared with a supertype parameter fails with
     * NoSuchMethodException, and the plugin is skipped after the stack trace is printed.
     */
    public void addPlugin(Class<? extends AlriLix> clz, Object obj) {
        try {
            AlriLix plugin;
            if (obj == null) {
                plugin = clz.newInstance();
            } else {
                Constructor constructor = clz.getDeclaredConstructor(obj.getClass());
                plugin = (AlriLix) constructor.newInstance(obj);
            }

            TagCollector tagCollector = new TagCollector();
            plugin.onPrepare(tagCollector);
            Iterator<String> iterator = tagCollector.tagIterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                List<AlriLix> plugins = pluginsByTag.get(tag);
                if (plugins == null) {
                    plugins = new ArrayList<>();
                    pluginsByTag.put(tag, plugins);
                }
                // One instance is shared across all its tags; a plugin with no tags is still
                // initialized but is never returned.
                plugins.add(plugin);
            }
            plugin.onInitialize(page);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取事件的监听插件
     *
     * @param eventName 事件名字
     */
    public List<AlriLix> getPlugins(String eventName) {
        // Returns null, not an empty list, when no plugin declared that tag.
        return pluginsByTag.get(eventName);
    }

    public interface TaggedExtension {

        String getTag();

        void attach(AlriLixManager pluginManager);
    }

}
