/*
 * Gives a short random token.
 */
package com.wx.platform.utils;

import java.util.UUID;

public class RandomTokens {

    /**
     * A short random token of letters and digits, new on each call.
     */
    public static String token() {
        // Yields 8 lowercase hex characters, all taken from the UUID's random bits, e.g. 9f1c03ab.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }
}
