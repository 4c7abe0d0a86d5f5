/*
 * Handles notifications of type "2020" by saving each listed session's sync window as a bookmark
 * for the logged-in account. handleData delegates to handleSession. handleSession drops payloads
 * that have no account id or session list, or whose account id differs from UserManager.accId. It
 * then builds bookmark entities on a coroutine scope from Threads and saves them in one batch
 * through SessionCenter's bookmarkManager.
 */
package app.notification2

import android.text.TextUtils
import account.UserManager
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.hermes.adapter.notification.HelpFindMsgSession
import com.velvatra.hermes.db.entity.HBookmarkEntity
import im.session.SessionCenter
import kotlinx.coroutines.launch
import threading.Threads

class HelpFindSessionHandler : NotificationHandler<HelpFindMsgSession>("2020") {

    override fun dataType(): Class<HelpFindMsgSession> {
        return HelpFindMsgSession::class.java
    }

    override fun handleData(data: HelpFindMsgSession) {
        AppMethodBeat.i(11847)
        handleSession(data)
        AppMethodBeat.o(11847)
    }

    fun handleSession(data: HelpFindMsgSession) {
        AppMethodBeat.i(11845)
        if (data.accId.isNullOrEmpty() || data.ext.isNullOrEmpty()) {
            AppMethodBeat.o(11845)
            return
        }

        val accId = UserManager.accId
        // Also returns when no account is logged in, since accId is then null.
        if (accId == null || !TextUtils.equals(data.accId, accId)) {
            AppMethodBeat.o(11845)
            return
        }
        // The work is launched asynchronously, so handleSession returns before any bookmark is
        // built or saved.
        Threads.createScope().launch {
            val entityList: MutableList<HBookmarkEntity> = mutableListOf()
            for (session in data.ext) {
                if (session == null) continue
                // Entries lacking a session id, start or end are skipped rather than failing the
                // whole batch.
                if (session.sessionId.isNullOrEmpty() || session.start.isNullOrEmpty() || session.end.isNullOrEmpty()) continue
                val entity = HBookmarkEntity()
                entity.type = 4
                // toLong throws NumberFormatException on a non-numeric string, which ends the
                // coroutine before the batch is saved.
                entity.beginSyncTime = session.start.toLong()
                entity.endSyncTime = session.end.toLong()
                entity.sessionId = session.sessionId
                entityList.add(entity)
            }
            // The save is skipped when every entry was filtered out.
            if (entityList.isNotEmpty()) {
                SessionCenter.getInstance(accId).bookmarkManager.saveBookmarks(entityList)
            }
        }
        AppMethodBeat.o(11845)
    }
}
