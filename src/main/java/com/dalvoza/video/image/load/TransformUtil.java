/*
 * These factories build Glide MultiTransformation chains for bitmaps from blur, CenterCrop,
 * circle-with-border and rounded-corner steps. Glide applies a MultiTransformation's steps in the
 * order they are listed, so the argument order in each factory fixes the visual result.
 */
package com.dalvoza.video.image.load;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dalvoza.video.utils.DipUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TransformUtil {

  /**
   * The blur runs before the crop, so it samples the full source. The corner radius goes through
   * DipUtil.getIntDip, the margin is 0, and all four corners are rounded.
   */
  public static MultiTransformation<Bitmap> withRadiusBlurred(int round, int blurRadius) {
      return  new MultiTransformation<Bitmap>(
              new BlurTransformation(blurRadius),
              new CenterCrop(),
              new RoundedCornersTransformation(DipUtil.getIntDip(round), 0, RoundedCornersTransformation.CornerType.ALL)
      );
  }



  /**
   *
   * @param blurRadius blurRadius
   * @param sampling sampling
   * @return MultiTransformation
   */
  public static MultiTransformation<Bitmap> withBlurred(int blurRadius, int sampling) {
    // This is a single blur step with no CenterCrop, so this chain does not crop the output.
    return  new MultiTransformation<Bitmap>(new BlurTransformation(blurRadius, sampling));
  }



  /**
   * 简单的圆形加边框 无阴影
   *
   * @param borderWidthDp 边框宽度
   * @param borderColor   边框颜色
   */
  public static MultiTransformation<Bitmap> withCircleBorder(Context context, float borderWidthDp, int borderColor) {
      return new MultiTransformation<Bitmap>(
              new CenterCrop(),
              new GlideCircleBorderTransform(context, borderWidthDp, borderColor));
  }


  /**
   * 圆角半径带边框
   *
   * @param radius      圆角半径
   * @param borderColor 边框的颜色
   * @param borderWidth 边框宽度
   */
  static MultiTransformation<Bitmap> withRoundRectBorder(float radius, int borderColor, float borderWidth) {
    return new MultiTransformation<Bitmap>(
            new CenterCrop(),
            new GlideRoundRectBorderTransform(radius, borderColor, borderWidth));

  }


  /**
   * 指定圆角类型的圆角
   *
   * @param round      圆角半径
   * @param cornerType 圆角类型
   */
  public static MultiTransformation<Bitmap> withRadiusAndCornerType(int round, RoundedCornersTransformation.CornerType cornerType) {

    // The image is cropped first, then only the corners selected by cornerType are rounded, using
    // a dip-converted radius and zero margin.
    return  new MultiTransformation<Bitmap>(
            new CenterCrop(),
        new RoundedCornersTransformation(DipUtil.getIntDip(round), 0, cornerType));

  }

}
