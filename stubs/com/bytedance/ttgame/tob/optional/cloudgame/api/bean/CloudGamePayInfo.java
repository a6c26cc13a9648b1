// Stand-in for the cloud-game module's pay request.
package com.bytedance.ttgame.tob.optional.cloudgame.api.bean;

public class CloudGamePayInfo {
    private String cpOrderId;
    private String productId;

    public String getCpOrderId() { return cpOrderId; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setSdkOpenId(String sdkOpenId) { }
    public void setAmountInCent(int amountInCent) { }
    public void setProductName(String productName) { }
    public void setProductDesc(String productDesc) { }
    public void setCallbackUrl(String callbackUrl) { }
    public void setProductType(String productType) { }
    public void setProductNumber(int productNumber) { }
    public void setExtraInfo(String extraInfo) { }
    public void setSdkParam(String sdkParam) { }
}
