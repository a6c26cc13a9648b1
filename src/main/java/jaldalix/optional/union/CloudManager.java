package jaldalix.optional.union;

/**
 * Feature switches taken from the cloud config. The stand-alone phone login is off while no cloud
 * config has been loaded or the value is missing.
 */
public class CloudManager {

    public static final String KEY_STAND_ALONE_PHONE_LOGIN = "stand_alone_phone_login";

    private static final CloudManager INSTANCE = new CloudManager();

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    private CloudManager() {
    }

    /**
     * Read from the cloud config on every call, so a refreshed config is seen at once.
     */
    public boolean isStandAlonePhoneLoginEnabled() {
        Boolean enabled = CloudValueManager.getInstance().getCloudValue(KEY_STAND_ALONE_PHONE_LOGIN, Boolean.class);
        return enabled != null && enabled;
    }
}
