/*
 * The channel's answer to WXCommPlatform.exit, which reports one of three outcomes.
 */
package com.wx.platform.callback;

public interface WXExitListener {
    /** The channel SDK has handled the exit; the game quits. */
    void onExitSuccess();

    /** The channel has no exit prompt; the game shows its own. */
    void onGameExit();

    void onExitFailure(String s);
}
