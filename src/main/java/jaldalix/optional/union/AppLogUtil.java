/*
 * Static helpers that each fetch IAppLogService from ServiceManager on every call, pass it through
 * ZeusTransformUtils.preCheckCast under the "jaldalix.plugin.union" tag and return its device id,
 * install id or user id. Nothing is cached, so each call reflects the service's current value.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class AppLogUtil {

    public static String getDid2() {
        return ((IAppLogService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IAppLogService.class),
                IAppLogService.class, "jaldalix.plugin.union")).getDid();
    }

    public static String getIid2() {
        return ((IAppLogService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IAppLogService.class),
                IAppLogService.class, "jaldalix.plugin.union")).getIid();
    }

    public static String getUserId() {
        return ((IAppLogService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IAppLogService.class),
                IAppLogService.class, "jaldalix.plugin.union")).getUserID();
    }
}
