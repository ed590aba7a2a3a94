/*
 * Sorts the device into a low, default or high tier and keeps the matching strategy in static
 * state. init(Context) collects the app memory class, the screen width and whether a package named
 * miui is installed, reads total RAM only on the MIUI branch, then picks the strategy.
 * isModuleEnabled delegates to that strategy and returns true for every module until init has run.
 */
package cn.zenrevik.hifi.performance;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

public class PerformanceMgr {


    private static int screenWidth;
    private static int memoryClass;
    private static boolean isMiui;
    private static IPerformanceStrategy strategy;

    public static boolean isModuleEnabled(PerformanceModule module) {
        return strategy == null ? true : strategy.isEnabled(module);
    }


    public static void init(Context context) {
        memoryClass = getMemoryClass(context);
        screenWidth = getScreenWidth(context);
        isMiui = hasMiuiRom(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            strategy = new LowPerformanceStrategy();
            return;
        }
        // Examples: memory class 32 gives Low; 64 with width 720 gives Default; 64 with width 480
        // fails both width checks and ends as High; 128 on MIUI at width 1080 with 786432 kB (768
        // MB) gives Default.
        if (memoryClass < 64) {
            strategy = new LowPerformanceStrategy();
        } else if (memoryClass == 64 && screenWidth > 540) {
            strategy = new DefaultPerformanceStrategy();
        } else if (isMiui && screenWidth > 540 && readTotalMemoryMb() < 900) {
            strategy = new DefaultPerformanceStrategy();
        } else {
            strategy = new HighPerformanceStrategy();
        }
    }

    private static boolean hasMiuiRom(Context context) {
        boolean isMiui = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            // The lookup throws NameNotFoundException when no package named miui exists, which
            // leaves the result false.
            packageManager.getPackageInfo("miui", PackageManager.GET_UNINSTALLED_PACKAGES);
            isMiui = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return isMiui;
    }

    private static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        int width = 540;
        try {
            // When the context is not an Activity the cast throws and the width stays 540, which
            // fails every greater-than-540 test in init.
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
        } catch (Exception e) {
        }
        return width;
    }

    private static int getMemoryClass(Context context) {
        int memoryClass = 64;
        try {
            memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        } catch (Exception e) {
        }
        return memoryClass;
    }


    private static int readTotalMemoryMb() {
        int totalMem = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fileReader, 1024);
            try {
                String line = br.readLine();
                if (line != null) {
                    // The first line of /proc/meminfo looks like "MemTotal: 2048000 kB", and its
                    // second whitespace-separated token divided by 1024 gives 2000 MB. Any failure
                    // returns 0, which counts as under 900 in init.
                    totalMem = (int) (Integer.valueOf(line.split("\\s+")[1]) / 1024.0f);
                }
            } catch (Throwable ignored) {
            } finally {
                br.close();
            }
        } catch (Throwable ignored) {
        }
        return totalMem;
    }

}
