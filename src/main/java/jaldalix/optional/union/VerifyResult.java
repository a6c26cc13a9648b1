package jaldalix.optional.union;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The data part of a real-name verification answer. step tells what comes next (AuthStep wire
 * names "self", "guardian", "confirm", "done"); a step other than "done" carries the ticket and
 * the masked name and id number that the guardian step sends on. ageType is the age band of the
 * verified identity.
 */
public class VerifyResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("step")
    public String step;

    @SerializedName("ticket")
    public String ticket;

    @SerializedName("real_name_mask")
    public String realNameMask;

    @SerializedName("id_number_mask")
    public String idNumberMask;

    @SerializedName("age_type")
    public int ageType;

    public VerifyResult() {
    }
}
