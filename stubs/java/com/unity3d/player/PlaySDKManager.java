// Stand-in for the game's Unity scripts (not rebuilt): the start of the program. It plays the
// GameObject PlaySDKManager: Android launches MainActivity, with the SDK server stand-in listening
// at the settings' address, then each line of the calls file (-Dcalls=PATH, stubs/calls.txt when
// none) is one step:
//   Method a|b|...      a MainActivity public method, called by name with its arguments converted
//                       to the parameter types, from another thread as AndroidJavaObject.Call does
//   wait MS             lets that much real time pass
//   click TEXT          presses that button of the dialog showing
//   channel logout      the player logs out in the channel's menu
//   channel timeover    the anti-addiction time limit is reached
// It prints every log line (UnitySendMessage's under the tag Unity), each dialog that shows and
// when the activity finishes; at the end the activity is paused, stopped and destroyed.
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;
import com.syviro.dmw.MainActivity;
import com.wx.channel.WXChannelSdk;
import com.wx.sdk.server.SdkServer;

import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlaySDKManager {
    private static final int[] BUTTONS = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
    private AlertDialog shown;
    private boolean finished;

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        String calls = System.getProperty("calls", "stubs/calls.txt");
        Properties settings = new Properties();
        settings.load(Files.newInputStream(Paths.get("src/main/assets/wx_sdk.properties")));
        HttpServer server = SdkServer.start(URI.create(settings.getProperty("sdk_server")));
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            for (String line : Files.readAllLines(Paths.get(calls))) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("\n> " + line);
                String[] word = line.trim().split(" ", 2);
                String rest = word.length > 1 ? word[1] : "";
                if (word[0].equals("wait")) {
                    Thread.sleep(Long.parseLong(rest));
                } else if (word[0].equals("click")) {
                    click(rest);
                } else if (line.equals("channel logout")) {
                    WXChannelSdk.menuLogout();
                } else if (line.equals("channel timeover")) {
                    WXChannelSdk.timeOver();
                } else {
                    call(activity, word[0], rest.isEmpty() ? new String[0] : rest.split("\\|", -1));
                }
                shadowOf(Looper.getMainLooper()).idle();
                report(activity);
            }
            System.out.println("\n> (the game closes)");
            controller.pause().stop().destroy();
        } finally {
            server.stop(0);
        }
    }

    private void call(MainActivity activity, String name, String[] args) throws Exception {
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = types[i] == int.class ? Integer.valueOf(args[i])
                            : types[i] == float.class ? Float.valueOf(args[i])
                            : types[i] == boolean.class ? Boolean.valueOf(args[i]) : args[i];
                }
                Exception[] failure = new Exception[1];
                Thread unity = new Thread(() -> {
                    try {
                        method.invoke(activity, values);
                    } catch (Exception e) {
                        failure[0] = e;
                    }
                });
                unity.start();
                unity.join();
                if (failure[0] != null) {
                    throw failure[0];
                }
                return;
            }
        }
        throw new IllegalArgumentException("MainActivity has no public " + name + " with " + args.length + " arguments");
    }

    private void click(String text) {
        for (int which : BUTTONS) {
            Button button = shown != null && shown.isShowing() ? shown.getButton(which) : null;
            if (button != null && text.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no dialog showing a button " + text);
    }

    private void report(MainActivity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != shown && dialog.isShowing()) {
            shown = dialog;
            StringBuilder buttons = new StringBuilder();
            for (int which : BUTTONS) {
                Button button = dialog.getButton(which);
                if (button != null && button.getText().length() > 0) {
                    buttons.append(" [").append(button.getText()).append(']');
                }
            }
            System.out.println("[dialog] " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage() + buttons);
        }
        if (!finished && activity.isFinishing()) {
            finished = true;
            System.out.println("[Android] MainActivity finished");
        }
    }
}
