package cn.zenrevik.common.utils;

import android.os.Looper;

import cn.zenrevik.common.log.LogMgr;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 调试断言: a failed check is logged with its stack, and the app goes on.
 */
public final class KwDebug {

    private static final String TAG = "KwDebug";

    private KwDebug() {
    }

    public static void assertTrue(boolean condition) {
        assertTrue(condition, "assertion failed");
    }

    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            // new Throwable() records the caller's stack, so the log shows where the check failed.
            // Nothing is thrown, and the app carries on.
            LogMgr.error(TAG, message + "\n" + throwableToString(new Throwable()));
        }
    }

    public static void assertTrue(boolean condition, Throwable cause) {
        if (!condition) {
            LogMgr.error(TAG, throwableToString(cause));
        }
    }

    public static void assertNotNull(Object object) {
        assertTrue(object != null, "null");
    }

    public static void assertMainThread() {
        assertTrue(Looper.myLooper() == Looper.getMainLooper(), "not on the main thread");
    }

    /**
     * A null throwable gives "", so callers can log the result without checking for null first.
     */
    public static String throwableToString(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
