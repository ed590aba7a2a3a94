/*
 * Singleton switch for native DSP processing on the kwbase library, keeping a cached flag that is
 * synced with the native state.
 */
package cn.zenrevik.common.natives;

import cn.zenrevik.common.utils.KwDebug;

public class NativeDSPInterface {
    private static NativeDSPInterface instance;

    private boolean useDSP = false;
    private static volatile boolean nativeLoaded;

    static {
        nativeLoaded = NativeLibLoadHelper.loadLibrary("kwbase");
        instance = new NativeDSPInterface();
    }

    public static NativeDSPInterface getInstance() {
        // Debug check that callers are on the main thread; the instance itself already exists once
        // the class has loaded.
        KwDebug.assertMainThread();
        return instance;
    }

    private native int nativeSetUseDSP(int useDSP);

    private native int nativePrepare(int channel, int sampleRate);

    private native int nativeDoDSP(short[] data, int len);

    private native int nativeIsUseDSP();

    public void setUseDSP(boolean use) {
        if (!nativeLoaded) {
            return;
        }

        int dsp = use ? 1 : 0;
        try {
            nativeSetUseDSP(dsp);
            // The cached flag changes only after the native call returns, so a throwing call
            // leaves the previous value.
            useDSP = use;
        } catch (Throwable ex) {
            KwDebug.assertTrue(false, ex);
        }
    }

    public boolean isUseDSP() {
        if (!nativeLoaded) {
            return false;
        }

        // Native state is queried only while the cache says DSP is on. A result other than 1, or
        // an exception, turns the cache off, and a false cache is returned without asking native
        // code.
        if (useDSP) {
            try {
                int ret = nativeIsUseDSP();
                if (ret == 1) {
                    useDSP = true;
                } else {
                    useDSP = false;
                }
            } catch (Throwable ex) {
                KwDebug.assertTrue(false, ex);
                useDSP = false;
            }
        }

        return useDSP;
    }

}
