/*
 * Activity base for the plugin that pins text scaling and wraps intents. getResources resets
 * fontScale to 1.0 on each call, so text ignores the system font-size setting. getIntent turns a
 * host intent into a plugin intent through IntentHelper and stores it with setIntent.
 * getPluginPkgName reports the plugin package.
 */
package jaldalix.optional.union;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.activity.GeneratePluginAppCompatActivity;

public class PluginActivity extends GeneratePluginAppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Resources getResources() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "05f86e184bd6e29d3aed0337462ac68d");
        if (proxy != null) {
            return (Resources) proxy.result;
        }
        Resources resources = super.getResources();
        try {
            Configuration cfg = resources.getConfiguration();
            // The configuration is only updated when the scale differs; for example, a scale of
            // 1.3 becomes 1.0. Any exception is swallowed and the resources are still returned.
            if (cfg.fontScale != 1.0f) {
                cfg.fontScale = 1.0f;
                resources.updateConfiguration(cfg, resources.getDisplayMetrics());
            }
        } catch (Exception e) {
        }
        return resources;
    }

    public String getPluginPkgName() {
        return "jaldalix.plugin.union";
    }


    @Override
    public Intent getIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fc2b87a5829f1eb78e6cbd67db63af99");
        if (proxy != null) {
            return (Intent) proxy.result;
        }
        Intent intent = super.getIntent();
        if (intent != null) {
            //如果当前intent不是插件intent，则为外部设置的宿主intent
            if (!IntentHelper.isPluginIntent(intent)) {
                //需要将宿主的intent包装为插件intent
                intent = IntentHelper.wrapIntent(intent);
                // Stored so that later calls receive the wrapped intent from super.getIntent.
                setIntent(intent);
            }
        }
        return intent;
    }
}
