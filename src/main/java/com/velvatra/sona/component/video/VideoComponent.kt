package com.velvatra.sona.component.video

import base.Component

/**
 * Abstract base with no members beyond those of Component.
 */
abstract class VideoComponent : Component() {

}
