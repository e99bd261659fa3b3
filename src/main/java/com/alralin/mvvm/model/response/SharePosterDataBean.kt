/*
 * Holds the nullable inputs for a share poster: a cover string, an app QR code URL, and an applet
 * QR code kept as an in-memory Bitmap.
 */
package com.alralin.mvvm.model.response

import android.graphics.Bitmap

data class SharePosterDataBean(
    var cover: String? = null, var appQrCodeUrl: String? = null, var appletQrCode: Bitmap? = null
)
