package jaldalix.optional.union;

/**
 * A pay through a page of its own (the H5 page): launchPayPage opens it; the page's result comes
 * back through PayManager's current callback (this handler while its page is open) to
 * applyPayResult, which reports it to the handler's PayCallback2 and releases the handler.
 */
public abstract class BasePayHandler implements PayCallback {
    protected final PayOrder payOrder;
    private final PayCallback2 callback;

    public BasePayHandler(PayOrder payOrder, PayCallback2 callback) {
        this.payOrder = payOrder;
        this.callback = callback;
    }

    public abstract void launchPayPage();

    public abstract void reportPayResult(PayResult result, PayCallback2 callback);

    @Override
    public void applyPayResult(PayResult result) {
        release();
        reportPayResult(result, callback);
    }

    /**
     * Stops being PayManager's current callback, so a later result no longer reaches this handler.
     */
    @Override
    public void release() {
        PayManager manager = PayManager.getInstance();
        if (manager.getPayCallback() == this) {
            manager.setPayCallback(null);
        }
    }
}
