// Stand-in for the sign-in service's SMS-code check answer: the token a phone login sends on.
package jaldalix.optional.union;

import com.google.gson.annotations.SerializedName;

public class VerifyResponse extends NetworkResponse {
    @SerializedName("token")
    public String token;
}
