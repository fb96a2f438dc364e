/*
 * Immutable account record that the channel builds once; afterwards it is only read through
 * getters.
 */
package com.wx.platform.model;

/**
 * The account the channel signed in.
 */
public class WXUser {
    /**
     * No equals is defined, so two WXUser values are equal only when they are the same object,
     * which MainActivityTest relies on after a repeated login.
     */
    private final String uid;
    private final String name;
    private final String channelName;
    private final String channelId;
    private final String data;
    private final String sessionId;

    /**
     * All six values are stored as given, nulls included, with no checks.
     */
    public WXUser(String uid, String name, String channelName, String channelId, String data, String sessionId) {
        this.uid = uid;
        this.name = name;
        this.channelName = channelName;
        this.channelId = channelId;
        this.data = data;
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getData() {
        return data;
    }

    public String getSessionId() {
        return sessionId;
    }
}
