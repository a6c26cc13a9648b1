// Stand-in for the shaded Room InvalidationTracker: temporary triggers mark a table in a temp log
// table whenever rows of it are inserted, updated or deleted; when the outermost transaction of
// the RoomDatabase ends, the marks are read, cleared, and the observers of those tables are told.
package jaldalix.android.arch.persistence.room;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import jaldalix.android.arch.persistence.db.SupportSQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class InvalidationTracker {
    private static final String LOG_TABLE = "room_table_modification_log";
    private static final String[] TRIGGERS = {"INSERT", "UPDATE", "DELETE"};

    private final String[] tableNames;
    private final List<WeakReference<Observer>> observers = new ArrayList<>();

    public InvalidationTracker(RoomDatabase database, String... tableNames) {
        this.tableNames = new String[tableNames.length];
        for (int i = 0; i < tableNames.length; i++) {
            this.tableNames[i] = tableNames[i].toLowerCase(Locale.US);
        }
    }

    /** Registers an observer that is dropped once nothing else references it. */
    public void addWeakObserver(Observer observer) {
        for (String table : observer.tables) {
            if (!Arrays.asList(tableNames).contains(table)) {
                throw new IllegalArgumentException("There is no table with name " + table);
            }
        }
        synchronized (observers) {
            observers.add(new WeakReference<>(observer));
        }
    }

    /** Creates the temp log table and triggers on the connection; called when the database opens. */
    void internalInit(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TEMP TABLE IF NOT EXISTS " + LOG_TABLE
                + " (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
        for (int id = 0; id < tableNames.length; id++) {
            db.execSQL("INSERT OR IGNORE INTO " + LOG_TABLE + " VALUES(" + id + ", 0)");
            for (String operation : TRIGGERS) {
                db.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_" + tableNames[id]
                        + "_" + operation + "` AFTER " + operation + " ON `" + tableNames[id] + "` BEGIN UPDATE "
                        + LOG_TABLE + " SET invalidated = 1 WHERE table_id = " + id + " AND invalidated = 0; END");
            }
        }
    }

    /** Reads and clears the change marks, then notifies observers of the changed tables. */
    void refresh(SupportSQLiteDatabase db) {
        Set<String> changed = new HashSet<>();
        try {
            db.beginTransaction();
            try {
                Cursor cursor = db.query("SELECT table_id FROM " + LOG_TABLE + " WHERE invalidated = 1");
                try {
                    while (cursor.moveToNext()) {
                        changed.add(tableNames[cursor.getInt(0)]);
                    }
                } finally {
                    cursor.close();
                }
                if (!changed.isEmpty()) {
                    db.execSQL("UPDATE " + LOG_TABLE + " SET invalidated = 0 WHERE invalidated = 1");
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (SQLiteException | IllegalStateException e) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
            return;
        }
        if (changed.isEmpty()) {
            return;
        }
        List<WeakReference<Observer>> snapshot;
        synchronized (observers) {
            snapshot = new ArrayList<>(observers);
        }
        for (WeakReference<Observer> entry : snapshot) {
            Observer observer = entry.get();
            if (observer == null) {
                synchronized (observers) {
                    observers.remove(entry);
                }
                continue;
            }
            Set<String> hit = new HashSet<>();
            for (String table : observer.tables) {
                if (changed.contains(table)) {
                    hit.add(table);
                }
            }
            if (!hit.isEmpty()) {
                observer.onInvalidated(hit);
            }
        }
    }

    /** Told about changes to any of the tables it names. */
    public abstract static class Observer {
        final String[] tables;

        protected Observer(String firstTable, String... rest) {
            tables = new String[rest.length + 1];
            tables[0] = firstTable.toLowerCase(Locale.US);
            for (int i = 0; i < rest.length; i++) {
                tables[i + 1] = rest[i].toLowerCase(Locale.US);
            }
        }

        /** Called on the thread that ended the writing transaction. */
        public abstract void onInvalidated(Set<String> tables);
    }
}
