/* Stand-in for the MTA statistics SDK (com.tencent.stat), which no registry serves. */
package com.tencent.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class StatConfig {

    static String appKey;

    static boolean concurrentProcess;

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setEnableConcurrentProcess(boolean enable) {
        concurrentProcess = enable;
    }

    /**
     * The channel named by the manifest's InstallChannel meta-data, or "".
     */
    public static String getInstallChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("InstallChannel");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
