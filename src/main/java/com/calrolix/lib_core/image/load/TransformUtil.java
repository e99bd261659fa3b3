/*
 * Builds Glide MultiTransformation chains for the loader to apply to bitmaps. MultiTransformation
 * runs its parts in the order given, so in the chains that clip a shape, CenterCrop (and blur,
 * where present) runs before the clip.
 */
package com.calrolix.lib_core.image.load;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calrolix.lib_core.util.DipUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TransformUtil {

    /**
     * The order is blur, then CenterCrop, then rounded corners on all sides with zero margin;
     * radius goes through DipUtil.getIntDip first, while blurRadius is used as given.
     */
    public static MultiTransformation<Bitmap> withRadiusBlurred(int radius, int blurRadius) {
        return new MultiTransformation<>(new BlurTransformation(blurRadius),
                new CenterCrop(),
                new RoundedCornersTransformation(DipUtil.getIntDip(radius), 0, RoundedCornersTransformation.CornerType.ALL));
    }

    /**
     * A single blur step whose sampling value is forwarded to BlurTransformation; no crop or shape
     * is applied.
     */
    public static MultiTransformation<Bitmap> withBlurred(int blurRadius, int sampling) {
        return new MultiTransformation<>(new BlurTransformation(blurRadius, sampling));
    }


    /**
     * CenterCrop runs before the circular border transform, which receives the context and border
     * values as given.
     */
    public static MultiTransformation<Bitmap> withCircleBorder(Context context, float borderWidth, int borderColor) {
        return new MultiTransformation<>(new CenterCrop(),
                new GlideCircleBorderTransform(context, borderWidth, borderColor));
    }


    /**
     * Package-private, unlike the other builders, so only code in this package can call it.
     */
    static MultiTransformation<Bitmap> withRoundRectBorder(float roadius, int borderColor, float borderWidth) {
        return new MultiTransformation<>(new CenterCrop(),
                new GlideRoundRectBorderTransform(roadius, borderColor, borderWidth));
    }


    /**
     * CenterCrop runs first, then corners with zero margin; cornerType chooses which corners are
     * rounded.
     */
    public static MultiTransformation<Bitmap> withRadiusAndCornerType(int radius, RoundedCornersTransformation.CornerType cornerType) {
        return new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(DipUtil.getIntDip(radius), 0, cornerType));
    }
}
