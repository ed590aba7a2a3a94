/*
 * Stores settings in the private SharedPreferences file "appconf" under keys built by buildKey.
 * Scalar writes use apply() and report success at once. String lists use commit() and are written
 * as a count entry plus one entry per item.
 */
package cn.zenrevik.common.config.basic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zenrevik.common.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用sharedPreferences作为存储的文件系统
 *
 */
public class PreferencesConfig extends BaseConfig {

    /**
     * Opened in private mode when the object is created. App.getInstance() must already be
     * available by then.
     */
    SharedPreferences prefs = App.getInstance().getSharedPreferences("appconf", Context.MODE_PRIVATE);

    @Override
    public String getString(String section, String key, String defaultValue) {
        return prefs.getString(buildKey(section, key), defaultValue);
    }

    @Override
    public boolean setString(String section, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so true does not
        // confirm a disk write.
        prefs.edit().putString(buildKey(section, key), value).apply();
        return true;
    }

    /*
    不支持section,只使用key
     */
    public boolean setStringList(String key, List<String> list) {
        SharedPreferences.Editor edit = prefs.edit();
        // Entries left from a longer earlier list stay stored; getStringList reads only up to this
        // count.
        edit.putInt(buildKey("", key), list.size());
        for (int i = 0; i < list.size(); i++) {
            edit.remove(buildKey("", key) + i);
            edit.putString(key + i, list.get(i));
        }
        return edit.commit();
    }

    public List getStringList(String key) {
        List list = new ArrayList();
        // A missing count reads as 0 and gives an empty list; a missing item adds null.
        int length = prefs.getInt(key, 0);
        for (int i = 0; i < length; i++) {
            String str = getString("", key + i, null);
            list.add(str);
        }
        return list;
    }

    /**
     * An empty section returns key unchanged; otherwise both parts are lower-cased and joined by a
     * fixed separator, and an empty key maps to the empty string.
     */
    protected String buildKey(String section, String key) {
        StringBuilder sb;
        if (!TextUtils.isEmpty(section)) {
            if (TextUtils.isEmpty(key)) {
                key = "";
            } else {
                sb = new StringBuilder();
                sb.append(section.toLowerCase()).append("@kuwo@").append(key.toLowerCase());
                key = sb.toString();
            }
        }
        return key;
    }
}
