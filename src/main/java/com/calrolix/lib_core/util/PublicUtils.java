/*
 * Bitmap helpers for views, base64 text and the gallery, plus the password format check.
 */
package com.calrolix.lib_core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

/**
 * Posters and QR codes as bitmaps, saved to the gallery; the password rule of the login form.
 */
public final class PublicUtils {
    private PublicUtils() {
    }

    /** 6 to 18 characters, each a digit, an English letter or a symbol (no spaces, no other script). */
    public static boolean isPasswordValid(String password) {
        // The range 0x21 to 0x7E is printable ASCII without the space, and matches needs the whole
        // text to fit.
        return password != null && password.matches("[\\x21-\\x7E]{6,18}");
    }

    /** What the view shows now, drawn at its laid-out size. */
    public static Bitmap viewConversionBitmap(View view) {
        // At least 1 pixel each way, since createBitmap throws for a zero size; a view that is not
        // yet laid out gives a 1x1 bitmap.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A base64 image (with or without a "data:image/...;base64," prefix); null when it can't be decoded. */
    public static Bitmap stringToBitmap(String data) {
        try {
            // Without a comma, indexOf gives -1, so decoding starts at 0 and takes the whole text;
            // bad base64 throws the caught exception, while decodeByteArray returns null for bytes
            // that are not an image.
            byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        ToastUtils.normal(uri != null ? "保存成功" : "保存失败");
        return uri != null;
    }
}
