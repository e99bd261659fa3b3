/*
 * Saves a bitmap into the shared image store and opens the system chooser, sending the saved
 * image's URI as the stream.
 */
package com.alralin.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

object ShareUtils {
    /** Offers the picture to the apps that take a shared image (the system chooser). */
    fun showShareFileDialog(bitmap: Bitmap, context: Context) {
        // insertImage returns null when saving fails, and then no chooser is shown.
        val path = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "share", null) ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
        // NEW_TASK lets a non-activity context start the chooser.
        context.startActivity(Intent.createChooser(intent, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
