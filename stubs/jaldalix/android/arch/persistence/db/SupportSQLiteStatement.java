// Stand-in for the shaded arch SupportSQLiteStatement: a compiled statement with 1-based bindings.
package jaldalix.android.arch.persistence.db;

import java.io.Closeable;

public interface SupportSQLiteStatement extends Closeable {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindString(int index, String value);

    /** Runs an INSERT and returns the new row id, or -1 on failure. */
    long executeInsert();

    /** Runs an UPDATE or DELETE and returns the number of rows changed. */
    int executeUpdateDelete();
}
