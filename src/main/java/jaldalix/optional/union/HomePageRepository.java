/*
 * Loads the drawer home information as LiveData through a HomePageApi built from the shared
 * Retrofit service. The constructor resolves IRetrofitService once and creates the API for the
 * gsdkDomain taken from NetworkSettingsConfig. loadHomeInfo then only chooses a request argument
 * from its flag. The response body is typed as DrawerTabConfig.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.Response;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofit;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.floating.impl.drawer.main.HomePageApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.LiveData;

public class HomePageRepository {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields stay null when ServiceManager returns no IRetrofitService.
     */
    private IRetrofit retrofit = null;
    private HomePageApi homePageApi = null;

    public HomePageRepository() {
        IRetrofitService iRetrofitService =
                (IRetrofitService) ZeusTransformUtils.preCheckCast(
                        ServiceManager.getService(IRetrofitService.class),
                        IRetrofitService.class, "jaldalix.plugin.union");
        if (iRetrofitService != null) {
            retrofit = iRetrofitService.getRetrofit(
                    NetworkSettingsConfig.getInstance().gsdkDomain);
            homePageApi = (HomePageApi) ZeusTransformUtils.preCheckCast(
                    retrofit.create(HomePageApi.class), HomePageApi.class, "jaldalix.plugin.union");
        }
    }

    /**
     * Returns the API's LiveData unchanged. force=true sends 2 to getHomeInfo and false sends 1. A
     * non-null PatchProxy result is returned in place of the request, with the flag passed as a
     * Byte of 1 or 0.
     */
    public LiveData<ApiResponse<Response<DrawerTabConfig>>> loadHomeInfo(boolean force) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "43d102e584f33f0945123b86594e519f");
        if (result != null) {
            return (LiveData) result.result;
        }
        LiveData<ApiResponse<Response<DrawerTabConfig>>> responseLiveData2;
        if (force) {
            responseLiveData2 = this.homePageApi.getHomeInfo(2);
        } else {
            responseLiveData2 = this.homePageApi.getHomeInfo(1);
        }
        return responseLiveData2;
    }
}
