/*
 * Immutable holder for the single boolean that ApiRequests reads from the answer's "s" key.
 */
package com.wx.sdk.model;

/**
 * The channel's ID-card switch, as the SDK server sends it: {"s": true}.
 */
public class ChannelSwitchIdCardBean {
    private final boolean s;

    public ChannelSwitchIdCardBean(boolean s) {
        this.s = s;
    }

    public boolean isS() {
        return s;
    }
}
