// Stand-in for the Unity engine's UnityPlayer (not rebuilt): the current activity, and messages to
// the game's scripts, which are logged under the tag "Unity" for the start and the tests to read.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Unity would call the named method on the named GameObject, but nothing is delivered to any
     * script here.
     */
    public static void UnitySendMessage(String obj, String method, String param) {
        Log.i("Unity", obj + "." + method + "(" + param + ")");
    }
}
