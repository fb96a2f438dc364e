/*
 * Builds and shows a modal dialog with one button that runs a callback the caller supplies. It
 * must be called on a thread with a Looper, normally the main thread, because show() creates a
 * window.
 */
package com.wx.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class PAlertManager {

    public interface onClickListener {
        void onClick();
    }

    /**
     * Shows message with one OK button (确定) that calls listener. The dialog cannot be dismissed
     * any other way.
     */
    public static void showMessageOK(Activity activity, String message, final onClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog dismisses itself after the click; a null listener makes the
                        // click throw.
                        listener.onClick();
                    }
                })
                .show();
    }
}
