/*
 * Supplies a MagicIndicator common navigator with bold 18sp tab titles from a list of strings,
 * fading from translucent white to white as a tab becomes selected. A tap on a title moves the
 * given ViewPager to the page at the same index.
 */
package com.calrolix.lib_core.adapter;

import android.content.Context;
import android.graphics.Typeface;

import androidx.viewpager.widget.ViewPager;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.util.ColorUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class AskAndOutputGoodsIndicatorAdapter extends CommonNavigatorAdapter {

    private List<String> mTitles;

    private ViewPager viewPager;

    public AskAndOutputGoodsIndicatorAdapter(List<String> titles, ViewPager vp) {
        mTitles = titles;
        viewPager = vp;
    }


    @Override
    public int getCount() {
        // A null title list counts as zero tabs instead of failing.
        return mTitles == null ? 0 : mTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(ColorUtils.getColor(R.color.color_7fffffff));
        colorTransitionPagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_ffffff));
        colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        colorTransitionPagerTitleView.setText(mTitles.get(index));
        colorTransitionPagerTitleView.setTextSize(18);
        // The index is captured per title, so tapping the third title (index 2) switches the pager
        // to page 2. Titles and pages must therefore be in the same order.
        colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null leaves the navigator with no indicator line under the selected tab.
        return null;
    }
}
