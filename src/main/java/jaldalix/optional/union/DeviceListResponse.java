/*
 * Gson target whose "devices" array becomes a list of DeviceInfo2 entries.
 */
package jaldalix.optional.union;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceListResponse {
    @SerializedName("devices")
    public List<DeviceInfo2> devices;
}
