package app.config;

/**
 * config.ConfigManager under the name this package's callers use.
 */
public class ConfigManager extends config.ConfigManager {
}
