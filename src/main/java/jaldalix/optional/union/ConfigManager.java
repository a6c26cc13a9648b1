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
}
