/* Base of the crash and dump services: both are switched on while the crash part is present. */
package jaldalix.optional.union;

public class BaseService {
    public boolean isEnabled() {
        return UnionInitializer.isSdkPresent();
    }

    public boolean isSupported() {
        return UnionInitializer.isSdkPresent();
    }
}
