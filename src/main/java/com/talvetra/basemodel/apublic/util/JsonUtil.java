/*
 * Wraps one shared Gson instance for converting objects and maps to JSON and back, turning parse
 * failures into null instead of exceptions.
 */
package com.talvetra.basemodel.apublic.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Gson 工具。
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String parseObjToJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String parseMapToJson(Map<String, String> map) {
        return GSON.toJson(map);
    }

    /**
     * 取 json 对象中 field 的值：字符串原样返回，对象/数组返回其 json 文本；取不到返回 null。
     */
    public static String getFieldValue(String json, String field) {
        try {
            // Malformed input throws inside the try and ends as null. A root that is an array or a
            // primitive also gives null.
            JsonElement root = new JsonParser().parse(json);
            if (root == null || !root.isJsonObject()) {
                return null;
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement value = object.get(field);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            // Primitives come back as text, so {"a":1} gives "1". Objects and arrays give their
            // JSON, so {"a":{"b":2}} gives {"b":2}.
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析失败返回 null。
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
