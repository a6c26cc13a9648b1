/*
 * Serializable text, title and URL triple for a privacy notice link, mapped to protocol_text,
 * protocol_title and protocol_url in JSON. isInvalid treats the link as unusable when
 * StringUtil.isNullOrEmpty holds for any one of the three.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.util.StringUtil;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PrivacyLink implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("protocol_text")
    public String text;

    @SerializedName("protocol_title")
    public String title;

    @SerializedName("protocol_url")
    public String url;

    /**
     * Leaves all three fields null, for deserialization or for callers to assign.
     */
    public PrivacyLink() {
    }

    public PrivacyLink(String text, String title, String url) {
        this.text = text;
        this.title = title;
        this.url = url;
    }

    public boolean isInvalid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "75a0f59b47ebd015cae2d7c0e7374eee");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Short-circuits on the first field that fails, checking text, then title, then url.
        return StringUtil.isNullOrEmpty(text)
                || StringUtil.isNullOrEmpty(title)
                || StringUtil.isNullOrEmpty(url);
    }
}
