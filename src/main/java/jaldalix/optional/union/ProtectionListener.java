/*
 * Callback contract for a protection flow, with idle, shown and agreed states passed through
 * onStatus.
 */
package jaldalix.optional.union;

public interface ProtectionListener {
    int STATE_IDLE = 0;
    int STATE_SHOWN = 1;
    int STATE_AGREED = 2;

    void onShow();

    void onStatus(int state);

    void onMessage(String message);

    void onResult(boolean isSuccess, String message);
}
