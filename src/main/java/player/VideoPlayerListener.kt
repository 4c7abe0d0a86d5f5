package player

import component.ComponentBinder

/**
 * What the video player plugin (app.plugin.VideoPlayerPlugin) hands its results to.
 */
interface VideoPlayerListener : ComponentBinder
