/*
 * Pager tab title that grows or shrinks its text size in step with the scroll fraction, on top of
 * the base class's color fade. It switches to a bold face when entering and a medium face when
 * leaving. With both sizes at the default of 18, only the color and typeface change.
 */
package com.calrolix.lib_core.common.indicator;

import android.content.Context;

import com.calrolix.lib_core.util.TextUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float selectSize = 18.0f;
    private float normalSize = 18.0f;

    public ScaleTransitionPagerTitleView(Context context, float selectSize, float normalSize) {
        super(context);
        this.selectSize = selectSize;
        this.normalSize = normalSize;
    }

    public ScaleTransitionPagerTitleView(Context context) {
        this(context, 18, 18);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);   // 实现颜色渐变
        // Interpolates from normal to selected size; with normal 14, select 18 and enterPercent
        // 0.5 the size is 14 + 4 * 0.5 = 16.
        setTextSize(normalSize + (selectSize - normalSize) * enterPercent);

        setTypeface(TextUtil.getRobotoBoldTypeface(getContext()));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: with select 18, normal 14 and leavePercent 0.5 the size is 18 + (14 -
        // 18) * 0.5 = 16.
        setTextSize((selectSize + (normalSize - selectSize) * leavePercent));

        setTypeface(TextUtil.getRobotoMediumTypeface(getContext()));
    }

    public void setSelectSize(float selectSize) {
        this.selectSize = selectSize;
    }

    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
    }
}
