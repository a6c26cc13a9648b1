/*
 * Supplies cloud data by combining a local DAO with a network call through NetworkBoundResource.
 * The anonymous subclass built in getCloudData provides the database read, the fetch rule, the
 * request and the save. Fetching is allowed only when the app log service reports both a device id
 * and an install id, and a fetched payload is stored with its id forced to 1. The DAO and the
 * Retrofit client are fixed at construction and shared by every resource that getCloudData
 * creates.
 */
package jaldalix.optional.union;

import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofit;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.common.host.framework.network.livedata.NetworkBoundResource;
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.base.cloud.CloudApi;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.RequestCloudData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.MutableLiveData;

public class CloudRepository implements CloudDataSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CloudRepository";
    /**
     * Wrapped copy of the caller's DAO, used for both the insert and the query.
     */
    private final RequestCloudDao dao;
    /**
     * Obtained with the gsdkDomain value read from NetworkSettingsConfig when this repository was
     * constructed.
     */
    private final IRetrofit retrofit;

    public CloudRepository(final RequestCloudDao dao) {
        this.dao = (RequestCloudDao)ZeusTransformUtils.wrapperContextForParams(dao, RequestCloudDao.class, "jaldalix.plugin.union");
        this.retrofit = (IRetrofit)((IRetrofitService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IRetrofitService.class), IRetrofitService.class, "jaldalix.plugin.union")).getRetrofit(NetworkSettingsConfig.getInstance().gsdkDomain);
    }
    
    @Override
    public LiveData<Resource<RequestCloudData>> getCloudData() {
        // A non-null PatchProxy result replaces the method body, including the resource built
        // below.
        final PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], (Object)this, CloudRepository.changeQuickRedirect, false, "c0023f992393f711fafc8cc31b18900c");
        if (patchProxyResult != null) {
            return (LiveData<Resource<RequestCloudData>>)patchProxyResult.result;
        }
        // Each call builds a new resource and returns its LiveData, so separate calls share no
        // resource state.
        return new NetworkBoundResource<RequestCloudData, CloudDataResponse>(AppExecutors.getInstance()) {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            public void saveCallResult(final CloudDataResponse response) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { response }, (Object)this, changeQuickRedirect, false, "408b4da57881f7ea83619bd92ab010d4");
                if (patchProxyResult != null) {
                    return;
                }
                this.saveCloudData(response);
            }
            
            @Override
            public boolean shouldFetch(final RequestCloudData data) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { data }, (Object)this, changeQuickRedirect, false, "d42014d584650a29a043a7a9af028604");
                if (patchProxyResult != null) {
                    return (boolean)patchProxyResult.result;
                }
                // The cached record is ignored. The decision rests only on device and install ids:
                // with both present every load fetches, and with either empty none does.
                return this.hasDeviceIds(data);
            }
            
            public void saveCloudData(final CloudDataResponse response) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { response }, (Object)this, changeQuickRedirect, false, "6ea6cd2094c98a43febf8f0871f0c6aa");
                if (patchProxyResult != null) {
                    return;
                }
                // A response without data saves nothing. The response itself must be non-null,
                // because it is read outside the try.
                if (response.cloudData != null) {
                    // Every saved record gets id 1, so each fetch writes under the same id; how an
                    // existing record is treated is up to the DAO's insert.
                    response.cloudData.id = 1;
                    try {
                        CloudRepository.this.dao.insert(response.cloudData);
                    }
                    catch (Exception ex) {
                        ALogger.e("CloudRepository", "insert failed", ex);
                    }
                }
            }
            
            public boolean hasDeviceIds(final RequestCloudData data) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { data }, (Object)this, changeQuickRedirect, false, "a54a7cc32abf55beecca4ef892772210");
                if (patchProxyResult != null) {
                    return (boolean)patchProxyResult.result;
                }
                final IAppLogService appLogService = (IAppLogService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IAppLogService.class), IAppLogService.class, "jaldalix.plugin.union");
                // Both ids must be non-empty. Null counts as empty, so a missing id blocks
                // fetching.
                return !TextUtils.isEmpty(appLogService.getDid()) && !TextUtils.isEmpty(appLogService.getIid());
            }
            
            public LiveData<RequestCloudData> loadFromDb() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], (Object)this, changeQuickRedirect, false, "5006f92ab488ad91dc0f36b25c06c5b0");
                if (patchProxyResult != null) {
                    return (LiveData<RequestCloudData>)patchProxyResult.result;
                }
                LiveData<RequestCloudData> liveData;
                MutableLiveData<RequestCloudData> data = new MutableLiveData<RequestCloudData>();
                try {
                    liveData = CloudRepository.this.dao.queryCloudData();
                }
                catch (Exception ex) {
                    ALogger.e("CloudRepository", "load from db failed", ex);
                    // On a query failure an empty MutableLiveData is returned, and nothing in this
                    // class ever sets a value on it.
                    liveData = data;
                }
                return liveData;
            }
            
            public LiveData<ApiResponse<CloudDataResponse>> createCall() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], (Object)this, changeQuickRedirect, false, "b05e6234c7ae3f2f84b07da4d45ab6f6");
                if (patchProxyResult != null) {
                    return (LiveData<ApiResponse<CloudDataResponse>>)patchProxyResult.result;
                }
                // Requests with the current unique id from UnionCoreData, read at call time rather
                // than at construction.
                return ((CloudApi) ZeusTransformUtils.preCheckCast(CloudRepository.this.retrofit.create(CloudApi.class), CloudApi.class, "jaldalix.plugin.union")).requestCloud(UnionCoreData.getInstance().getUniqueId());
            }
        }.asLiveData();
    }

}
