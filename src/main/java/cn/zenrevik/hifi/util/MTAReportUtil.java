/*
 * Wraps the Tencent MTA statistics SDK. init sets the app key, allows concurrent processes and
 * starts the service on the application context, logging whether this worked. The track methods
 * forward custom key-value events and page begin and end calls straight to StatService.
 */
package cn.zenrevik.hifi.util;

import android.content.Context;

import cn.zenrevik.common.App;
import cn.zenrevik.common.log.LogMgr;

import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Properties;

public class MTAReportUtil {


    public static void init() {
        try {
            //初始化并启动MTA
            StatConfig.setAppKey(App.getContext(), "YOUR_MTA_APP_KEY");
            StatConfig.setEnableConcurrentProcess(true);
            StatService.setContext(App.getContext());
            StatService.startStatService(App.getContext(), "YOUR_MTA_APP_KEY", "3.3.1");
            LogMgr.debug("MTA", "MTA初始化成功");
        } catch (MtaSDkException e) {
            LogMgr.debug("MTA", "MTA初始化失败" + e);
        }
    }

    public static void trackCustomEvent(Context context, String eventId, Properties properties) {
        StatService.trackCustomKVEvent(context, eventId, properties);
    }

    public static void trackBeginPage(Context context, String pageName) {
        StatService.trackBeginPage(context, pageName);
    }

    public static void trackEndPage(Context context, String pageName) {
        StatService.trackEndPage(context, pageName);
    }
}
