/*
 * Single-method interface that maps a Context to a name string.
 */
package jaldalix.optional.union;

import android.content.Context;

public interface NameResolver {
    String resolveName(Context context);
}
