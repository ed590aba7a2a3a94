/*
 * Converts JSON text with Gson, either into a flat string map or into an instance of a given
 * class.
 */
package cn.zenrevik.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtils {
    public static Map<String, String> toMap(String json) {
        Gson gson = new GsonBuilder().create();
        // The TypeToken keeps the generic type so values come back as strings. Malformed JSON
        // throws, which AppInfo.checkCopyright catches.
        return gson.fromJson(json, new TypeToken<Map<String, String>>(){}.getType());
    }

    public static <T> T fromJson(String json, Class<T> clz) {
        // Returns null without parsing when StringUtils.isUsable rejects the input.
        if (StringUtils.isUsable(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, clz);
        }
        return null;
    }
}
