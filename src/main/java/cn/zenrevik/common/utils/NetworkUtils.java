/*
 * Static queries about the app's current network, made through the application context from
 * Utils.getApp. isConnected requires an active network that also reports itself connected. isWifi
 * only checks the active network's type and treats ethernet like wifi.
 */
package cn.zenrevik.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.Utils;

public final class NetworkUtils {
    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    private NetworkUtils() {
        // Throws even when reached by reflection, so the class only serves its static methods.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取活动网络信息
     *
     * @return NetworkInfo
     */
    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm =
                (ConnectivityManager) Utils.getApp()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no connectivity service is returned or no network is active; callers treat
        // null as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 判断网络是否连接
     * <p>
     * 需添加权限 `<uses-permission
     * android:name="android.permission.ACCESS_NETWORK_STATE"/>`
     *
     * @return `true`: 是<br>`false`: 否
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // An active network may still be connecting, so isConnected is checked too.
        return info != null && info.isConnected();
    }

    /**
     * 判断网络是否是wifi或以太网
     *
     * @return `true`: 是<br>`false`: 否
     */
    @SuppressLint("MissingPermission")
    public static boolean isWifi() {
        ConnectivityManager cm =
                (ConnectivityManager) Utils.getApp()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Queries the active network up to three times instead of keeping one result object.
        return cm != null && cm.getActiveNetworkInfo() != null
                && (cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI ||
                cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_ETHERNET);
    }
}
