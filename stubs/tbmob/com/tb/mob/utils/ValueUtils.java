// Stand-in for com.tb.mob.utils.ValueUtils of the Tb ad SDK (not served here): reads values out of
// parsed JSON (fastjson maps and lists), converting numbers and text and falling back to 0, false,
// "" or the given default when a value is missing or of another kind.
package com.tb.mob.utils;

import java.util.Collection;
import java.util.Map;

public class ValueUtils {

    public static String getString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static int getInt(Object value) {
        return (int) getLong(value);
    }

    public static long getLong(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean getBoolean(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    /** Fills defaultValue from a map or collection value, or returns value if it is of its kind. */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(Object value, T defaultValue) {
        if (value instanceof Map && defaultValue instanceof Map) {
            ((Map<Object, Object>) defaultValue).putAll((Map<Object, Object>) value);
        } else if (value instanceof Collection && defaultValue instanceof Collection) {
            ((Collection<Object>) defaultValue).addAll((Collection<Object>) value);
        } else if (value != null && defaultValue != null && defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        return defaultValue;
    }
}
