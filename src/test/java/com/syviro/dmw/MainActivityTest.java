/*
 * Drives MainActivity through Robolectric the way the game's scripts do: it calls the activity's
 * public methods and reads the results from the log. Messages to the game appear under the tag
 * Unity as text such as PlaySDKManager.PayCallback(12), and the channel and plugin SDKs log what
 * they receive under their own tags. Each test builds a fresh activity after resetting
 * WXChannelSdk's static switches, which choose the channel's answers: the signed-in user, a login
 * error, whether payment succeeds and how exit is handled. Timing rules are checked with real
 * sleeps of 1 and 2.5 seconds.
 */
package com.syviro.dmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;

import com.wx.channel.WXChannelSdk;
import com.wx.platform.model.WXUser;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's Unity scripts calling MainActivity, with the channel SDK's stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Returns only the message texts for one tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Returns the latest message sent to the game, and throws when none was sent.
     */
    private static String lastToUnity() {
        List<String> messages = logs("Unity");
        return messages.get(messages.size() - 1);
    }

    @Before
    public void launch() {
        // These fields are static, so without this reset a value set by an earlier test would
        // carry over; an exitWith of "game" is the default.
        WXChannelSdk.user = null;
        WXChannelSdk.loginError = null;
        WXChannelSdk.pays = false;
        WXChannelSdk.exitWith = "game";
        // setup() runs create, start and resume, so onCreate's initialization and both plugins'
        // onResume happen here.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void launchInitializesOnceAndARepeatAnswersAtOnce() {
        // Launching alone sends exactly one answer, the successful init.
        assertEquals(List.of("PlaySDKManager.InitializeCallback(true)"), logs("Unity"));
        // A second Initialize answers true again without running init a second time, as Qilin
        // still logs only one init.
        activity.Initialize();
        assertEquals(2, logs("Unity").size());
        assertEquals("PlaySDKManager.InitializeCallback(true)", lastToUnity());
        assertEquals(1, logs("WXQilinSdk").stream().filter(m -> m.startsWith("init")).count());
    }

    @Test
    public void lifecycleReachesTheAttributionSdksWithTheSettings() {
        // The aid 100000 and the app name dmw come from the settings file, and Toutiao also
        // receives the package name.
        assertEquals(List.of("initApplication 100000 dmw com.syviro.dmw", "onResume"), logs("WXTouTiao"));
        assertEquals(List.of("init dmw qilin-app-key", "onResume"), logs("WXQilinSdk"));
        // Stop reaches neither plugin, while pause reaches only Toutiao and destroy only Qilin,
        // matching WXCommPlatform's routing.
        controller.pause().stop().destroy();
        assertEquals(List.of("initApplication 100000 dmw com.syviro.dmw", "onResume", "onPause"), logs("WXTouTiao"));
        assertEquals(List.of("init dmw qilin-app-key", "onResume", "onDestroy"), logs("WXQilinSdk"));
    }

    @Test
    public void channelLogoutAndTimeLimit() {
        // A logout from the channel's own menu is passed to the game but leaves the activity
        // running.
        WXChannelSdk.menuLogout();
        assertEquals("PlaySDKManager.AccountLogout()", lastToUnity());
        assertFalse(activity.isFinishing());
        // The time limit, by contrast, finishes the activity.
        WXChannelSdk.timeOver();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginAnswersTheAccountDropsARepeatAndReportsFailure() throws Exception {
        activity.Login();
        WXUser user = WXChannelSdk.user;
        // The login answer joins the user's data, uid and session id as
        // data&uid=...&sessionid=....
        assertEquals("PlaySDKManager.LoginCallback(" + user.getData() + "&uid=" + user.getUid()
                + "&sessionid=" + user.getSessionId() + ")", lastToUnity());
        // A second Login at once adds no answer, and the channel keeps the same user object.
        activity.Login();
        assertEquals(2, logs("Unity").size());
        assertEquals(user, WXChannelSdk.user);

        // After a 1000 ms pause a login goes through again, and a channel error reaches the game
        // as Failed, not as the error text.
        Thread.sleep(1000);
        WXChannelSdk.loginError = "cancelled";
        activity.Login();
        assertEquals("PlaySDKManager.LoginCallback(Failed)", lastToUnity());
    }

    @Test
    public void switchAccount() {
        // With no one signed in the switch answers false; after a login it answers true.
        activity.SwitchAccount();
        assertEquals("PlaySDKManager.SwitchingAccountCallback(false)", lastToUnity());
        activity.Login();
        activity.SwitchAccount();
        assertEquals("PlaySDKManager.SwitchingAccountCallback(true)", lastToUnity());
    }

    @Test
    public void roleDataReachesTheChannel() {
        // The eleven arguments fill SubmitData in order, with typeId as an int, and reach the
        // channel unchanged.
        activity.SubmitUserInfo(2, "r1", "Hero", "10", "z1", "Zone", "1700", "50", "3", "Guild", "60");
        assertEquals(List.of("role SubmitData{typeId=2, roleId=r1, roleName=Hero, roleLevel=10, zoneId=z1,"
                + " zoneName=Zone, createRoleTime=1700, balance=50, vip=3, partyName=Guild, onLineTime=60}"),
                logs("WXChannelSdk"));
    }

    @Test
    public void rechargeAnswers13Unpaid12PaidAndReachesAttributionOnlyWhenPaid() {
        // The first three arguments map to price 6, goodsCount 60 and ratio 10; the 6th, 11th and
        // 12th (s2, s7, s8) reach no WXPayInfo field.
        activity.Recharge(6, 60, 10, "p1", "Gems", "s2", "desc", "o1", "r1", "Hero", "s7", "s8", "z1", "Zone", "url", "extra");
        // 13 means the order was not paid, and neither plugin hears of order o1.
        assertEquals("PlaySDKManager.PayCallback(13)", lastToUnity());
        assertEquals("pay WXPayInfo{ratio=10, goodsCount=60, productId=p1, productName=Gems, productDesc=desc,"
                + " orderId=o1, roleId=r1, roleName=Hero, serverId=z1, serverName=Zone, notifyUrl=url,"
                + " extraInfo=extra, price=6}", logs("WXChannelSdk").get(0));
        assertFalse(logs("WXTouTiao").stream().anyMatch(m -> m.startsWith("setPurchase")));
        assertFalse(logs("WXQilinSdk").stream().anyMatch(m -> m.startsWith("onPay")));

        WXChannelSdk.pays = true;
        activity.Recharge(6, 60, 10, "p1", "Gems", "s2", "desc", "o2", "r1", "Hero", "s7", "s8", "z1", "Zone", "url", "extra");
        // 12 means the order was paid, and both plugins receive the new order id o2.
        assertEquals("PlaySDKManager.PayCallback(12)", lastToUnity());
        assertTrue(logs("WXTouTiao").contains("setPurchase o2"));
        assertTrue(logs("WXQilinSdk").contains("onPay o2"));
    }

    @Test
    public void logoutIgnoredWithin2500msOfALoginThenAnswersTrue() throws Exception {
        activity.Login();
        activity.Logout();
        // The log still holds only the init and login answers, so a Logout right after a login
        // gave no answer.
        assertEquals(2, logs("Unity").size());
        // Once 2500 ms have passed, Logout answers true; a repeat straight after that again adds
        // nothing.
        Thread.sleep(2500);
        activity.Logout();
        assertEquals("PlaySDKManager.LogoutCallback(true)", lastToUnity());
        activity.Logout();
        assertEquals(3, logs("Unity").size());
    }

    /**
     * Checks the game's own exit prompt (its fixed title and question text) and that the chosen
     * button carries the expected text.
     */
    private Button exitPromptButton(int which, String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("系统提示", shadowOf(dialog).getTitle());
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage());
        Button button = dialog.getButton(which);
        assertEquals(text, button.getText().toString());
        return button;
    }

    @Test
    public void exitFailureOnlyLogsAndTheGamePromptCancelsOrQuits() {
        // A failed channel exit shows no prompt and keeps the game running.
        WXChannelSdk.exitWith = "fail";
        activity.Exit();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());

        WXChannelSdk.exitWith = "game";
        activity.Exit();
        // The cancel button closes the prompt; idle() is needed because the dialog dismisses
        // itself through a message posted to the main looper.
        exitPromptButton(AlertDialog.BUTTON_NEGATIVE, "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());

        activity.Exit();
        // The quit button finishes the activity once the looper has run.
        exitPromptButton(AlertDialog.BUTTON_POSITIVE, "退出游戏").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitHandledBySdkFinishes() {
        WXChannelSdk.exitWith = "sdk";
        // When the channel handles exit itself, the activity finishes without showing a prompt.
        activity.Exit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void manifestDeclaresAndUsesTheReceivePermission() throws Exception {
        PackageManager pm = activity.getPackageManager();
        // getPermissionInfo throws NameNotFoundException unless the manifest declares the
        // permission, and the requested list shows that the app also asks for it.
        assertEquals(Manifest.permission.RECEIVE, pm.getPermissionInfo(Manifest.permission.RECEIVE, 0).name);
        PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.RECEIVE));
    }
}
