/*
 * Static string helpers for null handling, URL encoding with spaces as %20, splitting on a single
 * char and two-decimal float formatting. split delegates to splitWithEmpty, which scans the string
 * once and collects the pieces between separators in a list before copying it to an array.
 */
package cn.zenrevik.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {
    /**
     * 把null转为"".如果传入字符串非null，不做任何更改。
     */
    public static String nullToEmpty(String str) {
        return (str == null) ? "" : str;
    }

    /**
     * Returns true if the {@code String} is neither {@code null}, nor empty, nor the text {@code "null"}.
     */
    public static boolean isUsable(String str) {
        // The literal text "null" is rejected too, so isUsable("null") is false.
        return str != null && str.length() > 0 && !"null".equals(str);
    }

    /**
     * 对字符串进行URL转码
     *
     * @param text    待转码的字符串
     * @param charset 字符集
     * @return 转码后的字符串。如果text为null，返回null
     * @throws UnsupportedEncodingException 如果不支持所指定的字符集
     */
    public static String urlEncode(String text, String charset) throws UnsupportedEncodingException {
        String out = null;
        if (text != null) {
            // URLEncoder writes a space as '+', so each '+' becomes %20; a plus in the input is
            // already encoded as %2B and is left alone.
            out = URLEncoder.encode(text, charset).replaceAll("\\+", "%20");
        }
        return out;
    }

    /**
     * 分解字符串为字符串数组，splitor为分隔符
     *
     * @param str     待分解字符串
     * @param splitor 分隔符
     */
    public static String[] split(String str, char splitor) {
        // Leading separators are dropped, but each later separator ends a piece, so "a,,b" gives
        // ["a","","b"] and ",a" gives ["a"].
        return splitWithEmpty(str, splitor, false);
    }

    /**
     * 分解字符串为字符串数组，splitor为分隔符
     *
     * @param str        待分解字符串
     * @param splitor    分隔符
     * @param allowEmpty 为true时也保留第一个非分隔符之前的0长度split串
     */
    private static String[] splitWithEmpty(String str, char splitor,
                                           boolean allowEmpty) {
        // Null input yields null, and empty input yields an empty array.
        if (str == null) {
            return null;
        }
        int len = str.length();
        if (len == 0) {
            return new String[]{};
        }
        List<String> list = new ArrayList<String>();
        int i = 0, start = 0;
        boolean appended = false;
        while (i < len) {
            if (str.charAt(i) == splitor) {
                if (appended || allowEmpty) {
                    list.add(str.substring(start, i));
                    // With allowEmpty true each separator emits a piece and resets appended, so
                    // ",a" gives ["","a"]; with it false appended stays true and later separators
                    // keep emitting, even empty pieces.
                    appended = !allowEmpty;
                }
                start = ++i;
                continue;
            }
            appended = true;
            i++;
        }
        // The tail after the last separator is added when it follows content or, with allowEmpty,
        // any separator, so "a," gives ["a",""].
        if (appended || (allowEmpty && start > 0)) {
            list.add(str.substring(start, i));
        }
        String[] result = new String[list.size()];
        list.toArray(result);
        return result;
    }

    public static String formatFloat(float value) {
        // Zero maps to "0" rather than "0.00"; other values keep two decimals, e.g. 1.5f gives
        // "1.50".
        return value == 0 ? "0" : new DecimalFormat("0.00").format(value);
    }

    public interface CharSpeller {
    }

    private static final String[] hexDigits = new String[]{"0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
    
}
