/*
 * Crops a bitmap to a centred square, paints it as a filled circle and strokes a coloured ring
 * over its edge, as a Glide bitmap transformation. The constructor fixes the ring width in pixels
 * and sets up the ring paint, and circleCrop reads both for each bitmap. equals, hashCode and
 * updateDiskCacheKey all derive from ID, that width and the paint colour. As a result, Glide's
 * caches treat two instances with the same border as one transformation.
 */
package com.dalvoza.video.image.load;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 1、带边框的圆形图案转换类
 * 2、提供边框颜色和边框宽度自定义功能
 */
public class GlideCircleBorderTransform extends BitmapTransformation {

    /**
     * 圆形边框最小宽度
     */
    private static final float BORDER_WIDTH_MINIMUM = 1f;

    /**
     * 边框宽度
     */
    private float mBorderWidth;

    /**
     * 边框画笔
     */
    private Paint mBorderPaint;

    /**
     * Key prefix for hashCode and the disk cache key; changing it changes every cache key this
     * class produces.
     */
    private static final String ID = "com.sneaker.lib_core.image.load.GlideCircleBorderTransform";

    public GlideCircleBorderTransform(Context context, float borderWidth, int borderColor) {
        // Converts dp to pixels with the system display density, not the passed context, and never
        // goes below 1 px: 2 at density 3 gives 6 px, while 0.2 at density 1 is raised to 1.
        mBorderWidth = Math.max(BORDER_WIDTH_MINIMUM, Resources.getSystem().getDisplayMetrics().density * borderWidth);

        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the output size comes only from the source and the
        // border width.
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        } else {
            // A 200×300 source with a 6 px border gives (int)(200 - 3) = 197, then x = (200 - 197)
            // / 2 = 1 and y = (300 - 197) / 2 = 51, a centred square.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Reuses a pooled ARGB_8888 bitmap of the square size when the pool hands one back,
            // otherwise allocates a new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (mBorderPaint != null) {
                // A stroke is centred on its path, so radius r - width/2 keeps the whole ring
                // inside the bitmap: size 197 and width 6 give r = 98.5 and a ring spanning radii
                // 92.5 to 98.5.
                canvas.drawCircle(r, r, r - mBorderWidth / 2, mBorderPaint);
            }
            return result;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Instances compare equal only when border width and colour match.
        if (!(o instanceof GlideCircleBorderTransform)) {
            return false;
        }
        GlideCircleBorderTransform other = (GlideCircleBorderTransform) o;
        return Float.compare(mBorderWidth, other.mBorderWidth) == 0
                && mBorderPaint.getColor() == other.mBorderPaint.getColor();
    }

    @Override
    public int hashCode() {
        // Hash combines the ID with width and colour, consistent with equals.
        int hash = ID.hashCode();
        hash = 31 * hash + Float.floatToIntBits(mBorderWidth);
        return 31 * hash + mBorderPaint.getColor();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            // Disk cache key depends on ID, border width and border colour.
            messageDigest.update(ID.getBytes("UTF-8"));
            // Eight bytes: the 4-byte float width followed by the 4-byte int colour.
            messageDigest.update(ByteBuffer.allocate(8).putFloat(mBorderWidth).putInt(mBorderPaint.getColor()).array());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
