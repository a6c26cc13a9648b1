/*
 * Exposes one LiveData of cloud data that reloads on demand. refresh pushes a value into
 * requestTrigger, Transformations.switchMap reacts by asking the CloudDataSource for a new
 * LiveData, and cloudData follows that latest source. The source is wrapped once in the
 * constructor and captured by the mapping function, so every load goes through the same wrapped
 * instance.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.RequestCloudData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.core.util.Function;
import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.MutableLiveData;
import jaldalix.android.arch.lifecycle.Transformations;

public class CloudDataLiveHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts loads. Its value carries no data; only the act of setting it matters.
     */
    private final MutableLiveData<Resource<RequestCloudData>> requestTrigger;
    /**
     * Built once in the constructor and returned unchanged by getCloudData, so observers can
     * subscribe before the first refresh.
     */
    private final LiveData<Resource<RequestCloudData>> cloudData;

    public CloudDataLiveHolder(final CloudDataSource dataSource) {
        final CloudDataSource wrappedSource = (CloudDataSource)ZeusTransformUtils.wrapperContextForParams(dataSource, CloudDataSource.class, "jaldalix.plugin.union");
        requestTrigger = (MutableLiveData<Resource<RequestCloudData>>)new MutableLiveData();
        cloudData = (LiveData<Resource<RequestCloudData>>) Transformations.switchMap((LiveData)requestTrigger, (Function)new Function<Resource<RequestCloudData>, LiveData<Resource<RequestCloudData>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            public LiveData<Resource<RequestCloudData>> apply(final Resource<RequestCloudData> trigger) {
                Object patchProxyResult;
                patchProxyResult = PatchProxy.proxy(new Object[] { trigger }, (Object)this, changeQuickRedirect, false, "a92b5050cb9d050b292e3b07d8724321");
                if (patchProxyResult != null) {
                    return (LiveData<Resource<RequestCloudData>>)((PatchProxyResult)patchProxyResult).result;
                }
                // The trigger value is forwarded, but loadCloudData ignores it.
                return this.loadCloudData(trigger);
            }
            
            public LiveData<Resource<RequestCloudData>> loadCloudData(final Resource<RequestCloudData> trigger) {
                Object patchProxyResult;
                patchProxyResult = PatchProxy.proxy(new Object[] { trigger }, (Object)this, changeQuickRedirect, false, "18619dbeb7413213fe73f8c8315210cc");
                if (patchProxyResult != null) {
                    return (LiveData<Resource<RequestCloudData>>)((PatchProxyResult)patchProxyResult).result;
                }
                // Each call asks the source for a new LiveData. With CloudRepository, that means a
                // new NetworkBoundResource.
                final LiveData<Resource<RequestCloudData>> liveData = wrappedSource.getCloudData();
                return liveData;
            }
        });
    }
    
    public void refresh() {
        final PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], (Object)this, CloudDataLiveHolder.changeQuickRedirect, false, "18a6d55f56e7fb51c9700a48eab5dbe0");
        if (patchProxyResult != null) {
            return;
        }
        // Null is enough because the mapping function never reads the trigger value; each setValue
        // starts another load.
        this.requestTrigger.setValue((Resource<RequestCloudData>)null);
    }
    
    public LiveData<Resource<RequestCloudData>> getCloudData() {
        return this.cloudData;
    }
}
