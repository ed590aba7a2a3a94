/*
 * Reverses a repeating-key XOR. The Base64 text is decoded to bytes, and each byte is XORed with
 * the UTF-8 key byte at its index modulo the key length. The result is read back as UTF-8.
 */
package cn.zenrevik.hifi.ui.recharge.util;

import cn.zenrevik.common.utils.crypt.Base64Coder;


public class SecurityCoder {

    public static String decryptXor(String scipher, String skey) {

        final byte[] ciphers = Base64Coder.decode(scipher);

        int nciphers = ciphers.length;
        if (nciphers <= 0)
            return "";
        try {
            byte[] keys = skey.getBytes("UTF8");
            int nkeys = keys.length;
            int i, j;
            // repeat the key over the whole decoded buffer
            for (i = 0, j = 0; i < nciphers && nkeys > 0; ) {
                // With an empty key the outer loop exits at once, so the bytes come back
                // unchanged. Otherwise j restarts at 0 on each pass, so with a 3-byte key index 4
                // uses key byte 1.
                for (j = 0; j < nkeys && i < nciphers; ++i, ++j) {
                    ciphers[i] = (byte) (keys[j] ^ ciphers[i]);
                }
            }
            return new String(ciphers, "UTF8");
        } catch (Exception e) {
            // Any exception here, such as an unknown charset, is printed and yields an empty
            // string.
            e.printStackTrace();
        }
        return "";
    }

}
