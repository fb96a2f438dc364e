// Stand-in for the Toutiao ad-attribution SDK (not rebuilt): logs each event it receives under the
// tag "WXTouTiao".
package com.wx.tt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class WXTouTiao {
    private static final String TAG = "WXTouTiao";
    private static final String SSID = UUID.randomUUID().toString();

    public void initApplication(Context context, String aid, String appName, String processName) {
        Log.i(TAG, "initApplication " + aid + " " + appName + " " + processName);
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void setRegister() {
        Log.i(TAG, "setRegister");
    }

    public void setPurchase(String orderNo) {
        Log.i(TAG, "setPurchase " + orderNo);
    }

    public String getSsId() {
        return SSID;
    }
}
