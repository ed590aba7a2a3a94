/*
 * Holds a single, eagerly created audio effect instance whose enabled flag is only recorded when a
 * native library loaded.
 */
package cn.zenrevik.common.natives;

import android.os.Build;

import cn.zenrevik.common.utils.KwDebug;

public class NativeAudioEffect {
	private static NativeAudioEffect instance;
	private boolean enabled = false;
	private static volatile boolean nativeLoaded = false;
	static {
		// On armeabi-v7a the kwbaseV7 build is tried first. Any other ABI, or a failure there,
		// falls back to kwbase, and a failed fallback is reported through NativeLibLoadHelper.
		if (Build.CPU_ABI.equals("armeabi-v7a")) {
			try {
				System.loadLibrary("kwbaseV7");
				nativeLoaded = true;
			} catch (Throwable ex) {
			}
		}
		if (!nativeLoaded) {
			try {
				System.loadLibrary("kwbase");
				nativeLoaded = true;
			} catch (Throwable ex) {
				NativeLibLoadHelper.reportLoadFailure("kwbase");
			}
		}
		// Created even when loading failed, so getInstance never returns null.
		instance = new NativeAudioEffect();
	}

	public static NativeAudioEffect getInstance() {
		return instance;
	}

	private native int nativeSetParas(int flatType, float B, int p1, float p2,
			float p3, float p4);

	private native int nativeUseEffect(int flatType);

	private native int nativePrepare(int channles, int sampleRate);

	private native int nativeDoEffect(short[] data, int len);

	public void setEnabled(boolean enabled) {
		if (!nativeLoaded) {
			return;
		}
		try {
			this.enabled = enabled;
		} catch (Throwable ex) {
			KwDebug.assertTrue(false, ex);
		}
	}
}
