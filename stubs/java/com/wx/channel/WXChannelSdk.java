// Stand-in for the channel's own sign-in and payment SDK (not rebuilt). It signs in a new account
// each time, switches and logs out accounts, logs the role data and payments it gets (tag
// "WXChannelSdk"), and answers every payment unpaid: only a test may set pays. The player's own
// actions in the channel's UI are menuLogout and timeOver.
package com.wx.channel;

import android.app.Activity;
import android.util.Log;

import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXSwitchListener;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXUser;

import java.util.UUID;

public class WXChannelSdk {
    private static final String TAG = "WXChannelSdk";
    private static int accounts;
    private static WXAccountListener accountListener;

    /** The signed-in account, or null. */
    public static WXUser user;
    /** Set by a test only: the sign-in fails with this reason. */
    public static String loginError;
    /** Set by a test only: payments succeed. */
    public static boolean pays;
    /** Set by a test only: "game" leaves the prompt to the game, "sdk" exits, "fail" fails. */
    public static String exitWith = "game";

    public static void setAccountListener(WXAccountListener listener) {
        accountListener = listener;
    }

    public static void login(Activity activity, WXLoginListener listener) {
        if (loginError != null) {
            listener.onLoginFailure(loginError);
            return;
        }
        listener.onLoginSuccess(signIn());
    }

    public static void switchAccount(Activity activity, WXSwitchListener listener) {
        if (user == null) {
            listener.onSwitchFailure("no account signed in");
            return;
        }
        listener.onSwitchSuccess(signIn());
    }

    public static void logout(Activity activity, WXLogoutListener listener) {
        if (user == null) {
            listener.onLogoutFailure("no account signed in");
            return;
        }
        Log.i(TAG, "logout " + user.getUid());
        user = null;
        listener.onLogoutSuccess();
    }

    public static void submitRoleData(Activity activity, SubmitData data) {
        Log.i(TAG, "role " + data);
    }

    public static void pay(Activity activity, WXPayInfo payInfo, WXPayListener listener) {
        Log.i(TAG, "pay " + payInfo);
        if (pays) {
            listener.onPaySuccess(payInfo.getOrderId());
        } else {
            listener.onPayFailure(payInfo.getOrderId(), "not paid");
        }
    }

    public static void exit(Activity activity, WXExitListener listener) {
        if ("sdk".equals(exitWith)) {
            listener.onExitSuccess();
        } else if ("fail".equals(exitWith)) {
            listener.onExitFailure("exit failed");
        } else {
            listener.onGameExit();
        }
    }

    /** The player logs out from the channel's menu. */
    public static void menuLogout() {
        user = null;
        accountListener.onAccountLogout();
    }

    /** The anti-addiction time limit is reached. */
    public static void timeOver() {
        accountListener.onTimeOver();
    }

    private static WXUser signIn() {
        accounts++;
        String uid = String.valueOf(100000 + accounts);
        String session = UUID.randomUUID().toString().replace("-", "");
        user = new WXUser(uid, "player" + accounts, "wx", "1", "token=" + session.substring(0, 12), session);
        Log.i(TAG, "signed in " + uid);
        return user;
    }
}
