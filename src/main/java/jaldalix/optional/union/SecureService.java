package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.secure.api.ISecureService;

import org.json.JSONObject;

/**
 * Sends a risk report for an account scene (login, pay ...) with the user it concerns.
 */
public class SecureService implements ISecureService {
    private int userType;
    private String openId = "";

    @Override
    public void reportNow(String scene) {
        JSONObject params = new JSONObject();
        try {
            params.put("scene", scene);
            params.put("user_type", userType);
            params.put("sdk_open_id", openId);
        } catch (Exception ignored) {
        }
        UnionCoreData.getInstance().sendLogEvent("secure_report", params);
    }

    @Override
    public void setUserInfo(int userType, String openId) {
        this.userType = userType;
        this.openId = openId == null ? "" : openId;
    }
}
