/*
 * Stand-in for the VAP animation player's video description (not served by any registry).
 */
package com.tencent.qgame.animplayer

class AnimConfig
