/*
 * Center-crops an image with Glide's CenterCrop, then blurs a reduced copy of it with
 * RenderScript's intrinsic blur, for use as a Glide transformation. transform crops to the
 * requested output size and passes the result to blurBitmap at 30% of that size with radius 25.
 * blurBitmap creates and tears down its own RenderScript context on every call. equals, hashCode
 * and updateDiskCacheKey depend only on the class, so Glide's caches treat every instance as the
 * same transformation, whatever Context it holds.
 */
package com.calrolix.lib_core.image.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 *
 * glide-4.x的模糊处理
 *
 */
public class GlideBlurTransformation extends CenterCrop {

    /**
     * Used only to create the RenderScript context; it plays no part in equality or the cache key.
     */
    private Context context;

    public GlideBlurTransformation(Context context) {
        this.context = context;
    }
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap transform = super.transform(pool, toTransform, outWidth, outHeight);
        // The blur runs on a bitmap 30% of the output size, truncated: a 200x100 output gives a
        // 60x30 result, which the view then shows scaled up. Sizes below 4 truncate to 0, and
        // Bitmap.createScaledBitmap throws for a zero dimension.
        return blurBitmap(context , transform,25f,(int)(outWidth * 0.3) , (int)(outHeight * 0.3));
    }
    public Bitmap blurBitmap(Context context, Bitmap image, float radius,int width, int height) {
        //先缩放图片,再创建输出Bitmap
        Bitmap temp = Bitmap.createScaledBitmap( image, width, height, false );
        // outputBitmap has the same size as temp, so the input and output allocations match and
        // forEach writes one output pixel for each input pixel.
        Bitmap outputBitmap = Bitmap.createBitmap( temp );
        //创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        //创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间
        Allocation tmpIn = Allocation.createFromBitmap(rs, temp);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        //设置渲染的模糊程度, 25f是最大模糊度
        //此处适配android 4.2之前的版本
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // Below API 17 the script keeps its default radius and the radius argument is ignored.
            blurScript.setRadius( radius );
        }
        //设置blurScript对象的输入内存
        blurScript.setInput( tmpIn );
        //将输出数据保存到输出内存中
        blurScript.forEach( tmpOut );
        //将输出内存中的数据复制到输出Bitmap中
        tmpOut.copyTo( outputBitmap );
        // Native RenderScript objects are released explicitly: the allocations and the script
        // first, then the context that owns them.
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        rs.destroy();
        return outputBitmap;
    }
    /**
     * Adds this class's id to the cache key, so every instance writes the same key data for its
     * transformation.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(GlideBlurTransformation.class.getName().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal regardless of their Context, which agrees with the
        // class-only hashCode and cache key.
        return o instanceof GlideBlurTransformation;
    }

    @Override
    public int hashCode() {
        return GlideBlurTransformation.class.getName().hashCode();
    }
}
