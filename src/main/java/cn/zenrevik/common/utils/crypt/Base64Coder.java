package cn.zenrevik.common.utils.crypt;

import android.util.Base64;

/**
 * Base64 (RFC 2045 alphabet).
 */
public final class Base64Coder {

    private Base64Coder() {
    }

    public static byte[] decode(String text) {
        // DEFAULT accepts line breaks. Malformed input throws IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
