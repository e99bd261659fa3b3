/*
 * Serves a fixed list of fragments to a ViewPager. The constructor copies the given list, so later
 * changes to the caller's list are not seen, and a null list gives zero pages.
 */
package com.alralin.mvvm.adapter.home

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.ArrayList

/**
 * description ： adapter
 */
class HomeViewPageAdapter(fm: FragmentManager?, sub: ArrayList<Fragment>?) :
    FragmentStatePagerAdapter(fm!!) {

    private val mSub: ArrayList<Fragment> = ArrayList<Fragment>()

    init {
        if (sub != null) {
            mSub.addAll(sub)
        }
    }

    override fun getItem(i: Int): Fragment {
        return mSub[i]
    }

    override fun getCount(): Int {
        return mSub.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }

    /**
     * Returning null means this adapter hands back no saved page state.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
