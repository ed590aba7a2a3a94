package cn.zenrevik.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zenrevik.common.App;
import cn.zenrevik.common.event.CopyrightEvent;
import cn.zenrevik.common.http.HttpResult;
import cn.zenrevik.common.http.HttpSession;

import com.blankj.utilcode.util.AppUtils;
import com.tencent.stat.StatConfig;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class AppInfo {
    /**
     * Empty until the first getSessionId call, then kept for the life of the process.
     */
    private static String sessionId = "";

    public static String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            // The padding guarantees at least eight characters for the substring. For example,
            // millis 1234567890123 yields "12345678".
            String time = String.valueOf(System.currentTimeMillis()) + "12345678";
            sessionId = time.substring(0, 8);
        }
        return sessionId;
    }

    public static String getAppTag() {
        // Combines the app name and version code, e.g. name "Foo" with code 12 gives "Foo_12";
        // getApkName extends the same form with the channel and ".apk".
        return AppUtils.getAppName() + "_" + AppUtils.getAppVersionCode();
    }

    public static String getChannel() {
        return StatConfig.getInstallChannel(App.getContext());
    }

    public static String getApkName() {
        return AppUtils.getAppName() + "_" + AppUtils.getAppVersionCode() + "_" + getChannel() + ".apk";
    }

    /**
     * Starts true and is only ever set to false, by checkCopyright on a "deny" reply.
     */
    private static boolean allowed = true;

    public static boolean isAllowed() {
        return allowed;
    }

    /**
     * The region check's answer, as checkCopyright left it.
     */
    public static boolean isChinaMainland() {
        return isAllowed();
    }

    /**
     * The first call stores the current version name and reports false. Later calls compare
     * against that stored value, which nothing here rewrites, so the result stays true once the
     * version differs.
     */
    public static boolean isVersionChanged(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String oldVer = preferences.getString("first_install_ver_code", null);
        if (TextUtils.isEmpty(oldVer)) {
            preferences.edit().putString("first_install_ver_code", AppUtils.getAppVersionName()).apply();
            return false;
        } else {
            return !AppUtils.getAppVersionName().equals(oldVer);
        }
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
    }

    public static void checkCopyright() {
        // Runs off the caller's thread, so the method returns before the flag can change.
        KwThreadPool.execute(() -> {
            HttpSession session = new HttpSession();
            // The server base can be overridden through the "hifi.region.server" system property;
            // the check path is appended to it.
            HttpResult result = session.get(System.getProperty("hifi.region.server", "http://ipdomainserver.example/") + "ip_check_2496");
            if (result.isSuccess()) {
                String content = result.getContent();
                if (content != null) {
                    Map<String, String> map;
                    try {
                        map = JsonUtils.toMap(content);
                    } catch (Exception ex) {
                        return;
                    }
                    if ("deny".equals(map.get("status"))) {
                        allowed = false;
                        EventBus.getDefault().post(new CopyrightEvent());
                    }
                }
            }
        });
    }
}
