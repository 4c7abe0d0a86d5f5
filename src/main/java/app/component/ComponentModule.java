package app.component;

/**
 * A group of share components that registers them with the registry it is handed.
 */
public abstract class ComponentModule {

    public abstract void registerComponents(ComponentRegistry registry);
}
