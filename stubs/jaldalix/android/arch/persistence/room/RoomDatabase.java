// Stand-in for the shaded Room RoomDatabase: base of the generated <Name>_Impl database class.
// Owns the open helper and the InvalidationTracker; transactions go through it so that observers
// of changed tables are told once the outermost transaction ends.
package jaldalix.android.arch.persistence.room;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import jaldalix.android.arch.persistence.db.SupportSQLiteDatabase;
import jaldalix.android.arch.persistence.db.SupportSQLiteOpenHelper;
import jaldalix.android.arch.persistence.db.SupportSQLiteQuery;
import jaldalix.android.arch.persistence.db.SupportSQLiteStatement;
import jaldalix.android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import jaldalix.android.arch.persistence.room.migration.Migration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class RoomDatabase {
    /** Set by the generated onOpen. */
    protected volatile SupportSQLiteDatabase mDatabase;
    /** Callbacks the generated code runs on create and open; none are registered here, so null. */
    protected List<Callback> mCallbacks;

    private SupportSQLiteOpenHelper openHelper;
    private InvalidationTracker invalidationTracker;

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    protected abstract InvalidationTracker createInvalidationTracker();

    public abstract void clearAllTables();

    void init(DatabaseConfiguration configuration) {
        invalidationTracker = createInvalidationTracker();
        openHelper = createOpenHelper(configuration);
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    public InvalidationTracker getInvalidationTracker() {
        return invalidationTracker;
    }

    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        invalidationTracker.internalInit(db);
    }

    public void assertNotMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since"
                    + " it may potentially lock the UI for a long period of time.");
        }
    }

    /**
     * Does not call assertNotMainThread, unlike the library's query, compileStatement and
     * beginTransaction, so these run on any thread here.
     */
    public Cursor query(SupportSQLiteQuery query) {
        return openHelper.getWritableDatabase().query(query);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return openHelper.getWritableDatabase().compileStatement(sql);
    }

    public void beginTransaction() {
        openHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        openHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        SupportSQLiteDatabase db = openHelper.getWritableDatabase();
        db.endTransaction();
        if (!db.inTransaction()) {
            // Refreshes synchronously on the thread that ended the transaction, while the library
            // schedules the refresh on a background executor.
            invalidationTracker.refresh(db);
        }
    }

    public abstract static class Callback {
        public void onCreate(SupportSQLiteDatabase db) {
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    /**
     * Has no allowMainThreadQueries or addCallback, unlike the library's builder.
     */
    public static class Builder<T extends RoomDatabase> {
        private final Class<T> databaseClass;
        private final String name;
        private final Context context;
        private final List<Migration> migrations = new ArrayList<>();
        private boolean requireMigration = true;

        Builder(Context context, Class<T> databaseClass, String name) {
            this.context = context;
            this.databaseClass = databaseClass;
            this.name = name;
        }

        public Builder<T> addMigrations(Migration... added) {
            migrations.addAll(Arrays.asList(added));
            return this;
        }

        /** When no migration path exists, drop and recreate all tables instead of failing. */
        public Builder<T> fallbackToDestructiveMigration() {
            requireMigration = false;
            return this;
        }

        public T build() {
            if (context == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            if (databaseClass == null) {
                throw new IllegalArgumentException("Must provide an abstract class that extends RoomDatabase");
            }
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, name,
                    new FrameworkSQLiteOpenHelperFactory(), migrations, requireMigration);
            T database = Room.createImplementation(databaseClass);
            database.init(configuration);
            return database;
        }
    }
}
