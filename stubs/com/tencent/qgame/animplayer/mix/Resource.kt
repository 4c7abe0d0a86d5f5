/*
 * Stand-in for the VAP animation player's mixed-in resource (not served by any registry): tag
 * names the image or text it wants.
 */
package com.tencent.qgame.animplayer.mix

class Resource(var tag: String = "")
