package jaldalix.optional.union;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.api.IAccountService;
import com.bytedance.ttgame.tob.optional.union.account.impl.health.HealthService;

import jaldalix.plugin.union.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The play clock of the logged-in account. The anti-addiction state that a login posts starts it;
 * from then on HealthService is started every health refresh time (HealthInfoManager) to report
 * the time played since the last report, until the account is logged out. Each anti-addiction
 * state, the login's or the server's answer to a report, shows its notice: operation 1 tells the
 * minutes left to play, operation 2 that the play time is used up; 0 needs none.
 */
public class PlayDurationManager {
    private static final int REPORT = 1;

    private static final PlayDurationManager INSTANCE = new PlayDurationManager();

    public static PlayDurationManager getInstance() {
        return INSTANCE;
    }

    private final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        report();
        return true;
    });
    private long countedUntil;

    private PlayDurationManager() {
        EventBus.getDefault().register(this);
    }

    /** The seconds played since the last call (or since the clock started). */
    public synchronized int getDuration() {
        long now = SystemClock.elapsedRealtime();
        int duration = (int) ((now - countedUntil) / 1000);
        countedUntil += duration * 1000L;
        return duration;
    }

    /**
     * A login posts its user id before its anti-addiction state: a report still waiting belongs to
     * the last login, so the state starts the clock anew.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(UidHolder holder) {
        handler.removeMessages(REPORT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAntiAddiction(AntiAddictionResponse.AntiAddictionData data) {
        // No report waiting: a login has just started the clock.
        if (!handler.hasMessages(REPORT)) {
            synchronized (this) {
                countedUntil = SystemClock.elapsedRealtime();
            }
            handler.sendEmptyMessageDelayed(REPORT, HealthInfoManager.getInstance().getHealthRefreshTime() * 1000L);
        }
        Context context = UnionCoreData.getInstance().getContext();
        String notice = data.operation == 1 ? context.getString(R.string.union_health_time_left, Math.max(0, data.maxTime - data.accumuTime) / 60)
                : data.operation == 2 ? context.getString(R.string.union_health_time_used_up) : null;
        if (notice != null) {
            ServiceManager.getService(IAccountService.class).healthWarning(context, notice);
        }
    }

    private void report() {
        if (!LoginDelegate.getInstance().isLoggedIn()) {
            return;
        }
        Context context = UnionCoreData.getInstance().getContext();
        context.startService(new Intent(context, HealthService.class));
        handler.sendEmptyMessageDelayed(REPORT, HealthInfoManager.getInstance().getHealthRefreshTime() * 1000L);
    }
}
