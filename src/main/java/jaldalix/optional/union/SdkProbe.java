/*
 * Marker class UnionInitializer.isSdkPresent loads to learn whether the crash and dump part ships
 * with the plug-in.
 */
package jaldalix.optional.union;

public class SdkProbe {
}
