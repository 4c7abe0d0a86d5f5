/*
 * Reacts to corruption of an SQLCipher database by closing the handle and deleting the file at the
 * path given at construction.
 */
package db.error;

import com.netease.nimlib.g.b.b;

import net.sqlcipher.DatabaseErrorHandler;
import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;

public final class DbErrorHandler implements DatabaseErrorHandler {

    public final b store;
    public final String path;

    public DbErrorHandler(b store, String path) {
        this.store = store;
        this.path = path;
    }

    /**
     * Closes the corrupt database and deletes its file at path.
     */
    @Override
    public void onCorruption(SQLiteDatabase db) {
        db.close();
        // Closing first releases the open handle before the file is removed.
        new File(path).delete();
    }

}
