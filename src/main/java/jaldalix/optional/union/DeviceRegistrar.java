/* Registers the device with the security part: keeps the app, device and channel it was given. */
package jaldalix.optional.union;

import android.content.Context;

public class DeviceRegistrar {
    public static String appId;
    public static String deviceId;
    public static String channel;

    public static synchronized void register(Context context, String appId, String deviceId, String channel) {
        DeviceRegistrar.appId = appId;
        DeviceRegistrar.deviceId = deviceId;
        DeviceRegistrar.channel = channel;
    }
}
