// Stand-in for the shaded Room Migration: moves a database from startVersion to endVersion.
package jaldalix.android.arch.persistence.room.migration;

import jaldalix.android.arch.persistence.db.SupportSQLiteDatabase;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    /** Runs inside the upgrade transaction; must not open or end transactions itself. */
    public abstract void migrate(SupportSQLiteDatabase database);
}
