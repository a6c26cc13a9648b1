// Stand-in for the sign-in service's device authorisation answer: the code a device login sends on.
package jaldalix.optional.union;

import com.google.gson.annotations.SerializedName;

public class DeviceAuthResponse extends NetworkResponse {
    @SerializedName("auth_code")
    public String authCode;
}
