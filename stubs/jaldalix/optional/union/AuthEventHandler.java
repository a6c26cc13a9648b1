// Stand-in for the open-platform auth SDK's event handler: what handleIntent reports to.
package jaldalix.optional.union;

import android.content.Intent;

public interface AuthEventHandler {
    void onRequest(AuthBaseRequest request);

    void onResponse(AuthBaseResponse response);

    void onErrorIntent(Intent intent);
}
