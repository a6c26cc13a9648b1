package jaldalix.optional.union;

/** Hears when the system bars come back (onShow) and when the screen is immersive again (onRestore). */
public interface ImmersiveListener {
    void onRestore();

    void onShow();
}
