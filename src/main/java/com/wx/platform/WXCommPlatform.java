/*
 * Reads assets/wx_sdk.properties once in onCreate, puts its values into the shared ControlHub and
 * PathConfig statics, starts the Toutiao and Qilin plugins and the anti-addiction helper, then
 * answers the game's init listener. The account, role, exit and logout calls go straight to
 * WXChannelSdk. pay puts its own listener in front of the game's, so the plugins hear of a paid
 * order before the game does. Of the activity lifecycle calls, resume reaches both plugins, pause
 * only Toutiao and destroy only Qilin; the rest only log.
 */
package com.wx.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.wx.channel.WXChannelSdk;
import com.wx.common.tools.LogTools;
import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXSwitchListener;
import com.wx.platform.channel.WXAntiadditionHelper;
import com.wx.platform.config.PathConfig;
import com.wx.platform.control.ControlHub;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.plugin.QilinPlugin;
import com.wx.platform.plugin.ToutiaoPlugin;

import java.io.InputStream;
import java.util.Properties;

/**
 * The game's entry to the channel: starts the SDK's own parts from the settings in
 * assets/wx_sdk.properties and hands sign-in, payment and the rest to the channel's SDK, passing
 * each result on to the game's listener.
 */
public class WXCommPlatform {
    private static final String TAG = "WXCommPlatform";
    /**
     * Built lazily on the first getInstance; the second null check inside the lock stops two
     * threads from each building one.
     */
    private static WXCommPlatform instance;

    public static WXCommPlatform getInstance() {
        if (instance == null) {
            synchronized (WXCommPlatform.class) {
                if (instance == null) {
                    instance = new WXCommPlatform();
                }
            }
        }
        return instance;
    }

    private WXCommPlatform() {
    }

    public void onCreate(Activity activity, WXInitListener listener) {
        Properties settings = new Properties();
        // try-with-resources closes the asset stream even when load throws.
        try (InputStream in = activity.getAssets().open("wx_sdk.properties")) {
            settings.load(in);
        } catch (Exception e) {
            // When the file is missing or unreadable nothing below runs: no path, switch, plugin
            // or helper is set up, and the game receives only this message.
            listener.onInitFailure("settings not readable: " + e.getMessage());
            return;
        }
        // getProperty gives null for an absent key; the app name goes to both plugins.
        String appName = settings.getProperty("app_name");
        // An absent value, or anything but "true" in any letter case, leaves Toutiao off, since
        // Boolean.parseBoolean(null) is false.
        ControlHub.getInstance().toutiaoEnabled = Boolean.parseBoolean(settings.getProperty("toutiao_enabled"));
        // Set before the helper starts on the line below, because its init already requests the
        // ID-card switch from primaryPath + pathI2 (WXAntiadditionHelperTest sees that request
        // after init alone).
        PathConfig.primaryPath = settings.getProperty("sdk_server");
        ToutiaoPlugin.getInstance().init(activity, settings.getProperty("toutiao_aid"), appName);
        QilinPlugin.getInstance().init(activity, appName, settings.getProperty("qilin_app_key"));
        WXAntiadditionHelper.getInstance().init(activity);
        // Success is reported only after every part above has been started.
        listener.onInitSuccess();
    }

    public void addAccountListener(WXAccountListener listener) {
        // The channel keeps this listener and calls it for logouts from its own menu and when the
        // play-time limit is reached.
        WXChannelSdk.setAccountListener(listener);
    }

    public void login(Activity activity, WXLoginListener listener) {
        // The helper runs first; it asks the server for the ID-card switch on each login until one
        // usable answer arrives, and sends nothing once it has one.
        WXAntiadditionHelper.getInstance().login(activity);
        WXChannelSdk.login(activity, listener);
    }

    public void switchAccount(Activity activity, WXSwitchListener listener) {
        WXChannelSdk.switchAccount(activity, listener);
    }

    public void submitRoleData(Activity activity, SubmitData data) {
        WXChannelSdk.submitRoleData(activity, data);
    }

    public void pay(Activity activity, final WXPayInfo payInfo, final WXPayListener listener) {
        // The game's listener is wrapped, not passed on, so that the plugins can be told about a
        // paid order.
        WXChannelSdk.pay(activity, payInfo, new WXPayListener() {
            @Override
            public void onPaySuccess(String s) {
                // The plugins get the order id from payInfo, not the channel's string s; for order
                // o2, MainActivityTest expects setPurchase o2 and onPay o2.
                ToutiaoPlugin.getInstance().purchase(payInfo.getOrderId());
                QilinPlugin.getInstance().onPay(payInfo.getOrderId());
                // The game hears of success only after both plugins were called.
                listener.onPaySuccess(s);
            }

            @Override
            public void onPayFailure(String s, String s1) {
                // A failure skips the plugins and passes both strings on unchanged.
                listener.onPayFailure(s, s1);
            }
        });
    }

    public void logout(Activity activity, WXLogoutListener listener) {
        WXChannelSdk.logout(activity, listener);
    }

    public void exit(Activity activity, WXExitListener listener) {
        WXChannelSdk.exit(activity, listener);
    }

    public void onResume(Activity activity) {
        ToutiaoPlugin.getInstance().onResume(activity);
        QilinPlugin.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        ToutiaoPlugin.getInstance().onPause(activity);
    }

    public void onDestroy(Activity activity) {
        QilinPlugin.getInstance().onDestroy(activity);
    }

    public void onStart(Activity activity) {
        LogTools.e(TAG, "onStart");
    }

    public void onStop(Activity activity) {
        LogTools.e(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        LogTools.e(TAG, "onRestart");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the two codes are logged; the Intent reaches neither the channel nor the plugins.
        LogTools.e(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        LogTools.e(TAG, "onConfigurationChanged");
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        LogTools.e(TAG, "onSaveInstanceState");
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        LogTools.e(TAG, "onRestoreInstanceState");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LogTools.e(TAG, "onNewIntent");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogTools.e(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
