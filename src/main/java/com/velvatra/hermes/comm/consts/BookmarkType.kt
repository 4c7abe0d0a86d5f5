/*
 * Nests a lint IntDef inside BookmarkType, so values are written
 * BookmarkType.Type.SESSION_BOOKMARK.
 */
package com.velvatra.hermes.comm.consts

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

class BookmarkType {

    @IntDef(
        Type.ONLY_NEW_MESSAGE_BOOKMARK,
        Type.HISTORY_MESSAGE_BOOKMARK,
        Type.SESSION_BOOKMARK
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        /**
         * Codes 0, 1 and 2 separate bookmarks for new messages, history messages and session sync;
         * they are checked only by lint and not at runtime.
         */
        companion object {
            //新消息Bookmark
            const val ONLY_NEW_MESSAGE_BOOKMARK = 0
            //老消息Bookmark
            const val HISTORY_MESSAGE_BOOKMARK = 1
            //会话同步Bookmark
            const val SESSION_BOOKMARK = 2
        }

    }

}
