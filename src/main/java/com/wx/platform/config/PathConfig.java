/*
 * Holds static path strings: four built once from RandomTokens pieces when the class loads, and
 * four left null until other code assigns them.
 */
package com.wx.platform.config;

import com.wx.platform.utils.RandomTokens;

public class PathConfig {

    /**
     * Each path calls token() twice, giving the form /z<token>/a<token>.
     */
    public static String pathA = "/z" + RandomTokens.token() + "/a" + RandomTokens.token();
    public static String pathB = "/z" + RandomTokens.token() + "/b" + RandomTokens.token();
    public static String pathF = "/z" + RandomTokens.token() + "/f" + RandomTokens.token();
    public static String pathI2 = "/z" + RandomTokens.token() + "/i2" + RandomTokens.token();

    public static String primaryPath;
    public static String secondaryPath;
    public static String tertiaryPath;
    public static String quaternaryPath;


}
