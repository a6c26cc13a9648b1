package jaldalix.optional.union;

/**
 * The pay of the open platform's live mode (platform id 1): the same order and cashier as the
 * union pay, reported as the live pay ("live_pay").
 */
public class LivePayChannel extends UnionPayChannel {

    @Override
    protected String payChannelName() {
        return "live_pay";
    }
}
