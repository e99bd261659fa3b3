/*
 * Feeds a ViewPager with one fragment per tab model, held in a private copy of the constructor
 * list so later changes to the caller's list do not change the pages. getItem picks the fragment
 * class from the tab name, getPageTitle shows that same name, and returning null from saveState
 * means this adapter saves no fragment state.
 */
package com.alralin.mvvm.adapter.subscribe

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.alralin.mvvm.model.response.PrepareTabListModel
import com.alralin.mvvm.ui.subscribe.SubscribeListFragment
import com.alralin.mvvm.ui.subscribe.SubscribePlayletListFragment

//-------------------------俩个视图切换的tab-------------------------------------
class SubscribePageAdapter(fm: FragmentManager, titleList: ArrayList<PrepareTabListModel>)
    : FragmentStatePagerAdapter(fm) {

    private val titleList: MutableList<PrepareTabListModel> = mutableListOf()
    override fun getItem(position: Int): Fragment {

        return if (titleList?.size!! > 0) {
            // These three tab names get SubscribePlayletListFragment; any other tab name gets
            // SubscribeListFragment.
            if ("新剧热播" != titleList[position].tabName
                && "新剧上映" != titleList[position].tabName
                && "预约排期" != titleList[position].tabName
            ) {
                SubscribeListFragment.newInstance(titleList[position])
            } else {
                SubscribePlayletListFragment.newInstance(titleList[position])
            }
        } else {
            SubscribeListFragment.newInstance(titleList[position])
        }
    }

    override fun getCount(): Int {
        return titleList?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList.get(position).tabName
    }

    override fun saveState(): Parcelable? {
        return null
    }


    /**
     * The constructor argument shadows the property here. The property is initialized above this
     * block, so the argument's items are copied into an existing list.
     */
    init {
        this.titleList.addAll(titleList)
    }
}
