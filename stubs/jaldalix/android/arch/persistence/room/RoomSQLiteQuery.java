// Stand-in for the shaded Room RoomSQLiteQuery: a query with 1-based arguments (unbound ones are
// NULL) that a RoomDatabase can run. acquire() makes a new one each time; release() clears it.
package jaldalix.android.arch.persistence.room;

import android.database.sqlite.SQLiteProgram;

import jaldalix.android.arch.persistence.db.SupportSQLiteQuery;

import java.util.Arrays;

public class RoomSQLiteQuery implements SupportSQLiteQuery {
    private final String sql;
    private final Object[] args;

    private RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SQLiteProgram program) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else {
                program.bindString(i + 1, (String) arg);
            }
        }
    }

    public void release() {
        Arrays.fill(args, null);
    }
}
