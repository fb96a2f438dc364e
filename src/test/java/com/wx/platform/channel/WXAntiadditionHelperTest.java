/*
 * Checks WXAntiadditionHelper against a local MockWebServer. On each login the helper keeps asking
 * the SDK server for the ID-card switch until a usable answer arrives, and then stops asking. Its
 * message dialog closes the activity on OK. Each test clears the helper's singleton to get a new
 * one and points PathConfig.primaryPath at the test server. Answers arrive on OkHttp's thread, so
 * results are awaited by polling the helper's log or its state.
 */
package com.wx.platform.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.wx.platform.config.PathConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXAntiadditionHelperTest {
    /**
     * The rule starts the server before each test and shuts it down afterwards.
     */
    @Rule
    public MockWebServer server = new MockWebServer();
    private WXAntiadditionHelper helper;
    private Activity activity;

    private static String address(MockWebServer server) {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms, up to 500 times (about 5 s), then fails if the condition is still not
        // met.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static BooleanSupplier lastLogIs(String message) {
        return () -> {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WXAntiadditionHelper");
            return logs.get(logs.size() - 1).msg.equals(message);
        };
    }

    @Before
    public void freshHelper() throws Exception {
        // The singleton is cleared through its private static sInstance, so a switch checked in
        // one test cannot leak into the next.
        Field instance = WXAntiadditionHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        helper = WXAntiadditionHelper.getInstance();
        activity = Robolectric.setupActivity(Activity.class);
        PathConfig.primaryPath = address(server);
    }

    @Test
    public void switchIsAskedForUntilOneArrives() throws Exception {
        // A 503 reaches the helper as onFailure.
        server.enqueue(new MockResponse().setResponseCode(503));
        helper.init(activity);
        await(lastLogIs("onFailure..."));

        // A 200 reply whose body is not JSON fails to parse and is reported as onError.
        server.enqueue(new MockResponse().setBody("not json"));
        helper.login(activity);
        await(lastLogIs("onError..."));

        // Starting a server and then shutting it down leaves an address nothing listens on, so the
        // connection fails and is reported as onError; the switch is still unchecked.
        MockWebServer gone = new MockWebServer();
        gone.start();
        PathConfig.primaryPath = address(gone);
        gone.shutdown();
        helper.login(activity);
        await(lastLogIs("onError..."));
        assertFalse(helper.isChecked());

        PathConfig.primaryPath = address(server);
        // The first valid answer marks the switch as checked, and the next login sends nothing.
        server.enqueue(new MockResponse().setBody("{\"s\": true}"));
        helper.login(activity);
        await(helper::isChecked);
        helper.login(activity);
        // Three requests reached this server (the 503, the bad body and the valid one); the
        // request to the closed server is not counted here.
        assertEquals(3, server.getRequestCount());
        // The first recorded request used the switch path.
        assertEquals(PathConfig.pathI2, server.takeRequest().getPath());
    }

    @Test
    public void messageOkClosesTheActivity() {
        // idle() runs whatever showMessageUi queued on the main looper before the dialog is looked
        // up.
        helper.showMessageUi(activity, WXAntiadditionHelper.MSG_NOT_ADULT);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(WXAntiadditionHelper.MSG_NOT_ADULT, shadowOf(dialog).getMessage());
        // Back presses and outside touches cannot close the dialog.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(activity.isFinishing());
        // Only the OK button ends the dialog, and its click finishes the activity once the looper
        // runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
