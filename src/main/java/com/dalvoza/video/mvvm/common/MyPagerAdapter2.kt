/*
 * Supplies ViewPager2 from a list typed to allow nulls; the page count is the list size.
 */
package com.dalvoza.video.mvvm.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 pages over a fixed list of fragments, one page each, in list order.
 */
class MyPagerAdapter2(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: List<Fragment?>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragments.size

    /**
     * A null entry throws NullPointerException here when ViewPager2 asks for that page.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]!!
}
