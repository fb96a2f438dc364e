/*
 * Singleton that forwards lifecycle, register and purchase events to com.wx.tt.WXTouTiao by
 * reflection, creating a fresh instance of that class for each call and swallowing any exception
 * after logging it. init passes the current process name along with the aid and app name. getSsid
 * is the only method that returns a value and the only one gated, by ControlHub's toutiaoEnabled
 * flag. The static initialized flag records whether the init call went through.
 */
package com.wx.platform.plugin;

import android.app.Activity;
import android.content.Context;

import com.wx.common.tools.LogTools;
import com.wx.common.tools.ProcessUtils;
import com.wx.platform.control.ControlHub;
import com.wx.platform.utils.ReflectInvoker;

public class ToutiaoPlugin {

    private static ToutiaoPlugin instance;

    /**
     * Static, so it is shared across the singleton and survives any later instance.
     */
    private static boolean initialized;

    public static ToutiaoPlugin getInstance() {
        if (instance == null) {
            synchronized (ToutiaoPlugin.class) {
                if (instance == null) {
                    instance = new ToutiaoPlugin();
                }
            }
        }
        return instance;
    }

    private ToutiaoPlugin() {

    }

    public void init(Context context, String aid, String appName) {
        LogTools.e("toutiao_action_plugin", "toutiao initApplication");
        // Set before the call and reset to false in the catch, so after init it is true only if no
        // exception was thrown.
        initialized = true;
        try {
            // The process name is looked up here and passed as the fourth argument after context,
            // aid and appName.
            String processName = ProcessUtils.getProcessName(context);
            Class[] paramTypes = {Context.class, String.class, String.class, String.class};
            Object[] paramValues = {context, aid, appName, processName};
            // The Java method invoked is initApplication, not init.
            ReflectInvoker.invoke(
                    "com.wx.tt.WXTouTiao",
                    Class.forName("com.wx.tt.WXTouTiao").newInstance(),
                    "initApplication", paramTypes, paramValues);
        } catch (Exception e) {
            initialized = false;
            LogTools.e("toutiao_action_plugin", "toutiao plugin not found ignore error");
            LogTools.e("toutiao_action_plugin", "error: " + e.getMessage());
        }
    }

    /**
     * Forwards the activity to the target's onResume; a missing class only produces log lines.
     */
    public void onResume(Activity activity) {
        LogTools.e("toutiao_action_plugin", "toutiao resume");
        try {
            Class[] paramTypes = {Activity.class};
            Object[] paramValues = {activity};
            ReflectInvoker.invoke(
                    "com.wx.tt.WXTouTiao",
                    Class.forName("com.wx.tt.WXTouTiao").newInstance(),
                    "onResume", paramTypes, paramValues);
        } catch (Exception e) {
            LogTools.e("toutiao_action_plugin", "toutiao plugin not found ignore error");
            LogTools.e("toutiao_action_plugin", "error: " + e.getMessage());
        }
    }

    public void onPause(Activity activity) {
        try {
            LogTools.e("toutiao_action_plugin", "toutiao pause");
            Class[] paramTypes = {Activity.class};
            Object[] paramValues = {activity};
            ReflectInvoker.invoke(
                    "com.wx.tt.WXTouTiao",
                    Class.forName("com.wx.tt.WXTouTiao").newInstance(),
                    "onPause", paramTypes, paramValues);
        } catch (Exception e) {
            LogTools.e("toutiao_action_plugin", "toutiao plugin not found ignore error");
            LogTools.e("toutiao_action_plugin", "error: " + e.getMessage());
        }
    }

    /***
     * 注册事件
     */
    public void register() {
        try {
            LogTools.e("toutiao_action_plugin", "toutiao register");
            Class[] paramTypes = {};
            Object[] paramValues = {};
            ReflectInvoker.invoke(
                    "com.wx.tt.WXTouTiao",
                    Class.forName("com.wx.tt.WXTouTiao").newInstance(),
                    "setRegister", paramTypes, paramValues);
        } catch (Exception e) {
            LogTools.e("toutiao_action_plugin", "toutiao plugin not found ignore error");
            LogTools.e("toutiao_action_plugin", "error: " + e.getMessage());
        }
    }


    /***
     * 购买事件
     */
    public void purchase(String orderno) {
        try {
            LogTools.e("toutiao_action_plugin", "toutiao purchase");
            Class[] paramTypes = {String.class};
            // The order number is passed through unchanged, null included.
            Object[] paramValues = {orderno};
            ReflectInvoker.invoke(
                    "com.wx.tt.WXTouTiao",
                    Class.forName("com.wx.tt.WXTouTiao").newInstance(),
                    "setPurchase", paramTypes, paramValues);
        } catch (Exception e) {
            LogTools.e("toutiao_action_plugin", "toutiao plugin not found ignore error");
            LogTools.e("toutiao_action_plugin", "error: " + e.getMessage());
        }
    }


    public String getSsid() {
        // "0" is returned whenever the switch is off or the reflective call throws.
        String ssid = "0";
        // When toutiaoEnabled is false the target class is never touched.
        if (ControlHub.getInstance().toutiaoEnabled) {
            try {
                Class[] paramTypes = {};
                Object[] paramValues = {};
                Object o = ReflectInvoker.invoke(
                        "com.wx.tt.WXTouTiao",
                        Class.forName("com.wx.tt.WXTouTiao").newInstance(),
                        "getSsId", paramTypes, paramValues);
                // String.valueOf turns a null result into the text "null", not "0".
                ssid = String.valueOf(o);
            } catch (Exception e) {
                LogTools.e("toutiao_action_plugin", "toutiao plugin not found ignore error");
                LogTools.e("toutiao_action_plugin", "error: " + e.getMessage());
            }
        }
        // Logged on every path, so the log shows which value was returned.
        LogTools.e("toutiao_action_plugin", "toutiao ssid " + ssid);
        return ssid;
    }
}
