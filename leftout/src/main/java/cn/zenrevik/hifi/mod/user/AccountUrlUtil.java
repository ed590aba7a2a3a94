/*
 * Static helpers that turn login tokens into text and back: cipher-then-Base64 encoding, the
 * matching Base64-then-decipher decoding, UTF-8 URL encoding, and plain Base64. None of the
 * methods keeps state.
 */
package cn.zenrevik.hifi.mod.user;

import android.text.TextUtils;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.utils.AppInfo;
import cn.zenrevik.common.utils.StringUtils;
import cn.zenrevik.common.utils.crypt.Base64Coder;
import cn.zenrevik.common.utils.crypt.KuwoDES;

import java.io.UnsupportedEncodingException;

public class AccountUrlUtil {

    /**
     * Encrypts with the cipher class's built-in default key, while decryptFromBase64 decrypts with
     * the key returned by AppInfo.
     */
    public static String encryptToBase64(byte[] url) {
        byte[] p2encryptBuffer_inner = KuwoDES.encrypt(url, KuwoDES.DEFAULT_KEY);
        String ret = new String(Base64Coder.encode(p2encryptBuffer_inner,
                p2encryptBuffer_inner.length));
        return ret;
    }

    /**
     * Any exception from decoding or decryption is logged under the login tag and yields an empty
     * string; characters at or below space are trimmed from both ends of a successful result.
     */
    public static String decryptFromBase64(String token) {
        String result = "";
        try {
            byte[] b2 = null;
            b2 = Base64Coder.decode(token);
            result = new String(KuwoDES.decrypt(b2,
                    AppInfo.getKey().getBytes())).trim();
        } catch (Exception e) {

            LogMgr.error("login", e);
        }
        return result;
    }

    /**
     * encode url
     */
    public static String encodeUrl(String token) {
        // Null or empty input and an unsupported-encoding failure both return an empty string.
        String result = "";
        if (TextUtils.isEmpty(token)) {
            return result;
        }
        try {

            result = StringUtils.urlEncode(token, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * base64
     */
    public static String base64Encode(String content) {
        String result = "";
        if (TextUtils.isEmpty(content)) {
            return result;
        }
        // getBytes uses the platform default charset rather than a named one.
        result = Base64Coder.encodeToString(content.getBytes());
        return result;
    }


}
