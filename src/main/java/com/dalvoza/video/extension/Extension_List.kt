/*
 * An index lookup that returns null instead of throwing when position is negative or not below
 * size.
 */
package com.dalvoza.video.extension

inline fun <E> List<E>.safeGet(position: Int): E? {
    return if (position < 0 || position >= size) {
        null
    } else {
        get(position)
    }
}
