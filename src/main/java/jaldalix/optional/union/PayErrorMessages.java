package jaldalix.optional.union;

/**
 * The message a pay is refused with when no user is logged in.
 */
public class PayErrorMessages {
    private static final PayErrorMessages INSTANCE = new PayErrorMessages();

    public final String message = "please log in before paying";

    public static PayErrorMessages getInstance() {
        return INSTANCE;
    }
}
