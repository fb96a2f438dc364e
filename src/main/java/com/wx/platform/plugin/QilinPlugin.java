/*
 * Singleton that forwards game events to com.wx.qilin.WXQilinSdk by reflection. Every method
 * builds matching arrays of parameter types and values, creates a fresh instance of that class
 * with its no-argument constructor, and hands the target method name to ReflectInvoker.invoke. Any
 * exception, including the class not being present, is caught and logged, so callers continue
 * whether or not that class is packaged. No state is kept on this side between calls, and the
 * methods can be called in any order without checks here.
 */
package com.wx.platform.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.wx.common.tools.LogTools;
import com.wx.platform.utils.ReflectInvoker;

public class QilinPlugin {
    /**
     * The only instance; built lazily by getInstance and never replaced.
     */
    private static QilinPlugin instance;

    public static QilinPlugin getInstance() {
        if (instance == null) {
            synchronized (QilinPlugin.class) {
                if (instance == null) {
                    instance = new QilinPlugin();
                }
            }
        }
        return instance;
    }

    private QilinPlugin() {
    }

    /**
     * paramTypes and paramValues are parallel arrays: the i-th type describes the i-th value, here
     * Context, appname and appkey.
     */
    public void init(Context context, String appname, String appkey) {
        try {
            LogTools.e("iqiyi_qilin_action_plugin", "init...");
            Class[] paramTypes = {Context.class, String.class, String.class};
            Object[] paramValues = {context, appname, appkey};
            // A new WXQilinSdk object is created on every call rather than reused.
            ReflectInvoker.invoke(
                    "com.wx.qilin.WXQilinSdk",
                    Class.forName("com.wx.qilin.WXQilinSdk").newInstance(),
                    "init", paramTypes, paramValues);
        } catch (Exception e) {
            // The catch covers a missing class, a failed instantiation and whatever ReflectInvoker
            // throws; the error is only logged.
            LogTools.e("iqiyi_qilin_action_plugin", "aiqiyi sdk not found ignore error");
            LogTools.e("iqiyi_qilin_action_plugin", "error: " + e.getMessage());
        }
    }

    /**
     * 游戏注册成功
     */
    public void onRegister() {
        try {
            LogTools.e("iqiyi_qilin_action_plugin", "onRegister...");
            // Empty arrays select the target's no-argument onRegister.
            Class[] paramTypes = {};
            Object[] paramValues = {};
            ReflectInvoker.invoke(
                    "com.wx.qilin.WXQilinSdk",
                    Class.forName("com.wx.qilin.WXQilinSdk").newInstance(),
                    "onRegister", paramTypes, paramValues);
        } catch (Exception e) {
            LogTools.e("iqiyi_qilin_action_plugin", "aiqiyi sdk not found ignore error");
            LogTools.e("iqiyi_qilin_action_plugin", "error: " + e.getMessage());
        }
    }

    /**
     * 游戏支付动作完成
     *
     * @param out_order_no 交易订单号
     */
    public void onPay(String out_order_no) {
        try {
            LogTools.e("iqiyi_qilin_action_plugin", "onPay...");
            // The order number is passed through unchanged, null included.
            Class[] paramTypes = {String.class};
            Object[] paramValues = {out_order_no};
            ReflectInvoker.invoke(
                    "com.wx.qilin.WXQilinSdk",
                    Class.forName("com.wx.qilin.WXQilinSdk").newInstance(),
                    "onPay", paramTypes, paramValues);
        } catch (Exception e) {
            LogTools.e("iqiyi_qilin_action_plugin", "aiqiyi sdk not found ignore error");
            LogTools.e("iqiyi_qilin_action_plugin", "error: " + e.getMessage());
        }
    }

    /**
     * 游戏创建角色
     */
    public void onGameCreateRole(String roleid) {
        try {
            LogTools.e("iqiyi_qilin_action_plugin", "onGameCreateRole...");
            // Null or empty roleid becomes "", so the target never receives null from this method.
            if (TextUtils.isEmpty(roleid)) {
                roleid = "";
            }
            Class[] paramTypes = {String.class};
            Object[] paramValues = {roleid};
            ReflectInvoker.invoke(
                    "com.wx.qilin.WXQilinSdk",
                    Class.forName("com.wx.qilin.WXQilinSdk").newInstance(),
                    "onGameCreateRole", paramTypes, paramValues);
        } catch (Exception e) {
            LogTools.e("iqiyi_qilin_action_plugin", "aiqiyi sdk not found ignore error");
            LogTools.e("iqiyi_qilin_action_plugin", "error: " + e.getMessage());
        }
    }


    /**
     * 游戏角色升级
     *
     * @param level 等级
     */
    public void onGameUpgradeRole(String level) {

        // Defaults to 0: null skips parsing, and a failed parse such as "abc", "" or "12a" leaves
        // 0, while "15" gives 15.
        int levelInt = 0;
        if (level != null) {
            try {
                levelInt = Integer.parseInt(level);
            } catch (Exception e) {
            }
        }
        try {
            LogTools.e("iqiyi_qilin_action_plugin", "onGameUpgradeRole... levelInt ===> " + levelInt);
            // The type is declared as primitive int; the Integer in paramValues is the boxed form
            // of levelInt.
            Class[] paramTypes = {int.class};
            Object[] paramValues = {levelInt};
            ReflectInvoker.invoke(
                    "com.wx.qilin.WXQilinSdk",
                    Class.forName("com.wx.qilin.WXQilinSdk").newInstance(),
                    "onGameUpgradeRole", paramTypes, paramValues);
        } catch (Exception e) {
            LogTools.e("iqiyi_qilin_action_plugin", "aiqiyi sdk not found ignore error");
            LogTools.e("iqiyi_qilin_action_plugin", "error: " + e.getMessage());
        }

    }

    /**
     * Forwards the resumed activity; like the other methods it does nothing beyond logging if the
     * class is absent.
     */
    public void onResume(Activity activity) {
        try {
            LogTools.e("iqiyi_qilin_action_plugin", "onResume...");
            Class[] paramTypes = {Activity.class};
            Object[] paramValues = {activity};
            ReflectInvoker.invoke(
                    "com.wx.qilin.WXQilinSdk",
                    Class.forName("com.wx.qilin.WXQilinSdk").newInstance(),
                    "onResume", paramTypes, paramValues);
        } catch (Exception e) {
            LogTools.e("iqiyi_qilin_action_plugin", "aiqiyi sdk not found ignore error");
            LogTools.e("iqiyi_qilin_action_plugin", "error: " + e.getMessage());
        }
    }

    /**
     * Same reflective call pattern as onResume, forwarding the activity being destroyed.
     */
    public void onDestroy(Activity activity) {
        try {
            LogTools.e("iqiyi_qilin_action_plugin", "onDestroy...");
            Class[] paramTypes = {Activity.class};
            Object[] paramValues = {activity};
            ReflectInvoker.invoke(
                    "com.wx.qilin.WXQilinSdk",
                    Class.forName("com.wx.qilin.WXQilinSdk").newInstance(),
                    "onDestroy", paramTypes, paramValues);
        } catch (Exception e) {
            LogTools.e("iqiyi_qilin_action_plugin", "kuaishou sdk not found ignore error");
            LogTools.e("iqiyi_qilin_action_plugin", "error: " + e.getMessage());
        }
    }
}
