package jaldalix.optional.union;

import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录记录映射工具类
 * 将 List<LoginRecord> 转换为 Map<passportId, LoginRecord>
 */
public class LoginRecordMapper {

    /**
     * 将登录记录列表转换为以 passportId 为 key 的映射表
     * @param loginRecordList 登录记录列表
     * @return 以 passportId 为 key 的 Map
     */
    @SuppressWarnings("unchecked")
    public static Map<Long, LoginRecord> indexByPassportUid(List<LoginRecord> loginRecordList) {
        // A null or empty list gives a new, empty HashMap.
        loginRecordList = (List<LoginRecord>) ZeusTransformUtils.wrapperContextForParams(loginRecordList, List.class, "jaldalix.plugin.union");
        Map<Long, LoginRecord> passportUidMap = new HashMap<>();
        if (loginRecordList == null || loginRecordList.isEmpty()) {
            return passportUidMap;
        }
        
        // Records sharing a passportUid overwrite each other, so the last one in list order is
        // kept.
        for (Object item : loginRecordList) {
            LoginRecord record = (LoginRecord) ZeusTransformUtils.preCheckCast(item, LoginRecord.class, "jaldalix.plugin.union");
            passportUidMap.put(record.passportUid, record);
        }
        return passportUidMap;
    }
}
