/*
 * Describes one signed-in device, parsed by Gson from the JSON keys named in the annotations, and
 * can ask the account service to sign that device out. logout looks up IAccountService through
 * ServiceManager and passes bdDid. It hands back the service's LiveData, so the caller observes
 * the response instead of receiving it synchronously.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.Response;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.api.IAccountService;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.LiveData;

public class DeviceInfo2 {
    public static ChangeQuickRedirect patchRedirect;

    @SerializedName("name")
    public String deviceName;

    @SerializedName("bd_did")
    public String bdDid;

    @SerializedName("is_current")
    public boolean isCurrent;

    /**
     * Parsed into an int, so the JSON number must fit in 32 bits; a missing key leaves 0.
     */
    @SerializedName("login_time")
    public int loginTime;

    public LiveData<ApiResponse<Response<Object>>> logout(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ddc38fed8d21ce4fc0e801a6bdcb648b");
        if (result != null) {
            return (LiveData) result.result;
        }
        return ((IAccountService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IAccountService.class), IAccountService.class, "jaldalix.plugin.union")).logoutDevice(this.bdDid);
    }
}
