/*
 * Empty abstract base for video player components that adds nothing to Component.
 */
package com.velvatra.sona.component.video

import component.Component

abstract class VideoPlayerComponent: Component() {




}
