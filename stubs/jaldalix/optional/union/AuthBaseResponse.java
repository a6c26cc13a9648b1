// Stand-in for the open-platform auth SDK's response base (the answer the sign-in app sends back).
package jaldalix.optional.union;

public class AuthBaseResponse {
}
