package component

/**
 * What a room plugin hands its results to (see app.plugin.PluginCallback.handle).
 */
interface ComponentBinder
