/*
 * Checks the shape of four PathConfig paths, each /z<token>/<letter><token>, and that all eight
 * tokens are different.
 */
package com.wx.platform.config;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class PathConfigTest {

    @Test
    public void fourPathsFromSeparateTokens() {
        String[] paths = {PathConfig.pathA, PathConfig.pathB, PathConfig.pathF, PathConfig.pathI2};
        String[] letters = {"a", "b", "f", "i2"};
        Set<String> tokens = new HashSet<>();
        for (int i = 0; i < paths.length; i++) {
            // matches() requires the whole path to fit the pattern; e.g. /zAb1/aCd2 gives the
            // tokens Ab1 and Cd2.
            Matcher m = Pattern.compile("/z([A-Za-z0-9]+)/" + letters[i] + "([A-Za-z0-9]+)").matcher(paths[i]);
            assertEquals(paths[i], true, m.matches());
            tokens.add(m.group(1));
            tokens.add(m.group(2));
        }
        // If any token appeared in two places, the set would hold fewer than 8 entries.
        assertEquals(8, tokens.size());
    }
}
