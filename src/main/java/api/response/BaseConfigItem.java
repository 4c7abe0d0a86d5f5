/*
 * Abstract base for a config item that holds encrypted, compressed, enabled and forbidden flags
 * and leaves loading from JSON to subclasses through parseConfig.
 */
package api.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config item definition
 */
public abstract class BaseConfigItem {
    public boolean encrypted;
    public boolean compressed;
    public boolean enabled;
    public boolean forbidden;

    /**
     * Sets forbidden to false; neither constructor sets enabled, so it starts false.
     */
    public BaseConfigItem(boolean encrypted, boolean compressed) {
        this.encrypted = encrypted;
        this.compressed = compressed;
        forbidden = false;
    }

    public BaseConfigItem(boolean encrypted, boolean compressed, boolean forbidden) {
        this.encrypted = encrypted;
        this.compressed = compressed;
        this.forbidden = forbidden;
    }

    public abstract boolean parseConfig(final JSONObject jsonConfig) throws JSONException;
}
