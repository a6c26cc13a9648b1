package jaldalix.optional.union;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

import java.io.Serializable;
import java.util.List;

/**
 * The agreement page as the screens open it (user agreement, privacy policy, real-name or
 * children's privacy rules): PrivacyProtocolFragment showing the "protocol_info" argument, which
 * the screens give as one ProtocolInfo or a list of them of which the first is shown. The title is
 * the entry's title (or name) and the address its url (or content); they reach
 * PrivacyProtocolFragment as its PrivacyLink. An entry without an address shows the invalid-link
 * toast and an empty page. The login screens also pass "is_agree" (the state of their agreement
 * box); this page has no agreement control, so the flag only travels with the arguments.
 */
public class ProtocolFragment extends PrivacyProtocolFragment {

    public static final String KEY_PROTOCOL_INFO = "protocol_info";
    public static final String KEY_IS_AGREE = "is_agree";

    private ProtocolInfo protocolInfo;

    public ProtocolFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && !(args.getSerializable(KEY_PROTOCOL_INFO) instanceof PrivacyLink)) {
            protocolInfo = firstProtocol(args.getSerializable(KEY_PROTOCOL_INFO));
            args.putSerializable(KEY_PROTOCOL_INFO, new PrivacyLink(null, getPageTitle(), getPageUrl()));
        }
        super.onCreate(savedInstanceState);
    }

    private static ProtocolInfo firstProtocol(Serializable value) {
        if (value instanceof ProtocolInfo) {
            return (ProtocolInfo) value;
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item instanceof ProtocolInfo) {
                    return (ProtocolInfo) item;
                }
            }
        }
        return null;
    }

    /** Title of the page; null for none. */
    protected String getPageTitle() {
        return protocolInfo != null ? protocolInfo.getDisplayTitle() : null;
    }

    /** Address of the page; null or empty for none. */
    protected String getPageUrl() {
        return protocolInfo != null ? protocolInfo.getPageUrl() : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        PrivacyLink link = getArguments() != null ? (PrivacyLink) getArguments().getSerializable(KEY_PROTOCOL_INFO) : null;
        if (link == null || TextUtils.isEmpty(link.url)) {
            Context context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(
                    view.getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
            CustomToast.showToast(context, ZeusTransformUtils.getResources(context, "jaldalix.plugin.union")
                    .getString(ZeusTransformUtils.mapRes(R.string.gsdk_webview_invalid_url, "string",
                            "gsdk_webview_invalid_url")));
        }
        return view;
    }

    public static String _GET_PLUGIN_PKG() {
        return "jaldalix.plugin.union";
    }
}
