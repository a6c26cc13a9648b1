// Stand-in for the open-platform auth SDK's request base (a request another app sends in).
package jaldalix.optional.union;

public class AuthBaseRequest {
}
