package jaldalix.optional.union;

import android.content.Context;

import com.volcengine.zeus.transform.ZeusTransformUtils;

/**
 * Resolves a plug-in string resource through the app context held by UnionCoreData.
 */
public class StringResolver {

    private StringResolver() {
    }

    /**
     * Returns "" when there is no context yet or the id is not a string resource, so it is safe
     * in field initialisers of settings classes.
     */
    public static String resolve(int resId) {
        Context context = UnionCoreData.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            return ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getString(resId);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
