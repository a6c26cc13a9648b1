/*
 * Holds one coupon as parsed by Gson, with each field filled from the JSON key in its annotation.
 * toString prints every field. It first defers to PatchProxy through patchRedirect and builds the
 * string itself only when that call returns null.
 */
package jaldalix.optional.union;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExclusiveCoupon {
    public static ChangeQuickRedirect patchRedirect;

    @SerializedName("total")
    public int total;

    @SerializedName("id")
    public String couponId;

    @SerializedName("status")
    public int status;

    @SerializedName("discount_type")
    public int discountType;

    /**
     * Kept as a String, while the amount and type fields around it are ints.
     */
    @SerializedName("threshold")
    public String threshold;

    @SerializedName("validity_period_type")
    public int validityPeriodType;

    /**
     * The begin and end times are ints, so the JSON numbers must fit in 32 bits; a missing key
     * leaves 0.
     */
    @SerializedName("validity_begin_time")
    public int validityBeginTime;

    @SerializedName("validity_end_time")
    public int validityEndTime;

    @SerializedName("valid_period")
    public int validPeriod;

    @SerializedName("ratio_denomination")
    public int ratioDenomination;

    @SerializedName("break_denomination")
    public int breakDenomination;

    @SerializedName("description")
    public String description;

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f906120c064af43ef86271207511c430");
        if (result != null) {
            return (String) result.result;
        } else {
            // String fields are wrapped in single quotes and numbers are not. For example, total 2
            // and id a1 begin the output as ExclusiveCoupon{total=2, id='a1', status=…. A null
            // string prints as 'null'.
            return "ExclusiveCoupon{total=" + this.total + ", id='" + this.couponId + "', status=" + this.status + ", discountType=" + this.discountType + ", threshold='" + this.threshold + "', validityPeriodType=" + this.validityPeriodType + ", validityBeginTime=" + this.validityBeginTime + ", validityEndTime=" + this.validityEndTime + ", validPeriod=" + this.validPeriod + ", ratioDenomination=" + this.ratioDenomination + ", breakDenomination=" + this.breakDenomination + ", description='" + this.description + '\'' + '}';
        }
    }
}
