package userdata

import component.Component
import java.util.ServiceLoader

/**
 * Loads the implementation of a component contract that the app ships (META-INF/services);
 * null when none is present.
 */
object ComponentLoader {

    @JvmStatic
    fun <T : Component> load(clazz: Class<T>): T? = ServiceLoader.load(clazz).firstOrNull()
}
