// Stand-in (stubs/) for the device SDK's string helper: only null and "" count as empty.
package com.amazonaws.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
