/*
 * Outcome of WXCommPlatform.switchAccount, which is handed straight to the channel SDK.
 */
package com.wx.platform.callback;

import com.wx.platform.model.WXUser;

public interface WXSwitchListener {
    void onSwitchSuccess(WXUser wxUser);

    void onSwitchFailure(String s);
}
