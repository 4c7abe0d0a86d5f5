/*
 * Declares one handle method receiving a ComponentBinder-bound callback.
 */
package app.plugin;

import bean.RoomBase;
import component.ComponentBinder;

public interface PluginCallback<R extends RoomBase, T extends ComponentBinder>  {
    void handle(T callback);
}
