/*
 * Builds a horizontal RecyclerView whose items are pages, each page a list of MyCategoryBean given
 * to MyCategoryAdapter. A PagerSnapHelper makes a fling settle on a whole page. All setup happens
 * once in init: the views are looked up, the list gets one page built from getCategoryAdapterList,
 * and a scroll listener switches ivIndicator between two drawables depending on whether a page
 * after the first is visible.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.MyCategoryAdapter
import com.alralin.mvvm.model.response.MyCategoryBean

class MyCategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null

    private var rvCategory: RecyclerView? = null
    private var categoryAdapter: MyCategoryAdapter? = null

    var ivIndicator: ImageView? = null

    /**
     * initRecycle relies on initView having looked up rvCategory and ivIndicator. If rvCategory
     * were still null, the safe calls would leave the list with no layout manager, adapter or
     * scroll listener.
     */
    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_my_category_view, this, false)
        addView(rootView)
        initView(rootView)
        initRecycle()
        initViewListener()
    }

    var onClickClassListener: (() -> Unit)? = null

    private fun initView(rootView: View?) {
        rvCategory = rootView?.findViewById(R.id.rv_tycoon_privilege)
        ivIndicator = rootView?.findViewById(R.id.iv_category_indicator)
    }

    private fun initViewListener() {
    }

    private fun initRecycle() {
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(rvCategory)
        val manager = LinearLayoutManager(getContext())
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // The adapter starts with null data and receives its pages through setList below.
        categoryAdapter = MyCategoryAdapter(null)
        rvCategory?.layoutManager = manager
        rvCategory?.adapter = categoryAdapter
        // listOf wraps the whole four-entry list as a single element, so the adapter gets exactly
        // one page holding all four categories rather than four pages.
        val categoryList = ArrayList<List<MyCategoryBean>>()
        categoryList.addAll(listOf(getCategoryAdapterList()))
        categoryAdapter?.setList(categoryList)
        rvCategory?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            // This runs when the scroll state changes, not on every scrolled pixel.
            // findLastVisibleItemPosition returns -1 with nothing shown, 0 when only the first
            // page is visible, and 1 once the second page shows even partly. Only values above 0
            // pick ic_my_indicator2, so with the single page built above the result stays 0 and
            // ic_my_indicator1 is set.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val position = manager.findLastVisibleItemPosition()
                if (position > 0) {
                    ivIndicator?.setImageResource(R.drawable.ic_my_indicator2)
                } else {
                    ivIndicator?.setImageResource(R.drawable.ic_my_indicator1)
                }
            }
        })
    }

    private fun getCategoryAdapterList1(): ArrayList<MyCategoryBean> {
        return ArrayList<MyCategoryBean>().apply {
            add(MyCategoryBean("订单中心", R.drawable.ic_my_category_order, 1))
            add(MyCategoryBean("我的出品", R.drawable.ic_my_category_chupin, 2))
            add(MyCategoryBean("个人主页", R.drawable.ic_my_catrgory_personal, 3))
            add(MyCategoryBean("我的钱包", R.drawable.ic_my_category_wallet, 4))
            add(MyCategoryBean("邀请好友", R.drawable.ic_my_category_invite, 5))
        }
    }

    /**
     * Entries appear on the page in this order; each pairs a label and an icon drawable with an
     * integer passed as MyCategoryBean's third argument.
     */
    private fun getCategoryAdapterList(): ArrayList<MyCategoryBean> {
        return ArrayList<MyCategoryBean>().apply {
            add(MyCategoryBean("我的预约", R.drawable.ic_my_category_chupin, 2))
            add(MyCategoryBean("我的钱包", R.drawable.ic_my_category_wallet, 4))
            add(MyCategoryBean("邀请好友", R.drawable.ic_my_category_invite, 5))
            add(MyCategoryBean("福利中心", R.drawable.ic_my_category_welfare, 6))
        }
    }

    private fun getCategoryAdapterList2(): ArrayList<MyCategoryBean> {
        return ArrayList<MyCategoryBean>().apply {
            add(MyCategoryBean("福利中心", R.drawable.ic_my_category_welfare, 6))
        }
    }
}
