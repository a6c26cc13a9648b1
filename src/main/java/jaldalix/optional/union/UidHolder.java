/*
 * Wraps a single long id that the constructor sets and that is only read afterwards.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;

public class UidHolder {
    public static ChangeQuickRedirect patchRedirect;
    private long id;

    public UidHolder(long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }
}
