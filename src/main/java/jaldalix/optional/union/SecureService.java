package jaldalix.optional.union;

import android.app.Activity;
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

    /**
     * The security check-code popup belongs to the maker's security service, which is not part of
     * this plug-in: no popup is shown and the check ends unpassed.
     */
    @Override
    public void popCheckCode(Activity activity, Object config, String session, int scene, ProtectionListener listener) {
        listener.onResult(false, "check code is not available");
    }

    @Override
    public void closeCheckCode() {
    }
}
