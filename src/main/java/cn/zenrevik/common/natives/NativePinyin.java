/*
 * Loads kwbase and declares private native pinyin routines that work on long handles: creating a
 * data object, filling it from a ByteBuffer, initializing from it, releasing a handle, and mapping
 * a character plus a type code to pinyin strings.
 */
package cn.zenrevik.common.natives;

import cn.zenrevik.common.log.LogMgr;

import java.nio.ByteBuffer;

public class NativePinyin {

    private static boolean nativeLoaded = false;

    static {
        nativeLoaded = NativeLibLoadHelper.loadLibrary("kwbase");
        if (!nativeLoaded) {
            LogMgr.debug("nativepinyin", "kwpinyin load failed");
        }
    }

    private static native long nativeNewPinyinData();

    private static native int nativePinyinDataInitUpdate(long handle, ByteBuffer data, int len);

    private static native long nativeInitWithData(long handle);

    private static native void nativeRelease(long handle);

    private static native String[] nativeToHanyuPinyinStringArray(long handle, char ch, int type);
}
