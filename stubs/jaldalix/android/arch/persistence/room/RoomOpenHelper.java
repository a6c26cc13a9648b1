// Stand-in for the shaded Room RoomOpenHelper: the open-helper callback of a Room database.
// Creates the schema through the generated Delegate, runs the configured migrations on upgrade
// or downgrade (else drops and recreates when destructive fallback is allowed), and checks the
// schema identity hash stored in room_master_table on open.
package jaldalix.android.arch.persistence.room;

import android.database.Cursor;

import jaldalix.android.arch.persistence.db.SupportSQLiteDatabase;
import jaldalix.android.arch.persistence.db.SupportSQLiteOpenHelper;
import jaldalix.android.arch.persistence.room.migration.Migration;

import java.util.List;

public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {
    private static final String MASTER_TABLE = "room_master_table";
    private static final int MASTER_ROW_ID = 42;

    private final DatabaseConfiguration configuration;
    private final Delegate delegate;
    private final String identityHash;
    private final String legacyHash;

    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate, String identityHash,
                          String legacyHash) {
        super(delegate.version);
        this.configuration = configuration;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        delegate.createAllTables(db);
        writeIdentity(db);
        delegate.onCreate(db);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        migrate(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        migrate(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        checkIdentity(db);
        // The configuration stays referenced after opening here, whereas Room's onOpen clears it
        // once the delegate has run.
        delegate.onOpen(db);
    }

    private void migrate(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        List<Migration> path = configuration == null ? null : configuration.findMigrationPath(oldVersion, newVersion);
        if (path != null) {
            for (Migration migration : path) {
                migration.migrate(db);
            }
            delegate.validateMigration(db);
        } else if (configuration == null || !configuration.requireMigration) {
            delegate.dropAllTables(db);
            delegate.createAllTables(db);
        } else {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                    + " is necessary. Please provide a Migration in the builder or call"
                    + " fallbackToDestructiveMigration in the builder in which case Room will"
                    + " re-create all of the tables.");
        }
        writeIdentity(db);
    }

    private void writeIdentity(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + MASTER_TABLE + " (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO " + MASTER_TABLE + " (id,identity_hash) VALUES(?, ?)",
                new Object[]{MASTER_ROW_ID, identityHash});
    }

    private void checkIdentity(SupportSQLiteDatabase db) {
        String stored = "";
        Cursor tables = db.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = '" + MASTER_TABLE + "'");
        boolean hasMasterTable;
        try {
            hasMasterTable = tables.moveToFirst();
        } finally {
            tables.close();
        }
        if (hasMasterTable) {
            Cursor cursor = db.query("SELECT identity_hash FROM " + MASTER_TABLE + " WHERE id = " + MASTER_ROW_ID
                    + " LIMIT 1");
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    stored = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (!identityHash.equals(stored) && !legacyHash.equals(stored)) {
            throw new IllegalStateException("Room cannot verify the data integrity. Looks like"
                    + " you've changed schema but forgot to update the version number. You can"
                    + " simply fix this by increasing the version number.");
        }
    }

    /** Implemented by the generated database class. */
    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        protected abstract void dropAllTables(SupportSQLiteDatabase database);

        protected abstract void createAllTables(SupportSQLiteDatabase database);

        protected abstract void onOpen(SupportSQLiteDatabase database);

        protected abstract void onCreate(SupportSQLiteDatabase database);

        /** Throws if the migrated schema does not match the expected one. */
        protected abstract void validateMigration(SupportSQLiteDatabase database);
    }
}
