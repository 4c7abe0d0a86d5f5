/*
 * Describes one bottom navigation entry and shares two navigation colors that are resolved once
 * for all entries.
 */
package com.velvatra.android.pt.chatroom.main.model

import app.res.ids.ColorIds
import util.getColorCompat
import java.io.Serializable

class PTChatBottomNavigateDTO : Serializable {
    companion object {
        /**
         * Both colors are read when the companion is first used, and the getters return these
         * cached ints.
         */
        private val SELECTED_COLOR = getColorCompat(ColorIds.navSelected)
        private val NORMAL_COLOR = getColorCompat(ColorIds.navNormal)
        fun getSelectedColor(): Int{
            return SELECTED_COLOR
        }
        fun getNormalColor(): Int{
            return NORMAL_COLOR
        }
    }
    //类型，11 聊天，16 百科
    var type: Int = 0
    //跳转类型
    var scheme: String? = null
    //名称
    var name: String? = null
    //图标
    var activeIcon: String? = null
    //非激活图标
    var inactiveIcon: String? = null

    /**
     * Type 11 marks the chat tab and type 16 the wiki tab; any other value matches neither check.
     */
    fun isChat(): Boolean {
        return type == 11
    }
    fun isWiki(): Boolean {
        return type == 16
    }
}
