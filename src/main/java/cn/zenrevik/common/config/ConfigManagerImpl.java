/*
 * Singleton that reads and writes typed settings through a PreferencesConfig. After a successful
 * write made with notify set, it posts an OBSERVER_CONF message so IConfigMgrObserver instances
 * receive onConfigChanged with the section and key. Every data method is synchronized on the
 * instance, so a read-modify-write such as addToRecentList runs as one step against other calls
 * into this object. PreferencesConfig.setString always returns true, so the scalar setters notify
 * whenever notify is true.
 */
package cn.zenrevik.common.config;

import android.text.TextUtils;

import cn.zenrevik.common.config.basic.PreferencesConfig;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.observers.IConfigMgrObserver;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置文件实现类
 */

public final class ConfigManagerImpl {
    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    private static ConfigManagerImpl instance = null;

    private PreferencesConfig preferences;

    /**
     * The null check runs inside the class lock, so concurrent first calls create only one
     * instance.
     */
    public static ConfigManagerImpl getInstance() {
        synchronized (ConfigManagerImpl.class) {
            if (instance == null) {
                instance = new ConfigManagerImpl();
            }
        }
        return instance;
    }

    private ConfigManagerImpl() {
        initPreferences();
    }

    /**
     * 初始化preferences对象
     */
    public void initPreferences() {
        // Calling this again replaces the store object; values already written stay in the same
        // preferences file, which the new object opens again.
        preferences = new PreferencesConfig();
    }

    public synchronized boolean getBoolean(String section, String key, boolean defaultValue) {
        return preferences.getBoolean(section, key, defaultValue);
    }

    public synchronized boolean setBoolean(String section, String key, boolean value, boolean notify) {
        boolean result = preferences.setBoolean(section, key, value);
        if (result && notify) {
            notifyConfigChanged(section, key);
        }
        return result;
    }

    public synchronized String getString(String section, String key, String defaultValue) {
        return preferences.getString(section, key, defaultValue);
    }

    public synchronized boolean setString(String section, String key, String value,
                                          boolean notify) {
        boolean result = preferences.setString(section, key, value);
        if (result && notify) {
            notifyConfigChanged(section, key);
        }
        return result;
    }

    public synchronized int getInt(String section, String key, int defaultValue) {
        return preferences.getInt(section, key, defaultValue);
    }

    public synchronized boolean setInt(String section, String key, int value,
                                       boolean notify) {
        boolean result = preferences.setInt(section, key, value);
        if (result && notify) {
            notifyConfigChanged(section, key);
        }
        return result;
    }

    public synchronized long getLong(String section, String key, long defaultValue) {
        return preferences.getLong(section, key, defaultValue);
    }

    public synchronized boolean setLong(String section, String key, long value,
                                        boolean notify) {
        boolean result = preferences.setLong(section, key, value);
        if (result && notify) {
            notifyConfigChanged(section, key);
        }
        return result;
    }

    public synchronized float getFloat(String section, String key, float defaultValue) {
        return preferences.getFloat(section, key, defaultValue);
    }

    public synchronized boolean setFloat(String section, String key, float value,
                                         boolean notify) {
        boolean result = preferences.setFloat(section, key, value);
        if (result && notify) {
            notifyConfigChanged(section, key);
        }
        return result;
    }

    /**
     * 将value移到List首位并保存，lengthLimitation大于0时List的最大长度为lengthLimitation,
     * notify == true的时候则通知更新
     */
    public synchronized List<String> addToRecentList(String key, String value, int lengthLimitation, boolean notify) {
        // PreferencesConfig builds a fresh list on each read, so editing it here changes nothing
        // stored until setStringList runs.
        List list = getStringList(key);
        if (ObjectUtils.isEmpty(list)) {
            list = new ArrayList();
        }
        // A null or empty value skips the write and returns the current list unchanged.
        if (!TextUtils.isEmpty(value)) {
            // Removing an existing copy first keeps entries unique: ["b","a","c"] with value "a"
            // becomes ["a","b","c"].
            if (list.contains(value)) {
                list.remove(value);
            }
            list.add(0, value);
            // A limit of 0 or less disables trimming; with limit 3, ["d","a","b","c"] is cut to
            // ["d","a","b"] and copied into a new ArrayList.
            if (lengthLimitation > 0 && list.size() > lengthLimitation) {
                list = new ArrayList<String>(list.subList(0, lengthLimitation));
            }
            setStringList(key, list, notify);
        }
        return list;
    }

    public synchronized boolean setStringList(String key, List<String> values, boolean notify) {
        boolean result = preferences.setStringList(key, values);
        // The commit() result decides here, so a failed list write sends no message; list keys
        // carry no section, so observers receive an empty section.
        if (result && notify) {
            notifyConfigChanged("", key);
        }
        return result;
    }

    public synchronized List getStringList(String key) {
        return preferences.getStringList(key);
    }


    private void notifyConfigChanged(String section, String key) {
        // The Caller's call() runs onConfigChanged on its observer field with the captured section
        // and key.
        MsgMgr.asyncNotify(MsgID.OBSERVER_CONF, new MsgMgr.Caller<IConfigMgrObserver>() {
            @Override
            public void call() {
                observer.onConfigChanged(section, key);
            }
        });
    }

}
