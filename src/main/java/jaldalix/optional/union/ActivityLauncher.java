package jaldalix.optional.union;

import android.content.Intent;

import jaldalix.android.support.v4.app.FragmentActivity;

/**
 * Starts an activity for its result from a FragmentActivity, through a headless
 * ActivityResultFragment; the request code is the intent's "requestCode" extra.
 */
public class ActivityLauncher {
    private final FragmentActivity activity;

    public ActivityLauncher(FragmentActivity activity) {
        this.activity = activity;
    }

    public void startForResult(Intent intent, final ActivityResultCallback callback) {
        ActivityResultFragment.Companion.launch(activity.getSupportFragmentManager(), intent,
                intent.getIntExtra("requestCode", 0), new ActivityResultFragment.ActivityResultCallback() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        callback.onActivityResult(resultCode, data);
                    }
                });
    }

    public interface ActivityResultCallback {
        void onActivityResult(int resultCode, Intent data);
    }
}
