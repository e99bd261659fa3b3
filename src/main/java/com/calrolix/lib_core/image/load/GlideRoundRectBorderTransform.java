/*
 * Glide transformation that rounds a bitmap's corners and can stroke a border along them.
 * transform paints the source through a shader into a pooled bitmap of the source's own size, then
 * draws the optional border. equals, hashCode and the disk cache key all derive from radius,
 * colour and width, so cached results are reused only for identical settings.
 */
package com.calrolix.lib_core.image.load;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the image's corners by radius (pixels) and draws a border of borderWidth pixels inside
 * its edge; no border when borderWidth is 0 or less.
 */
public class GlideRoundRectBorderTransform extends BitmapTransformation {
    private static final String ID = "com.calrolix.lib_core.image.load.GlideRoundRectBorderTransform";
    private final float radius;
    private final int borderColor;
    private final float borderWidth;

    public GlideRoundRectBorderTransform(float radius, int borderColor, float borderWidth) {
        this.radius = radius;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        // The output keeps the source's size, outWidth and outHeight are not used, and ARGB_8888
        // leaves the cut corners transparent.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // Inset by half the stroke so the stroke lies fully inside the bitmap; e.g. 100x80
            // with width 4 gives a rect from 2,2 to 98,78, and the stroke covers pixels 0 to 4 at
            // each edge.
            rect.inset(borderWidth / 2, borderWidth / 2);
            canvas.drawRoundRect(rect, radius, radius, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundRectBorderTransform && ((GlideRoundRectBorderTransform) o).radius == radius
                && ((GlideRoundRectBorderTransform) o).borderColor == borderColor
                && ((GlideRoundRectBorderTransform) o).borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal instances hash alike.
        return (ID + radius + borderColor + borderWidth).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + borderColor + borderWidth).getBytes(StandardCharsets.UTF_8));
    }
}
