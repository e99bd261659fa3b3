/*
 * Lists the user's entertainment cards in a single column, fetched through MyViewModel with a
 * fixed type and no paging. The list is requested on every onResume and on every pull-to-refresh.
 * Each result replaces the adapter contents, and an empty-data view is set when no rows remain. An
 * isWalletPage flag passed through newInstance's arguments decides whether tapping a card opens
 * MyEntertainmentCardActivity.
 */
package com.alralin.mvvm.ui.my.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.MyEntertainmentCardAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.MyEntertainmentCardReq
import com.alralin.mvvm.ui.my.activity.MyEntertainmentCardActivity
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 描述：我的-娱乐卡
 */
class MyEntertainmentCardFragment : RefreshMvvmFragment<MyViewModel>() {
    /**
     * Set from the arguments in initView; only the value true enables navigation when an item is
     * clicked.
     */
    private var isWalletPage: Boolean? = true
    private var rvPlaylet: RecyclerView? = null
    private var cardAdapter: MyEntertainmentCardAdapter? = null

    companion object {

        /**
         *
         * @param isWalletPage 是否是钱包页面 true 是->跳转详情 false不是
         *
         */
        @JvmStatic
        fun newInstance(isWalletPage: Boolean? = true): MyEntertainmentCardFragment {
            val args = Bundle()
            // A null argument is stored as true, so the wallet behaviour is the default.
            args.putBoolean("isWalletPage", isWalletPage ?: true)
            val fragment = MyEntertainmentCardFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(mRootView: View?) {
        val parameters = arguments
        // Bundle.getBoolean returns false when the key is absent, for example when the fragment is
        // created without newInstance.
        isWalletPage = parameters?.getBoolean("isWalletPage")
        initDataView(mRootView)
        initRecycleView()
    }

    private fun initDataView(mRootView: View?) {
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)
    }

    /**
     * 10.请求列表
     */
    private fun getEntertainmentCardList() {
        val reqModel = MyEntertainmentCardReq()
        reqModel.apply {
            // Always asks for type "1" and sets no page number, so each result is handled as the
            // whole list.
            this.type = "1"
        }
        mViewModel?.getMyEntertainmentCardList(reqModel)
    }

    /**
     * 12.RecycleView
     */
    private fun initRecycleView() {
        val manager = LinearLayoutManager(mContext)
        cardAdapter = MyEntertainmentCardAdapter(null)
        rvPlaylet?.layoutManager = manager
        rvPlaylet?.adapter = cardAdapter
        cardAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnItemClickListener
            if (isWalletPage == true) {
                MyEntertainmentCardActivity.start(mContext)
            }
        }
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getEntertainmentCardList()
        finishRefresh()
    }

    /**
     * 13. 获取到列表数据
     */
    override fun initObserver() {
        mViewModel?.getMyEntertaiinmentCardListResult?.observe(this) {
            // setList replaces everything, so repeated refreshes and resumes never duplicate rows.
            cardAdapter?.setList(it)
            val size = cardAdapter?.data?.size
            // Elvis binds tighter than <, so this reads (size ?: 0) < 1, and a null adapter or
            // null data counts as empty.
            if (size?:0<1) {
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.noListData)
                cardAdapter?.setEmptyView(emptyView)
            }
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Fetches again each time the fragment comes back to the foreground, so the list is
        // reloaded whenever the page is shown again.
        getEntertainmentCardList()
    }

    override fun getChildViewLayoutId(): Int = R.layout.fragment_my_entertainment_card_tycoon
}
