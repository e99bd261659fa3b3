/*
 * Factory methods that build Glide MultiTransformation chains for blurred, rounded and bordered
 * images. Glide runs the transforms in a MultiTransformation in the order given, so each method's
 * argument order decides whether cropping happens before or after rounding or blurring. Corner
 * radii given as rdpi are passed through DipUtil.getIntDip. Border sizes and radii in the two
 * border methods are passed as given.
 */
package com.dalvoza.video.image;

import android.content.Context;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dalvoza.video.image.load.GlideCircleBorderTransform;
import com.dalvoza.video.image.load.GlideRoundRectBorderTransform;
import com.dalvoza.video.utils.DipUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片转换
 */
public class TranformUtil {
    /**
     * 模糊圆角图片
     *
     * @param rdpi   圆角像素
     * @param radius 模糊度
     */
    public static MultiTransformation withRadiusBlurred(int rdpi, int radius) {
        // The blur runs on the source first, then CenterCrop fills the target, then all four
        // corners are rounded with zero margin.
        return new MultiTransformation(new BlurTransformation(radius), new CenterCrop(), new RoundedCornersTransformation(DipUtil.getIntDip(rdpi), 0, RoundedCornersTransformation.CornerType.ALL));
    }

    /**
     * 高斯模糊
     * BlurTransformation(int radius, int sampling) 参数 radius模糊度(最大 25)，sampling图片缩放 越小
     */
    public static MultiTransformation withBlurred(int radius, int sampling) {
        // No crop or rounding here; radius and sampling go straight to BlurTransformation.
        return new MultiTransformation(new BlurTransformation(radius, sampling));
    }

    /**
     * 圆角图片
     *
     * @param rdpi 圆角像素
     */
    public static MultiTransformation withRadius(float rdpi) {
        // CenterCrop comes before rounding, so the corners are cut on the cropped area.
        return new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(DipUtil.getIntDip(rdpi), 0, RoundedCornersTransformation.CornerType.ALL));
    }

    public static MultiTransformation withRadiusWithDefaultType(int rdpi){
        // Unlike withRadius, this method has no CenterCrop, so the corners are rounded on the
        // uncropped image.
        return new MultiTransformation(new RoundedCornersTransformation(DipUtil.getIntDip(rdpi), 0, RoundedCornersTransformation.CornerType.ALL));
    }
    /**
     * 圆点边框
     *
     * @param context 上下文
     * @param bdpi    边框大小
     * @param color   边框颜色
     */
    public static MultiTransformation withCircleBorder(Context context, float bdpi, int color) {
        // The context, border width and color are handed to GlideCircleBorderTransform without
        // conversion.
        return new MultiTransformation(new GlideCircleBorderTransform(context, bdpi, color));
    }

    /**
     * 圆角图边框
     *
     * @param bdpi   边框大小
     * @param color  边框颜色
     * @param radius 圆角像素
     */
    static MultiTransformation withRoundRectBorder(float bdpi, int color, float radius) {
        // Package-private, unlike the other factories; width, color and radius go to the border
        // transform after CenterCrop.
        return new MultiTransformation(new CenterCrop(), new GlideRoundRectBorderTransform(bdpi, color, radius));
    }

    /**
     * 指定圆角方向
     */
    public static MultiTransformation withRadiusAndCornerType(int rdpi, RoundedCornersTransformation.CornerType type) {
        // The type chooses which corners are rounded; for example, CornerType.TOP rounds only the
        // upper two.
        return new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(DipUtil.getIntDip(rdpi), 0, type));
    }

    /**
     * 指定圆角方向
     */
    public static MultiTransformation withRadiusAndCornerType_Natural(int rdpi, RoundedCornersTransformation.CornerType type) {
        // Same as withRadiusAndCornerType, but without CenterCrop.
        return new MultiTransformation(new RoundedCornersTransformation(DipUtil.getIntDip(rdpi), 0, type));
    }
}
