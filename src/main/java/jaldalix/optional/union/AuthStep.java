/*
 * Maps the four AuthStep constants to and from lowercase wire strings, which equal
 * LoginConstants.STATUS_SELF, STATUS_GUARDIAN, STATUS_CONFIRM and STATUS_DONE. Each converter
 * first asks PatchProxy for a replacement result through patchRedirect and returns that result
 * when it is non-null.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum  AuthStep {
    SELF,GUARDIAN,CONFIRM,DONE;

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Every declared constant has its own case, so the default branch is never reached for them; a
     * null argument throws NullPointerException at the switch.
     */
    public static String toWireString(AuthStep authStep) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{authStep}, null, patchRedirect, true, "b4e5cc733ff3f396dac06a665402da17");
        if(result != null){
            return (String) result.result;
        }else {
            switch (authStep){
                case SELF:
                    return  "self";
                case GUARDIAN:
                    return  "guardian";
                case CONFIRM:
                    return  "confirm";
                case DONE:
                    return  "done";
                default:
                    return null;
            }
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Done" and any unknown string give null, while a
     * null value throws NullPointerException at the switch.
     */
    public static AuthStep fromWireString(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, patchRedirect, true, "53db0dde3a790ecf7754e20842c88dc9");
        if (result != null) {
            return (AuthStep) result.result;
        } else {
            switch (value) {
                case "guardian":
                    return GUARDIAN;
                case "done":
                    return DONE;
                case "self":
                    return SELF;
                case "confirm":
                    return CONFIRM;
                default:
                    return null;
            }
        }
    }
}
