package jaldalix.optional.union;

/**
 * One pending call from a web page to a bridge method; the method answers it once through
 * callback.
 */
public interface BridgeContext {
    void callback(BridgeResponse response);
}
