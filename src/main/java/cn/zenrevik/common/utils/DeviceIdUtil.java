/*
 * Builds a device identifier by trying, in order, the IMEI, the SIM serial number, the Wi-Fi MAC
 * address and a persisted random UUID. It returns the first non-empty one with a source tag in
 * front. getOrCreateUuid backs the final fallback and the exception path, storing the UUID in the
 * global config so it stays the same between runs. getDeviceId is synchronized, so concurrent
 * callers share the cache check.
 */
package cn.zenrevik.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import cn.zenrevik.common.App;
import cn.zenrevik.common.config.ConfigManager;

import com.blankj.utilcode.util.ObjectUtils;
import com.orhanobut.logger.Logger;

import java.util.UUID;

/**
 * 读取优先级： imei(设备id) > sn(手机sim卡序列号) > mac地址 > 随机uuid
 * 设备唯一标识
 */
public final class DeviceIdUtil {
    private static String cachedId;

    public synchronized static String getDeviceId() {
        if (ObjectUtils.isNotEmpty(cachedId)) {
            return cachedId;
        }

        Context context = App.getContext();
        StringBuilder sb = new StringBuilder();

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // 优先用imei号
            String imei = tm.getDeviceId();
            if (ObjectUtils.isNotEmpty(imei)) {
                // The tag records the source, so IMEI "123" becomes "imei123" and cannot be
                // confused with an SN or MAC of the same text.
                return sb.append("imei").append(imei).toString();
            }

            // 再用sn号
            String sn = tm.getSimSerialNumber();
            if (ObjectUtils.isNotEmpty(sn)) {
                return sb.append("sn").append(sn).toString();
            }

            // 再用wifi的mac地址
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            String mac = info.getMacAddress();
            if (ObjectUtils.isNotEmpty(mac)) {
                return sb.append("wifi").append(mac).toString();
            }

            // 选择uuid号
            String uuid = getOrCreateUuid();
            if (ObjectUtils.isNotEmpty(uuid)) {
                return sb.append("id").append(uuid).toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // An exception from any lookup abandons the remaining sources and uses the stored UUID
            // with the "id" tag.
            sb.append("id").append(getOrCreateUuid());
        }

        Logger.d("getDeviceId : ", sb.toString());

        cachedId = sb.toString();

        return cachedId;
    }

    /**
     * Reads the "uuid" global string and, when it is empty, generates a random UUID and saves it
     * so later calls return the same value.
     */
    public static String getOrCreateUuid() {
        String id = ConfigManager.getGlobalString("uuid", "");
        if (ObjectUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            ConfigManager.setGlobalString("uuid", id, false);
        }
        return id;
    }
}
