/*
 * Base for components that must handle incoming game messages.
 */
package com.velvatra.sona.component.game

import component.Component

abstract class GameComponent : Component() {


    abstract fun handleGameMessage(message: GameMessage)
}
