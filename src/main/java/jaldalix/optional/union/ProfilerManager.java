/*
 * Upload of the profiler's data, started by AppRuntime when the profiler package is installed; it
 * keeps the package the upload is for.
 */
package jaldalix.optional.union;

public class ProfilerManager {
    private static final ProfilerManager INSTANCE = new ProfilerManager();
    private String packageName;

    public static ProfilerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startUpload(String packageName) {
        this.packageName = packageName;
    }
}
