package cn.zenrevik.common;

import android.app.Application;
import android.content.Context;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.AppInfo;
import cn.zenrevik.common.utils.NetworkStateUtil;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.playcontrol.HeadsetControlReceiver;
import cn.zenrevik.hifi.service.ServiceMgr;
import cn.zenrevik.hifi.util.MTAReportUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The Application: initialises the libraries the rest of the code calls and answers
 * getInstance, getContext, exit and isExiting.
 */
public class App extends Application {

    private static App instance;

    private static volatile boolean exiting = false;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * True once exit has begun, so that lost services are not reconnected while shutting down.
     */
    public static boolean isExiting() {
        return exiting;
    }

    /**
     * Leaves the app: marks the exit and closes every activity.
     */
    public static void exit() {
        exiting = true;
        ActivityUtils.finishAllActivities();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        exiting = false;
        Utils.init(this);
        // The player service's own process starts its part itself.
        if (ProcessUtils.isMainProcess()) {
            MTAReportUtil.init();
            HifiModMgr.getPlayControl();
            NetworkStateUtil.getInstance().register(this);
            HeadsetControlReceiver.enable(this);
            AppInfo.checkCopyright();
            MsgMgr.asyncRun(new MsgMgr.Runner() {
                @Override
                public void call() {
                    ServiceMgr.connect(null);
                }
            });
        }
    }
}
