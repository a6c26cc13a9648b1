// Stand-in for the shaded arch core Function: a one-argument function used by Transformations.
package jaldalix.android.arch.core.util;

public interface Function<I, O> {
    O apply(I input);
}
