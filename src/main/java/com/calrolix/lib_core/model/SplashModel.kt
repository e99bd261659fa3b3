/*
 * A splash-screen entry with timing and skip fields plus cached image bytes in localBitmap.
 * Equality and hashing look only at those bytes.
 */
package com.calrolix.lib_core.model

data class SplashModel(
    val id: Int? = null,
    val androidimgurl: String? = null,
    val type: Int? = null,
    val content: String? = null,
    val isskip: Int? = null,
    val countdown: Int? = null,
    val begintimeleft: Long? = null,
    val endtimeleft: Long? = null,
    val createtimeleft: Long? = null,
    val nowtimeleft: Long? = null,
    var localBitmap: ByteArray? = ByteArray(0)
) {
    // 仅按图片内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SplashModel

        // Only the image bytes are compared, so two models with different ids but the same bytes
        // are equal. Two models left at the default empty array are also equal.
        if (localBitmap != null) {
            if (other.localBitmap == null) return false
            if (!localBitmap.contentEquals(other.localBitmap)) return false
        } else if (other.localBitmap != null) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode keeps the hash in line with content-based equals; a null array hashes to
        // 0.
        return localBitmap?.contentHashCode() ?: 0
    }
}
