// Stand-in for the host's monitor service (performance and error logs).
package com.bytedance.ttgame.tob.common.host.base.api.monitor;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import org.json.JSONObject;

public interface IMonitorService extends IService {
    void monitorCommonLog(String logType, JSONObject logExtra);
}
