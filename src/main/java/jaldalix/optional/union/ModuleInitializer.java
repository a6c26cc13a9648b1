/* Start-up hook of the security part's modules; they need nothing from the context yet. */
package jaldalix.optional.union;

import android.content.Context;

public class ModuleInitializer {
    public static void init(Context context) {
    }
}
