package app.db

import android.content.Context
import com.velvatra.hermes.db.HDataBase

/**
 * Holds the Hermes database of the account that is logged in: init opens (or creates) the
 * account's HDataBase, reset closes it.
 */
open class BaseDbManager {
    protected val TAG = "HERMES_DB"

    var database: HDataBase? = null
        private set

    open fun init(context: Context, accId: String, uid: String?) {
        database = HDataBase.createDatabase(context, accId, uid)
    }

    open fun reset() {
        database?.close()
        database = null
    }
}
