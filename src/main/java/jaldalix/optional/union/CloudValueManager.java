package jaldalix.optional.union;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The cloud config values that the game reads by name.
 */
public class CloudValueManager {
    private static final CloudValueManager INSTANCE = new CloudValueManager();
    private final Gson gson = new Gson();
    private volatile JsonObject values = new JsonObject();

    public static CloudValueManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public <T> T getCloudValue(String name, Class<T> clazz) {
        JsonElement value = values.get(name);
        return value == null || value.isJsonNull() ? null : gson.fromJson(value, clazz);
    }
}
