/* Keeps the user and device GameProtect was told about, for the security reports. */
package jaldalix.optional.union;

public class UserInfoReporter {
    private static final UserInfoReporter INSTANCE = new UserInfoReporter();
    public String uid;
    public String deviceId;
    public String channel;

    public static UserInfoReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(String uid) {
        this.uid = uid;
    }

    public synchronized void track(String deviceId, String channel) {
        this.deviceId = deviceId;
        this.channel = channel;
    }
}
