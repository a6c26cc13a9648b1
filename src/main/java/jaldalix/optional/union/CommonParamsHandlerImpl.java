package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-in's common params on the host's requests: the union mode and the logged-in account.
 */
public class CommonParamsHandlerImpl implements IPluginContext.NetUtils.ICommonParamsHandler {
    @Override
    public Map<String, String> getCommonParams() {
        UnionCoreData data = UnionCoreData.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("union_mode", String.valueOf(data.getPlatformId()));
        params.put("sdk_open_id", data.getOpenId() == null ? "" : data.getOpenId());
        return params;
    }
}
