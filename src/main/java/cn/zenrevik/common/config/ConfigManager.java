/*
 * Static entry point for app settings: every method forwards to the ConfigManagerImpl singleton,
 * which stores values through SharedPreferences and can announce changes. Scalar values are
 * addressed by a section and a key. The Global variants pass an empty section, which leaves the
 * key unprefixed, and the string-list methods take no section at all. Setters return the store's
 * result and pass their notify flag on, so a change message goes out only when the write succeeds
 * and notify is true. The first call of any method creates the singleton, which needs
 * App.getInstance() to be ready.
 */
package cn.zenrevik.common.config;

import java.util.List;

/**
 * 配置文件管理类
 */

public final class ConfigManager {

    /**
     * 【开放】
     * 获取boolean键值
     */
    public static boolean getBoolean(String section, String key, boolean
            defaultValue) {
        // A missing value gives defaultValue; any stored text other than "true" (any case, after
        // trimming) gives false rather than the default.
        return ConfigManagerImpl.getInstance().getBoolean(section, key, defaultValue);
    }

    /**
     * 【开放】
     * 设置boolean配置值
     *
     * @param section 存储配置分组
     * @param key     存储配置key
     * @param value   值
     * @param notify  变更的时候是否通知其他构件
     */
    public static boolean setBoolean(String section, String key, boolean
            value, boolean notify) {
        // The value is stored as the text "true" or "false", so getString on the same key reads it
        // back as that text.
        return ConfigManagerImpl.getInstance().setBoolean(section, key, value, notify);
    }

    /**
     * 【开放】
     * 获取string键值
     */
    public static String getString(String section, String key, String defaultValue) {
        return ConfigManagerImpl.getInstance().getString(section, key, defaultValue);
    }

    /**
     * 【开放】
     * 设置string配置值
     *
     * @param section 存储配置分组
     * @param key     存储配置key
     * @param value   值
     * @param notify  变更的时候是否通知其他构件
     */
    public static boolean setString(String section, String key, String value,
                                    boolean notify) {
        return ConfigManagerImpl.getInstance().setString(section, key, value, notify);
    }

    /**
     * 【开放】
     * 获取integer键值
     */

    public static int getInt(String section, String key, int defaultValue) {
        // Returns defaultValue when the key is absent or its stored text is not a valid int, for
        // example "12.5".
        return ConfigManagerImpl.getInstance().getInt(section, key, defaultValue);
    }

    /**
     * 【开放】
     * 设置int配置值
     *
     * @param section 存储配置分组
     * @param key     存储配置key
     * @param value   值
     * @param notify  变更的时候是否通知其他构件
     */
    public static boolean setInt(String section, String key, int value, boolean notify) {
        return ConfigManagerImpl.getInstance().setInt(section, key, value, notify);
    }

    /**
     * 【开放】
     * 获取long键值
     */
    public static long getLong(String section, String key, long defaultValue) {
        return ConfigManagerImpl.getInstance().getLong(section, key, defaultValue);
    }

    /**
     * Stores the number as decimal text; reading it with getInt fails to parse values beyond int
     * range and yields that call's default.
     */
    public static boolean setLong(String section, String key, long value, boolean notify) {
        return ConfigManagerImpl.getInstance().setLong(section, key, value, notify);
    }

    /**
     * 【开放】
     * 获取float键值
     */
    public static float getFloat(String section, String key, float defaultValue) {
        return ConfigManagerImpl.getInstance().getFloat(section, key, defaultValue);
    }

    /**
     * 【开放】
     * 设置float配置值
     *
     * @param section 存储配置分组
     * @param key     存储配置key
     * @param value   值
     * @param notify  变更的时候是否通知其他构件
     */
    public static boolean setFloat(String section, String key, float value, boolean notify) {
        return ConfigManagerImpl.getInstance().setFloat(section, key, value, notify);
    }

    /**
     * 【开放】
     * 全局（section为空）配置常用接口
     */
    public static boolean getGlobalBoolean(String key, boolean defaultValue) {
        // An empty section means the key is used exactly as given, without the section prefix or
        // lower-casing.
        return ConfigManagerImpl.getInstance().getBoolean("", key, defaultValue);
    }

    /**
     * 【开放】
     * 全局（section为空）配置常用接口
     */
    public static boolean setGlobalBoolean(String key, boolean value, boolean notify) {
        return ConfigManagerImpl.getInstance().setBoolean("", key, value, notify);
    }

    /**
     * 【开放】
     * 全局（section为空）配置常用接口
     */
    public static String getGlobalString(String key, String defaultValue) {
        return ConfigManagerImpl.getInstance().getString("", key, defaultValue);
    }

    /**
     * 【开放】
     * 全局（section为空）配置常用接口
     */
    public static boolean setGlobalString(String key, String value, boolean notify) {
        return ConfigManagerImpl.getInstance().setString("", key, value, notify);
    }


    /**
     * 【开放】
     * 全局（section为空）配置常用接口
     */
    public static int getGlobalInt(String key, int defaultValue) {
        return ConfigManagerImpl.getInstance().getInt("", key, defaultValue);
    }


    /**
     * 【开放】
     * 全局（section为空）配置常用接口
     */
    public static long getGlobalLong(String key, long defaultValue) {
        return ConfigManagerImpl.getInstance().getLong("", key, defaultValue);
    }


    /**
     * 【开放】
     * 设置stringlist 注意只能存储string对象
     */
    public static boolean setStringList(String key, List values, boolean notify) {
        // Stores the size under key and each item under key plus its index; for example, key "h"
        // with two items writes "h", "h0" and "h1".
        return ConfigManagerImpl.getInstance().setStringList(key, values, notify);
    }

    /**
     * Moves value to the front, trims to maxSize when maxSize is above 0, saves, and returns the
     * resulting list; an empty value returns the stored list unchanged.
     */
    public static List addToRecentList(String key, String value, int maxSize, boolean notify) {
        return ConfigManagerImpl.getInstance().addToRecentList(key, value, maxSize, notify);
    }

    /**
     * Returns a new list on each call; a key that was never saved gives an empty list.
     */
    public static List getStringList(String key) {
        return ConfigManagerImpl.getInstance().getStringList(key);
    }


}
