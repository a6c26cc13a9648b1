// Stand-in for the shaded arch SupportSQLiteDatabase: the database operations Room code uses.
package jaldalix.android.arch.persistence.db;

import android.database.Cursor;

public interface SupportSQLiteDatabase {
    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    Cursor query(String sql);

    Cursor query(SupportSQLiteQuery query);

    SupportSQLiteStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    /** True if the calling thread has an open transaction. */
    boolean inTransaction();
}
