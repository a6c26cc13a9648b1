/*
 * Checked exception that carries only a message and has a fixed serialisation version id.
 */
package jaldalix.optional.union;

public class TrailerException extends Exception {
    private static final long serialVersionUID = 1;

    public TrailerException(String name) {
        super(name);
    }
}
