/*
 * Random strings of letters and digits; each character is picked uniformly from the 62 in CHARS
 * with a SecureRandom.
 */
package com.qualedex.application.util;

import java.security.SecureRandom;

public final class RandomUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtils() {
    }

    /**
     * length random letters and digits.
     */
    public static String randomString(int length) {
        // Zero gives an empty string; a negative length throws here.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
