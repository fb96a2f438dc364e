/*
 * Holds the order the game fills through setters before WXCommPlatform.pay hands it to the
 * channel. orderId is the only field read back, and only after the channel reports a successful
 * payment, when it goes to the plugins.
 */
package com.wx.platform.model;

/**
 * What the game asks the channel to charge for.
 */
public class WXPayInfo {
    /**
     * ratio, goodsCount and price are ints stored as given, with no conversion; in
     * MainActivityTest, Recharge(6, 60, 10, ...) stores price 6, goodsCount 60 and ratio 10.
     */
    private int ratio;
    private int goodsCount;
    private String productId;
    private String productName;
    private String productDesc;
    private String orderId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String notifyUrl;
    private String extraInfo;
    private int price;

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * This is the id the plugins receive on success, not the channel's result string.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * MainActivityTest expects the channel to log exactly this text after pay, with the fields in
     * this order; unset strings print null and unset ints print 0.
     */
    @Override
    public String toString() {
        return "WXPayInfo{ratio=" + ratio + ", goodsCount=" + goodsCount + ", productId=" + productId
                + ", productName=" + productName + ", productDesc=" + productDesc + ", orderId=" + orderId
                + ", roleId=" + roleId + ", roleName=" + roleName + ", serverId=" + serverId
                + ", serverName=" + serverName + ", notifyUrl=" + notifyUrl + ", extraInfo=" + extraInfo
                + ", price=" + price + "}";
    }
}
