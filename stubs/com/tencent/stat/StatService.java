/* Stand-in for the MTA statistics SDK (com.tencent.stat), which no registry serves: events are
 * written to the log instead of being sent. */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {

    private static final String TAG = "StatService";

    private static boolean started;

    public static void setContext(Context context) {
    }

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (appKey == null || appKey.isEmpty()) {
            throw new MtaSDkException("no app key");
        }
        started = true;
        return true;
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        log("event " + eventId + " " + properties);
    }

    public static void trackBeginPage(Context context, String page) {
        log("begin page " + page);
    }

    public static void trackEndPage(Context context, String page) {
        log("end page " + page);
    }

    private static void log(String message) {
        if (started) {
            Log.i(TAG, message);
        }
    }
}
