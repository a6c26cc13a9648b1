package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.RequestCloudData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import jaldalix.android.arch.lifecycle.Observer;

/**
 * The cloud config values that the game reads by name: the stored cloud config, refreshed from the
 * server when the plug-in starts.
 */
public class CloudValueManager {
    private static final CloudValueManager INSTANCE = new CloudValueManager();
    private final Gson gson = new Gson();
    private volatile JsonObject values = new JsonObject();
    private CloudDataLiveHolder holder;

    public static CloudValueManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (holder == null) {
            holder = new CloudDataLiveHolder(new CloudRepository(
                    SdkDatabaseManager.getInstance().getDatabase().requestCloudDao()));
            holder.getCloudData().observeForever(new Observer<Resource<RequestCloudData>>() {
                @Override
                public void onChanged(Resource<RequestCloudData> resource) {
                    if (resource != null && resource.data != null) {
                        values = gson.toJsonTree(resource.data).getAsJsonObject();
                    }
                }
            });
        }
        holder.refresh();
    }

    public <T> T getCloudValue(String name, Class<T> clazz) {
        JsonElement value = values.get(name);
        return value == null || value.isJsonNull() ? null : gson.fromJson(value, clazz);
    }

    /** The game's logo from the cloud config, or null before it has loaded. */
    public String getLogoUrl() {
        return getCloudValue("logo_url", String.class);
    }
}
