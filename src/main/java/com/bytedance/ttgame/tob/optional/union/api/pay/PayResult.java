/*
 * Mutable result of a payment: an SDK status code and message, the game's order and product ids,
 * and the channel's own code and message.
 */
package com.bytedance.ttgame.tob.optional.union.api.pay;

public class PayResult {
    private int sdkCode;
    private String sdkMessage;
    private String gameOrderId;
    private String gameProductId;
    private String channelCode;
    private String channelMsg;

    /**
     * Builds a result that carries only an SDK code and message. The order, product and channel
     * fields stay null, so code that reads a result made here must not expect them.
     */
    public static PayResult newRocketErrorPayResult(int code, String message) {
        PayResult result = new PayResult();
        result.setSdkCode(code);
        result.setSdkMessage(message);
        return result;
    }

    public int getSdkCode() { return sdkCode; }
    public void setSdkCode(int sdkCode) { this.sdkCode = sdkCode; }
    public String getSdkMessage() { return sdkMessage; }
    public void setSdkMessage(String sdkMessage) { this.sdkMessage = sdkMessage; }
    public String getGameOrderId() { return gameOrderId; }
    public void setGameOrderId(String gameOrderId) { this.gameOrderId = gameOrderId; }
    public String getGameProductId() { return gameProductId; }
    public void setGameProductId(String gameProductId) { this.gameProductId = gameProductId; }
    public String getChannelCode() { return channelCode; }
    public void setChannelCode(String channelCode) { this.channelCode = channelCode; }
    public String getChannelMsg() { return channelMsg; }
    public void setChannelMsg(String channelMsg) { this.channelMsg = channelMsg; }

    @Override
    public String toString() {
        // Prints the SDK code, message and order id only; the product id and both channel fields
        // are left out.
        return "PayResult{sdkCode=" + sdkCode + ", sdkMessage=" + sdkMessage + ", gameOrderId=" + gameOrderId + "}";
    }
}
