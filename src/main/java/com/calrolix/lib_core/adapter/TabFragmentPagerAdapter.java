/*
 * Serves a fixed list of fragments to a ViewPager by position through FragmentPagerAdapter, and
 * reports zero pages when the list is null.
 */
package com.calrolix.lib_core.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int i) {
        // Also throws for an index at or beyond the list size, even though the message only
        // mentions a null list. For example, index 3 on a 3-item list throws here.
        if (mFragmentList == null || i >= mFragmentList.size()) {
            throw new RuntimeException("TabFragmentPagerAdapter mFragmentList is NULL");
        }
        return mFragmentList.get(i);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
