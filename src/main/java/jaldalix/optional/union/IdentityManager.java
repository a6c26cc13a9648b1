package jaldalix.optional.union;

/**
 * The identity (real-name) verification type of the game, taken from the cloud config value
 * "identity_type". 0 while no cloud config has been loaded.
 */
public class IdentityManager {

    public static final String CLOUD_KEY = "identity_type";

    private static final IdentityManager INSTANCE = new IdentityManager();

    public static IdentityManager getInstance() {
        return INSTANCE;
    }

    private IdentityManager() {
    }

    /**
     * Read from the cloud config on every call, so a refreshed config is seen at once.
     */
    public int getIdentityType() {
        Integer type = CloudValueManager.getInstance().getCloudValue(CLOUD_KEY, Integer.class);
        return type == null ? 0 : type;
    }
}
