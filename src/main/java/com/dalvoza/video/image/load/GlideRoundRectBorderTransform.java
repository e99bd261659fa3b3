/*
 * Glide transformation that redraws a bitmap through a clamped shader into a same-sized rounded
 * rectangle and strokes an optional border over it. Sizes are converted from dp to pixels once,
 * with the system density, in the constructor. equals, hashCode and updateDiskCacheKey all use the
 * radius, border width and colour, so Glide caches results per distinct setting.
 */
package com.dalvoza.video.image.load;

import android.content.res.Resources;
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
 * Rounded-rectangle image with a border; radius and border width in dp.
 */
public class GlideRoundRectBorderTransform extends BitmapTransformation {

    private static final String ID = "com.dalvoza.video.image.load.GlideRoundRectBorderTransform";

    private final float mRadius;
    private final float mBorderWidth;
    private final int mBorderColor;
    private final Paint mBorderPaint = new Paint();

    public GlideRoundRectBorderTransform(float radius, int borderColor, float borderWidth) {
        // System density, so radius 8 on a density 3 screen becomes 24 px whatever context the
        // image loads in.
        float density = Resources.getSystem().getDisplayMetrics().density;
        mRadius = radius * density;
        mBorderWidth = borderWidth * density;
        mBorderColor = borderColor;
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // outWidth and outHeight are not used; the result keeps the source bitmap's size.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        // A width of 0 or less draws no border, only the rounded image.
        if (mBorderWidth > 0) {
            // Inset by half the stroke so the whole border stays inside the bitmap.
            float half = mBorderWidth / 2;
            canvas.drawRoundRect(new RectF(half, half, width - half, height - half), mRadius, mRadius, mBorderPaint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundRectBorderTransform)) {
            return false;
        }
        GlideRoundRectBorderTransform other = (GlideRoundRectBorderTransform) o;
        return other.mRadius == mRadius && other.mBorderWidth == mBorderWidth && other.mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the disk key, so equal instances hash alike; ID keeps it
        // apart from other transform classes.
        return (ID + mRadius + "," + mBorderWidth + "," + mBorderColor).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Any change to the three settings yields a different key, so cached results of one
        // setting are not served for another.
        messageDigest.update((ID + mRadius + "," + mBorderWidth + "," + mBorderColor).getBytes(StandardCharsets.UTF_8));
    }
}
