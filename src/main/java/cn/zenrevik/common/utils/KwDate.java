/*
 * Extends Date with pattern-based formatting and parsing through one lazily created
 * SimpleDateFormat that is re-patterned on each call, plus static clip-length formatters. The
 * shared formatter makes an instance unsafe to use from more than one thread at once.
 */
package cn.zenrevik.common.utils;

import cn.zenrevik.common.log.LogMgr;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KwDate extends Date {
    private static final long serialVersionUID = 1L;
    /**
     * Created on first use with Locale.CHINA and reused via applyPattern afterwards.
     */
    private SimpleDateFormat formatter = null;

    public KwDate() {
        super();
    }

    /**
     * The implicit super constructor sets the current time first, so a string that fails to parse
     * leaves the creation time in place.
     */
    public KwDate(String src) {
        fromString(src);
    }

    public final String format(String pattern) {
        if (formatter == null) {
            formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        } else {
            formatter.applyPattern(pattern);
        }

        return formatter.format(this);
    }

    public final boolean fromString(String str, String pattern) {
        Date date = null;
        try {
            if (formatter == null) {
                formatter = new SimpleDateFormat(pattern, Locale.CHINA);
            } else {
                formatter.applyPattern(pattern);
            }

            // A failed parse returns false before setTime, keeping the previous time.
            date = formatter.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            LogMgr.error("KwDate fromString", str);
            return false;
        }

        this.setTime(date.getTime());
        return true;
    }

    public final String format() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    public final boolean fromString(String src) {
        String pattern = "yyyy-MM-dd";
        // Length picks the pattern: a 10-character date uses the date-only form, and anything
        // longer must include the time.
        if (src.length() > 10) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        return fromString(src, pattern);
    }

    /**
     * 比如将36秒，演示为”0:36"
     */
    public static String formatSeconds(int sec) {
        String time = "00:00";

        if (sec <= 0) {
            return time;
        } else {
            // Minutes are not padded or capped at hours: 125 gives "2:05", and 3600 gives "60:00".
            int min = sec / 60;
            int second = sec % 60;
            time = min + ":" + (second < 10 ? "0" : "") + second;
        }

        return time;
    }

    /**
     * 比如将59500 ms，演示为”01:00"
     */
    public static String formatMillis(int msec) {
        String time = "00:00";

        if (msec > 0) {
            // Adding 999 rounds partial seconds up: 1001 ms becomes 2 s, shown as "00:02".
            int sec = (msec + 999) / 1000;
            int min = sec / 60;
            sec = sec % 60;
            time = (min < 10 ? "0" : "") + min + ":" + (sec < 10 ? "0" : "") + sec;
        }

        return time;
    }
}
