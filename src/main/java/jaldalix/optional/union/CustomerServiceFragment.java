package jaldalix.optional.union;

import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

/**
 * The customer service centre: its web page (LoginConstants.CUSTOMER_SERVICE_URL) under the
 * title "Customer service", with the title bar and back behaviour of ProtocolFragment. The
 * real-name and guardian pages open it; the "login_status" argument they may pass is not needed
 * to show the page.
 */
public class CustomerServiceFragment extends ProtocolFragment {

    public CustomerServiceFragment() {
    }

    @Override
    protected String getPageTitle() {
        return ZeusTransformUtils.getResources(this, "jaldalix.plugin.union").getString(
                ZeusTransformUtils.mapRes(R.string.union_sdk_customer_service, "string", "union_sdk_customer_service"));
    }

    @Override
    protected String getPageUrl() {
        return LoginConstants.CUSTOMER_SERVICE_URL;
    }
}
