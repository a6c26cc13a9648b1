/* Stand-in for the crash SDK's data collector type (CrashDataCollector); the plug-in calls none of its members. */
package jaldalix.optional.union;

public interface CrashDataCollector {
}
