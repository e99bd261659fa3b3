/*
 * Flattens a nullable map into one comma-separated string of key:value pairs.
 */
package com.alralin.common.utility

private val sb = StringBuilder()

fun Map<String, Any?>?.flatten(): String {
    if(this == null) return ""
    sb.setLength(0)
    for ((key, value) in this) {
        sb.append(key).append(":").append(value ?: "null").append(",")
    }
    if (sb.isEmpty()) return ""
    // Drops the final comma, so {a=1, b=null} gives a:1,b:null.
    return sb.substring(0, sb.length - 1)
}
