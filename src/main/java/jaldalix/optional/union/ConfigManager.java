package jaldalix.optional.union;

/**
 * Values of the game's config.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public int getGameType() {
        return UnionCoreData.getInstance().getGameConfig().gameType;
    }

    public String getBusinessLabel() {
        return UnionCoreData.getInstance().getGameConfig().businessLabel;
    }

    /** Whether the host's network library is there (the security part's requests then go through it). */
    public boolean isEnabled() {
        try {
            Class.forName("com.bytedance.ttnet.utils.RetrofitUtils");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
