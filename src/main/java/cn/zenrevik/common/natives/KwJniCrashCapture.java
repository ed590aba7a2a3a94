/*
 * Installs native crash capture for the calling process, but only if the kwcrash library loaded in
 * the static block. install combines three values and passes them to the native setup: a version
 * tag taken from manifest metadata or the package version, a suffix derived from the process name,
 * and a save directory from KwDirs.
 */
package cn.zenrevik.common.natives;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.common.utils.KwDirs;

public class KwJniCrashCapture {

    /**
     * Set once by the static block; install checks it so the native method is never called when
     * the library failed to load.
     */
    private static boolean nativeLoaded = false;

    static {
        nativeLoaded = NativeLibLoadHelper.loadLibrary("kwcrash");
        if (!nativeLoaded) {
            Log.e("KwJniCrashCapture", "kwcrash load failed");
        }
    }

    /**
     * 安装JNI Crash采集
     *
     * @param app 当前context
     */
    public static void install(Context app, String proc) {
        if (!nativeLoaded) {
            return;
        }

        setupCrashCapture(getVersionTag(app), getProcessSuffix(proc), KwDirs.getDir(8));
    }


    /**
     * 进程后缀
     */
    private static String getProcessSuffix(String proc) {
        // Takes the text after the last colon, so "com.app:push" gives "push" and a name without a
        // colon gives "main"; proc must be non-null.
        int index = proc.lastIndexOf(':');
        if (index == -1) {
            return "main";
        }
        return proc.substring(index + 1);
    }

    /**
     * 获取版本号
     */
    private static String getVersionTag(Context app) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // Nothing to do
        }


        String fakeVer = "";
        String src = "";
        // Manifest meta-data "fakever" overrides the package versionName, and "src" supplies the
        // part after the underscore.
        if (appInfo == null || appInfo.metaData == null) {
        } else {
            Object ver = appInfo.metaData.get("fakever");
            if (ver != null) {
                fakeVer = ver.toString();
            }

            Object s = appInfo.metaData.get("src");
            if (s != null) {
                src = s.toString();
            }
        }
        String appVer = "0.0.0.0";
        if (TextUtils.isEmpty(fakeVer)) {
            try {
                PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                appVer = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        } else {
            appVer = fakeVer;
        }

        // Missing values fall back to defaults, so with no "fakever", a versionName of "2.1" and
        // no "src" the tag becomes "2.1_00".
        if (TextUtils.isEmpty(appVer)) {
            appVer = "0.0.0.0";
        }

        if (TextUtils.isEmpty(src)) {
            src = "00";
        }

        return appVer + "_" + src;
    }

    /**
     * 初始化JNI部分crash采集
     *
     * @param save_dir 文件保存目录
     * @param proc     进程名
     */
    private static native void setupCrashCapture(String version, String proc, String save_dir);
}
