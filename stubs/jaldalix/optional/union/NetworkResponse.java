// Stand-in for the sign-in service's answer (passport): whether it succeeded, and why not.
package jaldalix.optional.union;

import com.google.gson.annotations.SerializedName;

public class NetworkResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("description")
    public String errorMessage;
}
