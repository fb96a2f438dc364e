// Stand-in for the Qilin ad-attribution SDK (not rebuilt): logs each event it receives under the
// tag "WXQilinSdk".
package com.wx.qilin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class WXQilinSdk {
    private static final String TAG = "WXQilinSdk";

    public void init(Context context, String appName, String appKey) {
        Log.i(TAG, "init " + appName + " " + appKey);
    }

    public void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public void onPay(String orderNo) {
        Log.i(TAG, "onPay " + orderNo);
    }

    public void onGameCreateRole(String roleId) {
        Log.i(TAG, "onGameCreateRole [" + roleId + "]");
    }

    public void onGameUpgradeRole(int level) {
        Log.i(TAG, "onGameUpgradeRole " + level);
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }
}
