/*
 * Outcome of WXCommPlatform.login, which is handed straight to the channel SDK.
 */
package com.wx.platform.callback;

import com.wx.platform.model.WXUser;

public interface WXLoginListener {
    void onLoginSuccess(WXUser wxUser);

    void onLoginFailure(String s);
}
