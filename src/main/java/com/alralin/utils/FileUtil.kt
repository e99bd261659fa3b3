/*
 * Two file helpers. One copies bundled assets into a storage directory on a background thread and
 * then signals completion through a callback. The other hashes a file's bytes with MD5, reading it
 * in fixed-size chunks.
 */
package com.alralin.utils

import android.content.Context
import java.io.File
import java.security.MessageDigest

object FileUtil {

    /**
     * Copies the named assets into [dir] (those not there yet) on a worker thread, then calls
     * [callback] there.
     */
    fun copyAssetsToStorage(context: Context, dir: String, files: Array<String?>, callback: () -> Unit) {
        Thread {
            File(dir).mkdirs()
            for (name in files) {
                // Null or empty names are skipped, so an empty asset path is never opened.
                if (name.isNullOrEmpty()) continue
                val target = File(dir, name)
                // Existing files are never overwritten, so a repeated call copies only what is
                // missing.
                if (target.exists()) continue
                try {
                    context.assets.open(name).use { input -> target.outputStream().use { input.copyTo(it) } }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Deletes a partial copy, so a later call retries it instead of skipping it as
                    // already present.
                    target.delete()
                }
            }
            // Runs on the worker thread even when some copies failed, so callers that touch views
            // must switch threads.
            callback()
        }.start()
    }

    /** 32 lowercase hex chars of the file's MD5, or null if it can't be read. */
    fun getFileMD5(file: File): String? {
        if (!file.isFile) return null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
            // Each byte formats as two hex digits, so the 16-byte digest gives 32 characters; byte
            // -1 gives "ff".
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            // Any read or digest failure yields null, the same as a path that is not a file.
            null
        }
    }
}
