/*
 * Holds role data as the game sets it through setters. The only reader here is toString, whose
 * text the channel logs after WXCommPlatform.submitRoleData.
 */
package com.wx.platform.model;

/**
 * Role data the game submits to the channel (login, role creation, level up...).
 */
public class SubmitData {
    /**
     * typeId is the only numeric field; level, times, balance and vip are strings and are kept
     * exactly as given.
     */
    private int typeId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String zoneId;
    private String zoneName;
    private String createRoleTime;
    private String balance;
    private String vip;
    private String partyName;
    private String onLineTime;

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setCreateRoleTime(String createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setOnLineTime(String onLineTime) {
        this.onLineTime = onLineTime;
    }

    /**
     * The labels and their order are fixed, because MainActivityTest compares the whole string,
     * e.g. SubmitData{typeId=2, roleId=r1, ...}. An unset string prints null and an unset typeId
     * prints 0.
     */
    @Override
    public String toString() {
        return "SubmitData{typeId=" + typeId + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", zoneId=" + zoneId + ", zoneName=" + zoneName
                + ", createRoleTime=" + createRoleTime + ", balance=" + balance + ", vip=" + vip
                + ", partyName=" + partyName + ", onLineTime=" + onLineTime + "}";
    }
}
