/*
 * Wraps one shared Gson for all calls. Parse failures become null, and entityToMap flattens an
 * object's JSON tree into strings, numbers and booleans for form-style request fields.
 */
package com.calrolix.lib_core.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson round trips; a request body turned into the field map that the Retrofit calls send.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Null for a null, empty or malformed string. */
    public static <T> T toObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** Null for a null, empty or malformed string. */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // getParameterized builds the List<clazz> type at runtime, so the elements become real
            // clazz instances rather than Gson's generic maps.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * The entity's non-null fields by their JSON names; numbers keep their written form (1 stays
     * "1", not 1.0), nested objects and arrays become their JSON text. An empty map for null.
     */
    public static Map<String, Object> entityToMap(Object entity) {
        Map<String, Object> map = new HashMap<>();
        if (entity == null) {
            return map;
        }
        // Gson leaves null fields out of the tree by default, so they never reach the map; an
        // entity that serialises to something other than an object, such as a String, makes
        // getAsJsonObject throw.
        for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(entity).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive()) {
                JsonPrimitive p = v.getAsJsonPrimitive();
                map.put(e.getKey(), p.isNumber() ? p.getAsNumber() : p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString());
            } else if (!v.isJsonNull()) {
                // Nested values keep their JSON form; e.g. a list field holding 1 and 2 becomes
                // the string [1,2].
                map.put(e.getKey(), v.toString());
            }
        }
        return map;
    }
}
