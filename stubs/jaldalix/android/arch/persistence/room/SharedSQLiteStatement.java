// Stand-in for the shaded Room SharedSQLiteStatement: compiles createQuery() once and reuses the
// statement; a caller that finds it in use gets a freshly compiled one.
package jaldalix.android.arch.persistence.room;

import jaldalix.android.arch.persistence.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSQLiteStatement {
    private final RoomDatabase database;
    private final AtomicBoolean inUse = new AtomicBoolean(false);
    private volatile SupportSQLiteStatement shared;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    protected abstract String createQuery();

    public SupportSQLiteStatement acquire() {
        if (inUse.compareAndSet(false, true)) {
            if (shared == null) {
                shared = database.compileStatement(createQuery());
            }
            return shared;
        }
        return database.compileStatement(createQuery());
    }

    public void release(SupportSQLiteStatement statement) {
        if (statement == shared) {
            inUse.set(false);
        }
    }
}
