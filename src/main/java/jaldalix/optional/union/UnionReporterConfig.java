package jaldalix.optional.union;

/**
 * Settings of UnionReporter; it holds none yet.
 */
public class UnionReporterConfig {
}
