/*
 * Pay outcome; WXCommPlatform.pay tells the plugins first, on success only.
 */
package com.wx.platform.callback;

public interface WXPayListener {
    void onPaySuccess(String s);

    void onPayFailure(String s, String s1);
}
