/*
 * Helpers for banner and message targets, share thumbnails and phone display. A target path is
 * resolved by reflection to an Activity subclass. isToNewActivity and bannerToAct both rely on
 * that lookup, so a path that names no loadable activity class opens nothing here.
 */
package com.alralin.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object Util {

    /** The activity class a banner's target path names (its full class name), or null. */
    private fun activityClass(path: String?): Class<*>? {
        if (path.isNullOrEmpty()) return null
        return try {
            // Class.forName loads and initialises the named class; a class that is not an Activity
            // maps to null.
            Class.forName(path.trim()).takeIf { Activity::class.java.isAssignableFrom(it) }
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    /** Whether a banner's target path leads to another screen: a web link or an app page. */
    fun isToNewActivity(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        // A path qualifies when it contains "http" anywhere, or when it resolves to an activity
        // class.
        return path.contains("http") || activityClass(path) != null
    }

    /** Opens the app page that a banner or message's target path names; other paths do nothing. */
    fun bannerToAct(path: String?, context: Context?) {
        val cls = activityClass(path) ?: return
        if (context == null) return
        val intent = Intent(context, cls)
        // Starting an activity from a non-activity context requires NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The bitmap as PNG bytes (a share's thumbnail); the bitmap is recycled when asked. */
    fun bmpToByteArray(bmp: Bitmap?, needRecycle: Boolean): ByteArray? {
        if (bmp == null) return null
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        // Recycling happens only after compressing, so the bytes are complete; the caller must not
        // draw the bitmap afterwards.
        if (needRecycle) bmp.recycle()
        return output.toByteArray()
    }

    /** 13812345678 -> 138****5678; shorter numbers are returned as they are. */
    fun maskPhoneNumber(phone: String?): String {
        // Example: "123456" has fewer than 7 characters and is returned unchanged; null gives an
        // empty string.
        if (phone == null || phone.length < 7) return phone ?: ""
        // Keeps the first three and the last four characters and puts four stars between them,
        // whatever the input's length.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length - 4)
    }
}
