/*
 * Declares one callback, onResult, which receives an int count.
 */
package jaldalix.optional.union;

public interface AuthCallback {
    public void onResult(int count);
}
