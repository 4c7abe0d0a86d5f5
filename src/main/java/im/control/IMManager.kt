/*
 * Holds the DAO wrappers for one account's database, built once per init and cleared for
 * rebuilding by reset. init first runs BaseDbManager.init, then wraps each DAO from database in
 * its own implementation class and registers a message-count metric with PerfMonitor. A repeat
 * init returns early only while initialized is true and database is non-null. reset clears the
 * flag, so the next init builds everything again.
 */
package im.control

import android.content.Context
import app.db.BaseDbManager
import app.db.dao.BookmarkDaoImpl
import app.db.dao.ConfigDaoImpl
import app.db.dao.MessageDaoImpl
import app.db.dao.SessionDaoImpl
import app.db.dao.UserInfoDaoImpl
import app.log2.HermesLogger
import app.store.dao.BookmarkDao
import app.store.dao.CommInfoDao
import app.store.dao.MessageDao
import app.store.dao.SessionDao
import app.store.dao.UserInfoDao
import app.util.PerfMonitor
import com.bx.calmelor.trace.core.AppMethodBeat

object IMManager : BaseDbManager() {
    // Callers reach this object as IMManager.instance.
    val instance: IMManager get() = this


    /**
     * These stay unassigned if database is null after super.init, and reading them then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionControl: SessionDao
    lateinit var messageControl: MessageDao
    lateinit var userInfoControl: UserInfoDao
    lateinit var commInfoControl: CommInfoDao
    lateinit var bookMarkDaoControl: BookmarkDao
    private var initialized = false

    override fun reset() {
        AppMethodBeat.i(16255);
        super.reset()
        initialized = false
        AppMethodBeat.o(16255);
    }

    override fun init(context: Context, accId: String, uid: String?) {
        // AppMethodBeat.i and AppMethodBeat.o bracket the method with the same id, and every exit
        // path, the early return included, calls o.
        AppMethodBeat.i(16248);
        HermesLogger.info(TAG, "init:" + initialized)
        if (initialized && database != null) {
            // 防止多次init
            AppMethodBeat.o(16248);
            return
        }

        super.init(context, accId, uid)
        database?.let {
            sessionControl = SessionDaoImpl(it.sessionDao())
            messageControl = MessageDaoImpl(it.messageDao())
            userInfoControl = UserInfoDaoImpl(it.userInfoDao())
            commInfoControl = ConfigDaoImpl(it.commInfoDao())
            bookMarkDaoControl = BookmarkDaoImpl(it.bookmarkDao())
        }
        initialized = true
        HermesLogger.info(TAG, "init success")
        // The count is taken inside the lambda rather than here, reading messageControl whenever
        // the lambda is invoked.
        PerfMonitor.reportLazyValue(PerfMonitor.msgCount) {
            AppMethodBeat.i(16245);
            val count = messageControl.count().toLong()
            AppMethodBeat.o(16245);
            count
        }
        AppMethodBeat.o(16248);
    }

}
