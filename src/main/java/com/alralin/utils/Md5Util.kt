/*
 * Hashes a string with MD5 and renders the digest as lowercase hex, two digits per byte.
 */
package com.alralin.utils

import java.security.MessageDigest

object Md5Util {
    /** 32 lowercase hex chars of the MD5 of the text's UTF-8 bytes (request signatures). */
    fun md5(input: String): String =
        MessageDigest.getInstance("MD5").digest(input.toByteArray()).joinToString("") { "%02x".format(it) }
}
