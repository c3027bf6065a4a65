/*
 * Stand-in for the SolarEngine SDK (analytics and attribution), kept in stubs/: only what the
 * project calls.
 */
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SEPurchaseEventModel {
    private String orderId;
    private double payAmount;
    private String currencyType;
    private String payType;
    private String productId;
    private String productName;
    private int productNum;
    private int payStatus;
    private JSONObject customProperties;

    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setPayAmount(double payAmount) { this.payAmount = payAmount; }
    public void setCurrencyType(String currencyType) { this.currencyType = currencyType; }
    public void setPayType(String payType) { this.payType = payType; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductNum(int productNum) { this.productNum = productNum; }
    public void setPayStatus(int payStatus) { this.payStatus = payStatus; }
    public void setCustomProperties(JSONObject customProperties) { this.customProperties = customProperties; }

    public String getOrderId() { return orderId; }
    public double getPayAmount() { return payAmount; }
    public String getCurrencyType() { return currencyType; }
    public String getProductId() { return productId; }

    @Override
    public String toString() {
        return "purchase " + orderId + " " + payAmount + " " + currencyType + " " + payType + " " + productId + " "
                + productName + " x" + productNum + " status " + payStatus + " " + customProperties;
    }
}
