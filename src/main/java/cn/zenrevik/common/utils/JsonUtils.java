package cn.zenrevik.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtils {
    public static Map<String, String> toMap(String json) {
        // Every JSON value must be a string or convertible to one; parse failures throw.
        Gson gson = new GsonBuilder().a();
        return gson.a(json, new TypeToken<Map<String, String>>(){}.b());
    }

    public static <T> T fromJson(String json, Class<T> clz) {
        // Returns null for empty input instead of parsing it.
        if (StringUtils.isNotEmpty(json)) {
            Gson gson = new Gson();
            return gson.a(json, clz);
        }
        return null;
    }
}
