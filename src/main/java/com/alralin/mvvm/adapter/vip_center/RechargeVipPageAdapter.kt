/*
 * Pages three member-recharge fragments; each page's fragment comes from
 * RechargeVipFragment.newInstance with the page index, and all three share one title.
 */
package com.alralin.mvvm.adapter.vip_center

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alralin.mvvm.ui.vip_center.RechargeVipFragment

/**
 * The manager is force-unwrapped, so passing null throws before the adapter exists.
 */
class RechargeVipPageAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        return RechargeVipFragment.newInstance(position)
    }

    override fun getPageTitle(position: Int): CharSequence? = "会员"

    /**
     * Fixed at three, so positions 0, 1 and 2 are the only ones passed to getItem.
     */
    override fun getCount(): Int = 3

    /**
     * No pager state is saved across configuration changes.
     */
    override fun saveState(): Parcelable? = null
}
