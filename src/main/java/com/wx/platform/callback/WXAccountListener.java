/*
 * Events the channel raises itself: a logout from its menu, and the play-time limit.
 */
package com.wx.platform.callback;

public interface WXAccountListener {
    void onAccountLogout();

    void onTimeOver();
}
