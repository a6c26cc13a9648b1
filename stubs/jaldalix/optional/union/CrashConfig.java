/* Stand-in for the crash SDK's config (CrashConfig); the plug-in calls none of its members. */
package jaldalix.optional.union;

public class CrashConfig {
}
