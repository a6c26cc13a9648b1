/*
 * Singleton held in a nested holder class. Its init passes the given context through
 * ZeusTransformUtils with the plugin id and hands the result to a new NetworkChangeMonitor.
 * StateListener declares success and failure callbacks.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.volcengine.zeus.transform.ZeusTransformUtils;

public class PluginEntry {

    public static PluginEntry getInstance() {
        return PluginEntry.SingletonHolder.INSTANCE;
    }

    public void init(Context context){
        Context safeContext = (Context) ZeusTransformUtils.wrapperContextForParams(context,Context.class,"jaldalix.plugin.union");
        new NetworkChangeMonitor(safeContext);
    }

    public interface StateListener{

        void onSuccess();

        void onFailure();
    }

    public static final class SingletonHolder{
        private static final PluginEntry INSTANCE = new PluginEntry();

    }

}
