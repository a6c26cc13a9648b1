package jaldalix.optional.union;

/**
 * Why an authorisation failed.
 */
public class LoginError {
    public String code;
    public String message;
}
