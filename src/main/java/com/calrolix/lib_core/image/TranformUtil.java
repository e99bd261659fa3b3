/*
 * Builds Glide MultiTransformation chains for image loading that blur, center-crop, round corners
 * or draw circle and round-rect borders. Each static method is independent, shares no state and
 * returns a new chain. Glide applies the listed transformations in sequence, so the order within
 * each constructor decides the result. Corner radii pass through DipUtil.getIntDip before reaching
 * RoundedCornersTransformation, always with margin 0.
 */
package com.calrolix.lib_core.image;

import android.content.Context;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calrolix.lib_core.image.load.GlideCircleBorderTransform;
import com.calrolix.lib_core.image.load.GlideRoundRectBorderTransform;
import com.calrolix.lib_core.util.DipUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TranformUtil {
    /**
     * 圆角，高斯模糊
     *
     * @param radius     圆角半径（dp）
     * @param blurRadius 模糊程度
     */
    public static MultiTransformation withRadiusBlurred(int radius, int blurRadius) {
        // Blur runs on the whole bitmap before CenterCrop, and the corners are then rounded on the
        // cropped result, so reordering changes both what is blurred and where the corners fall.
        MultiTransformation multi = new MultiTransformation(
                new BlurTransformation(blurRadius),
                new CenterCrop(),
                new RoundedCornersTransformation(DipUtil.getIntDip(radius), 0, RoundedCornersTransformation.CornerType.ALL)
        );
        return multi;
    }


    /**
     * 高斯模糊
     *
     * @param radius   模糊程度
     * @param sampling 模糊采样率
     */
    public static MultiTransformation withBlurred(int radius, int sampling) {
        MultiTransformation multi = new MultiTransformation(
                new BlurTransformation(radius, sampling)
        );
        return multi;
    }


    /**
     * Takes a float radius, unlike the other radius methods. CenterCrop runs first, so the corners
     * are cut on the image cropped to the target size.
     */
    public static MultiTransformation withRadius(float radius) {
        MultiTransformation multi = new MultiTransformation(
                new CenterCrop(),
                new RoundedCornersTransformation(DipUtil.getIntDip(radius), 0, RoundedCornersTransformation.CornerType.ALL)
        );
        return multi;
    }

    /**
     * No CenterCrop here, so the corners are rounded on the bitmap as loaded.
     */
    public static MultiTransformation withRadiusWithDefaultType(int radius) {
        MultiTransformation multi = new MultiTransformation(
                new RoundedCornersTransformation(DipUtil.getIntDip(radius), 0, RoundedCornersTransformation.CornerType.ALL)
        );
        return multi;
    }

    public static MultiTransformation withCircleBorder(Context context, float borderWidth, int borderColor) {
        return new MultiTransformation(new GlideCircleBorderTransform(context, borderWidth, borderColor));
    }

    /**
     * Package-private, and it takes borderColor before borderWidth, the reverse of
     * withCircleBorder's order.
     */
    static MultiTransformation withRoundRectBorder(float radius, int borderColor, float borderWidth) {

        return new MultiTransformation(new CenterCrop(),new GlideRoundRectBorderTransform(radius, borderColor, borderWidth));
    }

    public static MultiTransformation withRadiusAndCornerType(int radius, RoundedCornersTransformation.CornerType cornerType) {
        MultiTransformation multi = new MultiTransformation(
                new CenterCrop(),
                new RoundedCornersTransformation(DipUtil.getIntDip(radius), 0, cornerType)
        );
        return multi;
    }

    /**
     * Same as withRadiusAndCornerType without CenterCrop, so the chosen corners are rounded on the
     * uncropped bitmap.
     */
    public static MultiTransformation withRadiusAndCornerType_Natural(int radius, RoundedCornersTransformation.CornerType cornerType) {
        MultiTransformation multi = new MultiTransformation(
                new RoundedCornersTransformation(DipUtil.getIntDip(radius), 0, cornerType)
        );
        return multi;
    }

}
