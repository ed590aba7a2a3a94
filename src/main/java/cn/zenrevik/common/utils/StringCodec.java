package cn.zenrevik.common.utils;

import java.nio.charset.Charset;

/**
 * Repairs tag texts that were read as ISO-8859-1 although they were written in GBK.
 */
public final class StringCodec {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    private static final Charset GBK = Charset.forName("GBK");

    private StringCodec() {
    }

    /**
     * A text of single-byte characters with bytes above 0x7F is decoded again as GBK.
     */
    public static String fixEncoding(String text) {
        if (text == null) {
            return null;
        }
        boolean high = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A char above 0xFF can't come from an ISO-8859-1 read, so such a text is returned
            // unchanged.
            if (c > 0xFF) {
                return text;
            }
            // A text that is pure ASCII reads the same in both charsets, so it is kept as it is.
            high |= c > 0x7F;
        }
        // ISO-8859-1 maps each char back to its one original byte, which GBK then decodes as a
        // whole.
        return high ? new String(text.getBytes(LATIN1), GBK) : text;
    }

    /**
     * True for a text with replacement or control characters, which no tag shows.
     */
    public static boolean isGarbled(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Line breaks and tabs are allowed. U+FFFD is what a decoder writes for bytes it
            // couldn't read.
            if (c == '\uFFFD' || (Character.isISOControl(c) && c != '\n' && c != '\r' && c != '\t')) {
                return true;
            }
        }
        return false;
    }
}
