/*
 * Builds tab titles and an underline for a MagicIndicator common navigator from a list of strings.
 * Clicking a title moves the given ViewPager to the matching page. Titles are 15sp and use the
 * same dark color when normal and when selected, so only the red underline under the current tab
 * shows which tab is selected.
 */
package com.calrolix.lib_core.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.util.ColorUtils;
import com.calrolix.lib_core.util.DipUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CommonIndicatorAdapter extends CommonNavigatorAdapter {

    private List<String> mTitles;

    private ViewPager viewPager;

    public CommonIndicatorAdapter(List<String> titles, ViewPager vp) {
        mTitles = titles;
        viewPager = vp;
    }

    @Override
    public int getCount() {
        // A null title list counts as zero tabs.
        return mTitles == null ? 0 : mTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(ColorUtils.getColor(R.color.color_232323));
        // The normal and selected colors are equal, so the color transition shows no visible
        // change while swiping.
        colorTransitionPagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_232323));
        colorTransitionPagerTitleView.setText(mTitles.get(index));
        colorTransitionPagerTitleView.setTextSize(15);
        colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY uses the fixed line width set below rather than the title's width, so every
        // tab gets the same 19dp by 4dp bar.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setRoundRadius(DipUtil.getIntDip(0));
        indicator.setLineWidth(DipUtil.getIntDip(19));
        indicator.setLineHeight(DipUtil.getIntDip(4));
        indicator.setColors(ColorUtils.getColor(R.color.color_F5333F));
        // The bottom padding lifts the bar 3dp above the navigator's bottom edge.
        indicator.setPadding(0, 0, 0, DipUtil.getIntDip(3));
        return indicator;
    }
}
