package jaldalix.optional.union;

/**
 * Whether a bridge call may use a bridge method. The bridge methods declare no privilege level, so
 * every call that comes from a page (one with a context) has the privilege.
 */
public class BridgePrivileges {
    public static final BridgePrivileges instance = new BridgePrivileges();

    public boolean hasPrivilege(BridgeContext bridgeContext) {
        return bridgeContext != null;
    }
}
