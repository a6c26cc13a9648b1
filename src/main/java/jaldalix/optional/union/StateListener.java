package jaldalix.optional.union;

/**
 * Listens for state changes.
 */
public interface StateListener {
    /**
     * enable holds the new state: true when enabled, false when disabled.
     */
    void onStateChanged(boolean enable);
}
