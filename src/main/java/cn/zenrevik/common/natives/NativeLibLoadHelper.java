package cn.zenrevik.common.natives;

import cn.zenrevik.common.log.LogMgr;

/**
 * Loads the app's native libraries; a library that can't be loaded is reported and the caller's
 * fallback runs.
 */
public final class NativeLibLoadHelper {

    private NativeLibLoadHelper() {
    }

    public static boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            reportLoadFailure(name);
            return false;
        }
    }

    public static void reportLoadFailure(String name) {
        LogMgr.error("NativeLibLoadHelper", "native library " + name + " could not be loaded");
    }
}
