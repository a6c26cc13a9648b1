// Stand-in for the shaded arch SupportSQLiteQuery: SQL text plus its arguments, bound onto the
// platform program that runs it.
package jaldalix.android.arch.persistence.db;

import android.database.sqlite.SQLiteProgram;

public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SQLiteProgram program);
}
