/* Stand-in for the crash monitor's reporter (Reporter); the plug-in calls none of its members. */
package jaldalix.optional.union;

public class Reporter {
}
