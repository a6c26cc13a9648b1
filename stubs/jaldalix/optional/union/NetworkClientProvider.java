// Stand-in for the sign-in service's entry: hands out its client.
package jaldalix.optional.union;

import android.content.Context;

public class NetworkClientProvider {
    private static final NetworkClient CLIENT = new NetworkClient();

    public static NetworkClient getClient(Context context) {
        return CLIENT;
    }

    public static NetworkClient get(Context context) {
        return CLIENT;
    }
}
