/*
 * Turns text into a black-on-white QR code bitmap with ZXing, in two variants that differ in pixel
 * copying, bitmap format and error handling.
 */
package com.calrolix.lib_core.util

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

object ZxingUtils {
    /**
     *
     * @param text   需要生成二维码的文字、网址等
     * @param width  需要生成二维码的大小（单位:像素）
     * @param height 需要生成二维码的大小（单位:像素）
     * @return bitmap 位图
     */
    fun generateQRCode(
        text: String, width: Int, height: Int
    ): Bitmap? {
        try {
            val writer = MultiFormatWriter()
            // ZXing rejects empty text with IllegalArgumentException, and only WriterException is
            // caught, so that exception leaves this method.
            val matrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height)
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            // Pixels are set one setPixel call at a time over the requested size, into an RGB_565
            // bitmap that has no alpha channel.
            for (i in 0 until width) {
                for (j in 0 until height) {
                    bmp.setPixel(i, j, if (matrix[i, j]) Color.BLACK else Color.WHITE)
                }
            }
            return bmp
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        // Null means the encoder threw WriterException.
        return null
    }

    /**
     * 二维码方法二
     *
     * @param data  数据信息
     * @param w     二维码显示宽度
     * @param h     二维码显示高度
     * @return 图片
     */
    fun generateQRCode2(data: String, w: Int, h: Int): Bitmap? {
        var bitmap: Bitmap? = null

        try {
            val bitMatrix =
                MultiFormatWriter().encode(String(data.toByteArray(charset("UTF-8")), charset("UTF-8")), BarcodeFormat.QR_CODE, w, h)

            // The sizes come from the matrix itself rather than from w and h.
            val width = bitMatrix.width
            val height = bitMatrix.height
            val pixels = IntArray(width * height)

            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels are indexed row by row: with width 200, the pixel at x 3, y 2
                        // goes to index 403. Set modules become opaque black and all others opaque
                        // white.
                        pixels[y * width + x] = 0xff000000.toInt()
                    } else {
                        pixels[y * width + x] = 0xffffffff.toInt()
                    }
                }
            }

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

        } catch (e: Exception) {
            // Every exception, including one for empty input, ends here, so the method returns
            // null instead of throwing.
            Log.e("QRCode", "Error while generating QR code")
        }

        return bitmap
    }
}
