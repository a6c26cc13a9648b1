package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor;

/**
 * When the host's init has finished, the analytics header is filled again with what it set.
 */
public class InitInterceptorImpl implements InitInterceptor {
    @Override
    public void onInit(Context context) {
        AppLogUtils.refreshHeaderInfo();
    }
}
