/*
 * Base fragment that, once its view exists, finds the NavController registered for an enclosing
 * container view. It then passes that controller's parameter map to an optional DataListener.
 * setDataListener must be called before onViewCreated, because the map is delivered only there.
 * Subclasses reach navigation through getNavController.
 */
package jaldalix.optional.union;

import android.os.Bundle;
import android.view.View;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.fragment.ZeusFragmentV4;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.HashMap;

public class NavigationFragment extends ZeusFragmentV4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NavigationFragment";
    private NavController navController;
    private NavigationFragment.DataListener dataListener;

    public NavigationFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "a2282420b6cca7d669c047f9e7986a08") != null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.navController = NavigationUtils.find(view);
        if (this.navController == null) {
            ALogger.w("NavigationFragment", "warning: null fragment navigation controller");
            // Fallback controller with no manager: its navigation calls only log, and its params
            // map starts empty, so the listener still receives a non-null map.
            this.navController = new NavController(null, 0);
        }

        if (this.dataListener != null) {
            // The live map is passed, so values the previous screen stored with putParam arrive
            // here.
            HashMap<String, Object> params = this.navController.getParams();
            this.dataListener.onData(params);
        }

    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ef2ae5f32649b6d16eb1121b7e71a729") != null) {
            return;
        }
        super.onStart();
    }


    /**
     * Returns null until onViewCreated has run.
     */
    public NavController getNavController() {
        return this.navController;
    }

    public void setDataListener(NavigationFragment.DataListener dataListener) {
        if (PatchProxy.proxy(new Object[]{dataListener}, this, changeQuickRedirect, false, "1596acbbf085a8ae1ca0db68fca60364") != null) {
            return;
        }
        this.dataListener = (NavigationFragment.DataListener) ZeusTransformUtils.wrapperContextForParams(dataListener, NavigationFragment.DataListener.class, "jaldalix.plugin.union");
    }

    /**
     * Returns the plugin package name used throughout this module's ZeusTransformUtils calls.
     */
    public static String _GET_PLUGIN_PKG() {
        return "jaldalix.plugin.union";
    }


    public interface DataListener {
        void onData(HashMap<String, Object> params);
    }
}
