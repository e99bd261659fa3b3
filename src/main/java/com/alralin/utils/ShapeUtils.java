/*
 * Builds GradientDrawable backgrounds: solid or gradient fills with all, some or no corners
 * rounded, and in some overloads a stroke border. Every method constructs a new drawable, sets its
 * fill either with setColor or through the orientation-and-color-array constructor, runs each size
 * argument through UIUtils.dip2px before handing the integer result to the drawable, and returns
 * it. The methods share no state and do not call one another, so each call is independent of any
 * other.
 */
package com.alralin.utils;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {

    public static GradientDrawable commonCircle(int color, float raidus) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        int redius = UIUtils.dip2px(raidus);
        // Both intrinsic width and height take the converted raidus, so that value acts as the
        // oval's diameter: raidus 20 gives an oval dip2px(20) pixels across, not twice that.
        shape.setSize(redius, redius);
        shape.setColor(color);
        return shape;
    }

    /**
     * Rounds all four corners by one value through setCornerRadius, with no stroke.
     */
    public static GradientDrawable commonShape(int color, float raidus) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(UIUtils.dip2px(raidus));
        return shape;
    }

    public static GradientDrawable commonLeftRadius(int color, float raidus) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        int redius = UIUtils.dip2px(raidus);
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so this array rounds both left corners and keeps the right ones square;
        // with a converted radius of 24 it reads 24,24,0,0,0,0,24,24.
        shape.setCornerRadii(new float[]{redius, redius, 0, 0, 0, 0, redius, redius});
        return shape;
    }

    public static GradientDrawable commonTopRadius(int color, float raidus) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        int redius = UIUtils.dip2px(raidus);
        // Only the first two pairs are non-zero, rounding top-left and top-right.
        shape.setCornerRadii(new float[]{redius, redius, redius, redius, 0, 0, 0, 0});
        return shape;
    }

    public static GradientDrawable commonBottomRadius(int color, float raidus) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        int redius = UIUtils.dip2px(raidus);
        // Only the last two pairs, bottom-right and bottom-left, are rounded.
        shape.setCornerRadii(new float[]{0, 0, 0, 0, redius, redius, redius, redius});
        return shape;
    }

    public static GradientDrawable commonLeftDiagonalRadius(int color, float raidus) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        int redius = UIUtils.dip2px(raidus);
        // Pairs one and three are set, so top-left and bottom-right curve while top-right and
        // bottom-left stay square.
        shape.setCornerRadii(new float[]{redius, redius, 0, 0, redius, redius, 0, 0});
        return shape;
    }

    public static GradientDrawable commonRightDiagonalRadius(int color, float raidus) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        int redius = UIUtils.dip2px(raidus);
        // Mirror of the array above: pairs two and four, top-right and bottom-left, are rounded.
        shape.setCornerRadii(new float[]{0, 0, redius, redius, 0, 0, redius, redius});
        return shape;
    }

    /**
     * Gradient overload whose array matches commonLeftRadius, rounding both left corners rather
     * than a diagonal pair; the colors are spread along ori.
     */
    public static GradientDrawable commonLeftDiagonalRadius(GradientDrawable.Orientation ori, int[] color, float raidus) {
        GradientDrawable shape = new GradientDrawable(ori, color);
        int redius = UIUtils.dip2px(raidus);
        shape.setCornerRadii(new float[]{redius, redius, 0, 0, 0, 0, redius, redius});
        return shape;
    }


    public static GradientDrawable commonRightRadius(int color, float raidus) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        int redius = UIUtils.dip2px(raidus);
        // Pairs two and three round the top-right and bottom-right corners.
        shape.setCornerRadii(new float[]{0, 0, redius, redius, redius, redius, 0, 0});
        return shape;
    }

    /**
     * Gradient fill along ori with all four corners rounded by the same converted radius.
     */
    public static GradientDrawable commonShadeShape(GradientDrawable.Orientation ori, int[] color, float raidus) {
        GradientDrawable shape = new GradientDrawable(ori, color);
        int radius = UIUtils.dip2px(raidus);
        shape.setCornerRadius(radius);
        return shape;
    }

    public static GradientDrawable commonShadeShape(int[] color, float raidus) {
        // Same as the overload above with the direction fixed to left-to-right.
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        int radius = UIUtils.dip2px(raidus);
        shape.setCornerRadius(radius);
        return shape;
    }

    public static GradientDrawable commonRightDiagonalShadeShape(GradientDrawable.Orientation ori, int[] color, float raidus) {
        GradientDrawable shape = new GradientDrawable(ori, color);
        int redius = UIUtils.dip2px(raidus);
        // Rounds top-right and bottom-left, the same corners as commonRightDiagonalRadius, on a
        // gradient fill.
        shape.setCornerRadii(new float[]{0, 0, redius, redius, 0, 0, redius, redius});
        return shape;
    }

    public static GradientDrawable commonRightDiagonalShape(GradientDrawable.Orientation ori, int[] color, float raidus) {
        GradientDrawable shape = new GradientDrawable(ori, color);
        int redius = UIUtils.dip2px(raidus);
        // Rounds the two right-hand corners, the same layout as commonRightRadius, on a gradient
        // fill.
        shape.setCornerRadii(new float[]{0, 0, redius, redius, redius, redius, 0, 0});
        return shape;
    }

    /**
     * @param fillColor    填充色
     * @param raidus       圆角
     * @param borderWidth  描边宽度
     * @param borderColor  描边色
     */
    public static GradientDrawable commonShape(int fillColor, float raidus, float borderWidth,int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        shape.setCornerRadius(UIUtils.dip2px(raidus));
        // The stroke width goes through the same conversion as the radius, so borderWidth is given
        // in the same units as raidus.
        shape.setStroke(UIUtils.dip2px(borderWidth), borderColor);
        return shape;
    }

    /**
     * @param fillColor    填充色
     * @param raidus       圆角
     * @param borderWidth  描边宽度
     * @param borderColor  描边色
     */
    public static GradientDrawable commonLeftRadius(int fillColor, float raidus, float borderWidth,int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        int redius = UIUtils.dip2px(raidus);
        shape.setCornerRadii(new float[]{redius, redius, 0, 0, 0, 0, redius, redius});
        // The stroke is added after the corner radii, on the left-rounded outline set above.
        shape.setStroke(UIUtils.dip2px(borderWidth), borderColor);
        return shape;
    }

    /**
     * @param fillColor    填充色
     * @param raidus       圆角
     * @param borderWidth  描边宽度
     * @param borderColor  描边色
     */
    public static GradientDrawable commonRightRadius(int fillColor, float raidus, float borderWidth,int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        int redius = UIUtils.dip2px(raidus);
        shape.setCornerRadii(new float[]{0, 0, redius, redius, redius, redius, 0, 0});
        // Same as the left-side variant but on the right-rounded outline.
        shape.setStroke(UIUtils.dip2px(borderWidth), borderColor);
        return shape;
    }

    /**
     * @param fillColor    填充色，数组
     * @param raidus       圆角
     * @param borderWidth  描边宽度
     * @param borderColor  描边色
     */
    public static GradientDrawable commonShadeShape(GradientDrawable.Orientation orientation, int[] fillColor, float raidus, int borderWidth,int borderColor) {
        GradientDrawable shape = new GradientDrawable(orientation, fillColor);
        int radius = UIUtils.dip2px(raidus);
        shape.setCornerRadius(radius);
        // borderWidth arrives as an int here and widens to float for dip2px, so this overload
        // cannot take fractional widths.
        shape.setStroke(UIUtils.dip2px(borderWidth), borderColor);
        return shape;
    }

    /**
     * No corner radius or stroke is set: a plain gradient rectangle in the given direction.
     */
    public static GradientDrawable commonShadeShape(GradientDrawable.Orientation ori, int[] color) {
        return new GradientDrawable(ori, color);
    }

    public static GradientDrawable commonBottomDiagonalShadeShape(GradientDrawable.Orientation ori, int[] color, float raidus) {
        GradientDrawable shape = new GradientDrawable(ori, color);
        int redius = UIUtils.dip2px(raidus);
        // Bottom-right and bottom-left are rounded, the top corners stay square.
        shape.setCornerRadii(new float[]{0, 0, 0, 0, redius, redius, redius, redius});
        return shape;
    }

    public static GradientDrawable commonTopDiagonalShadeShape(GradientDrawable.Orientation ori, int[] color, float raidus) {
        GradientDrawable shape = new GradientDrawable(ori, color);
        int redius = UIUtils.dip2px(raidus);
        // Top-left and top-right are rounded, the bottom corners stay square.
        shape.setCornerRadii(new float[]{redius, redius, redius, redius, 0, 0, 0, 0});
        return shape;
    }

    public static GradientDrawable commonRightSideShadeShape(GradientDrawable.Orientation ori, int[] color, float raidus) {
        GradientDrawable shape = new GradientDrawable(ori, color);
        int redius = UIUtils.dip2px(raidus);
        // Identical corner layout to commonRightDiagonalShape; both round the right-hand corners.
        shape.setCornerRadii(new float[]{0, 0, redius, redius, redius, redius, 0, 0});
        return shape;
    }

    public static GradientDrawable commonLRShadeShape(int[] color, float raidus) {
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        int redius = UIUtils.dip2px(raidus);
        // Eight equal entries round every corner alike, matching setCornerRadius with that value,
        // here on a left-to-right gradient.
        shape.setCornerRadii(new float[]{redius, redius, redius, redius, redius, redius, redius, redius});
        return shape;
    }

    public static GradientDrawable commonTBShadeShape(int[] color, float raidus) {
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color);
        int redius = UIUtils.dip2px(raidus);
        // Same corner layout as commonLRShadeShape, with the gradient running top to bottom.
        shape.setCornerRadii(new float[]{redius, redius, redius, redius, redius, redius, redius, redius});
        return shape;
    }


}
