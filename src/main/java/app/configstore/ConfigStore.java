package app.configstore;

/**
 * A persistent store of the config center's values.
 */
public interface ConfigStore {

    String getString(String key, String defaultValue);

    void put(String key, Object value);
}
