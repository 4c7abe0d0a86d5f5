package db.error;

import com.netease.nimlib.g.b.b;

import net.sqlcipher.DatabaseErrorHandler;

/**
 * Holds the store and database path given at construction. Both fields are final.
 */
public final class DbErrorHandler implements DatabaseErrorHandler {

    public final b store;
    public final String path;

    public DbErrorHandler(b store, String path) {
        this.store = store;
        this.path = path;
    }

}
