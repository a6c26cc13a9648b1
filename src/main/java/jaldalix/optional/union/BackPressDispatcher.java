package jaldalix.optional.union;

/** An activity that offers its back presses to listeners (the latest first) before handling them. */
public interface BackPressDispatcher {
    void registerOnBackListener(OnBackListener listener);

    void unregisterOnBackListener(OnBackListener listener);

    interface OnBackListener {
        /** True when the listener took the back press. */
        boolean onBackPressed();
    }
}
