/*
 * Two public string name constants, with no behaviour.
 */
package jaldalix.optional.union;

public final class NameConstants {
    public static final String PLUGIN_NAME = "plugin";
    public static final String DEFAULT_NAME = "default";
}
