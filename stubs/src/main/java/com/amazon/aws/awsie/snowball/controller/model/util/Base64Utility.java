// Stand-in (stubs/) for the legacy controller client's Base64 helper.
package com.amazon.aws.awsie.snowball.controller.model.util;

import java.util.Base64;

public final class Base64Utility {
    private Base64Utility() {
    }

    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
