// Stand-in for the shaded Room DatabaseConfiguration: what RoomDatabase.Builder collected, handed
// to the generated createOpenHelper and to RoomOpenHelper.
package jaldalix.android.arch.persistence.room;

import android.content.Context;

import jaldalix.android.arch.persistence.db.SupportSQLiteOpenHelper;
import jaldalix.android.arch.persistence.room.migration.Migration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseConfiguration {
    public final Context context;
    /** Database file name; null means an in-memory database. */
    public final String name;
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    /** False after fallbackToDestructiveMigration(): a missing migration then recreates the tables. */
    public final boolean requireMigration;
    private final List<Migration> migrations;

    DatabaseConfiguration(Context context, String name, SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory,
                          List<Migration> migrations, boolean requireMigration) {
        this.context = context;
        this.name = name;
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        this.migrations = Collections.unmodifiableList(new ArrayList<>(migrations));
        this.requireMigration = requireMigration;
    }

    /**
     * Chain of migrations from one version to another, taking the longest step available at each
     * version (a later-added migration wins over an earlier one with the same versions); null if
     * there is none.
     */
    List<Migration> findMigrationPath(int from, int to) {
        boolean upgrade = to > from;
        List<Migration> path = new ArrayList<>();
        int current = from;
        while (current != to) {
            Migration best = null;
            for (Migration migration : migrations) {
                int end = migration.endVersion;
                if (migration.startVersion != current
                        || (upgrade ? end <= current || end > to : end >= current || end < to)) {
                    continue;
                }
                if (best == null || (upgrade ? end >= best.endVersion : end <= best.endVersion)) {
                    best = migration;
                }
            }
            if (best == null) {
                return null;
            }
            path.add(best);
            current = best.endVersion;
        }
        return path;
    }
}
