/*
 * Process-wide singleton holding feature switches that are set when the platform starts.
 */
package com.wx.platform.control;

/**
 * Switches read from the SDK settings when the platform starts.
 */
public class ControlHub {
    private static ControlHub instance;

    /**
     * WXCommPlatform.onCreate writes this from toutiao_enabled, and it stays false when the key is
     * absent; ToutiaoPlugin.getSsid gives "0" while it is false.
     */
    public boolean toutiaoEnabled;

    public static ControlHub getInstance() {
        if (instance == null) {
            synchronized (ControlHub.class) {
                if (instance == null) {
                    instance = new ControlHub();
                }
            }
        }
        return instance;
    }

    private ControlHub() {
    }
}
