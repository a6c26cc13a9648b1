/*
 * Passes the page's setTitle call to the last listener set. The call always returns success
 * synchronously.
 */
package jaldalix.optional.union;

/** The page's setTitle call: the listener gets the title. */
public class BaseTitleBridge implements TitleBridge {
    private TitleListener titleListener;

    @Override
    public void setTitleListener(TitleListener listener) {
        titleListener = listener;
    }

    @BridgeMethod(name = "setTitle", syncType = "SYNC")
    public BridgeResponse setTitle(@BridgeParam(name = "title") String title) {
        // With no listener the title is dropped, but the page still gets success.
        if (titleListener != null) {
            titleListener.onTitleChanged(title);
        }
        return BridgeResponses.successResponse();
    }
}
