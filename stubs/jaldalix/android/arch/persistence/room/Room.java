// Stand-in for the shaded Room entry point: databaseBuilder returns a RoomDatabase.Builder whose
// build() instantiates the generated class <DatabaseClass>_Impl by name.
package jaldalix.android.arch.persistence.room;

import android.content.Context;

public class Room {
    private Room() {
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass,
                                                                                 String name) {
        if (name == null || name.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name.");
        }
        return new RoomDatabase.Builder<>(context, klass, name);
    }

    static <T extends RoomDatabase> T createImplementation(Class<T> klass) {
        Package pkg = klass.getPackage();
        String packageName = pkg == null ? "" : pkg.getName();
        String simpleName = packageName.isEmpty() ? klass.getName() : klass.getName().substring(packageName.length() + 1);
        String implName = (packageName.isEmpty() ? "" : packageName + ".") + simpleName.replace('$', '_') + "_Impl";
        try {
            // The generated class is loaded through the database class's own class loader, while
            // the library calls Class.forName with the caller's loader.
            Class<?> impl = Class.forName(implName, true, klass.getClassLoader());
            return klass.cast(impl.getDeclaredConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + klass.getName() + ". "
                    + implName + " does not exist", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to create an instance of " + implName, e);
        }
    }
}
