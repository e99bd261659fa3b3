/*
 * Wraps one shared Gson for converting to and from JSON, and flattens an object's fields into an
 * ordered map by reflection, for callers that need name-value pairs.
 */
package com.dalvoza.video.utils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonUtils {

    /**
     * Gson keeps no per-call state, so one instance serves every call.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Null or empty text gives null.
     */
    public static <T> T toObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        // Text that isn't valid JSON for clazz throws Gson's JsonSyntaxException instead of
        // returning null.
        return GSON.fromJson(json, clazz);
    }

    /**
     * The entity's non-null fields by name, e.g. as query parameters; fields of superclasses
     * included, static and transient ones left out.
     */
    public static Map<String, Object> entityToMap(Object entity) {
        // LinkedHashMap keeps the order the fields were found in: the subclass's fields first,
        // then each superclass's.
        Map<String, Object> map = new LinkedHashMap<>();
        // Walks from the runtime class up through its superclasses and stops before Object. A null
        // entity throws here.
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Synthetic fields are skipped as well, for example an inner class's reference to
                // its outer instance.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(entity);
                    // A subclass field hides a superclass field of the same name, because it is
                    // read first. If the subclass value is null, the superclass value is taken
                    // instead.
                    if (value != null && !map.containsKey(field.getName())) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    // A field that can't be read is left out, and the remaining fields still go
                    // in.
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
