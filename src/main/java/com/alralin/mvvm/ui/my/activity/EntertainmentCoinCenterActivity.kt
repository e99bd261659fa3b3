/*
 * Shows the wallet flow list for flow type 2, paged, with pull-to-refresh and load-more, and also
 * asks for the wallet info. initView only binds views and installs listeners. Data is first loaded
 * from onResume, which resets to page 1 and requests both the wallet info and the flow list. A
 * refresh does the same, while load-more advances pageNum and requests only the flow list. The
 * getWalletFlowListResult observer replaces the list on page 1 and appends on later pages. pageNum
 * is shared between the request and the observer, so it must be set before each request.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.MyCoinDetailAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.my.RuleDialog
import com.alralin.mvvm.model.request.WalletFlowListReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class EntertainmentCoinCenterActivity : BaseMvvmActivity<MyViewModel>() {
    /**
     * Page index sent with each flow request and read by the observer to choose between replacing
     * and appending the list.
     */
    private var pageNum = 1
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvTopTitle: TextView? = null
    private var ivTopRight: ImageView? = null//规则
    private var rvData: RecyclerView? = null
    private var dataAdapter: MyCoinDetailAdapter? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, EntertainmentCoinCenterActivity::class.java))
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_entertainment_coin_center

    override fun initData() {

    }

    override fun isShowTitleBar(): Boolean = false

    override fun isSetFitSystemWindow(): Boolean = false

    /**
     * Views are bound first, then the refresh layout, the adapter and the click listeners; no data
     * is requested here.
     */
    override fun initView() {
        initTitleView()
        initDataView()
        initRefreshLayout()
        initRecycle()
        initViewListener()
    }

    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo()
    }

    private fun getCoinDetail() {
        val walletFlowListReq = WalletFlowListReq()
        walletFlowListReq.pageIndex = pageNum
        // Flow type is fixed at 2, so only that type of wallet flow is fetched; the page comes
        // from pageNum.
        walletFlowListReq.flowType = 2
        mViewModel?.getWallerFlowList(walletFlowListReq)

    }

    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle = findViewById(R.id.tv_top_title)
        ivTopRight = findViewById(R.id.iv_top_right)


        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "金币明细"

        ivTopRight?.visibility = View.VISIBLE

        setStatusBar(false)
        // Pads the title bar down by the status bar height so its content clears the status bar.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener {
            finish()
        }

    }

    private fun initDataView() {
        rvData = findViewById(R.id.rv_data)
        layoutRefresh = findViewById(R.id.layout_refresh)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setOnRefreshListener {
            // A refresh restarts at page 1 and reloads the wallet info as well as the first flow
            // page.
            pageNum = 1
            getWalletInfo()
            getCoinDetail()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Load-more fetches only the next flow page and leaves the wallet info untouched.
            pageNum++
            getCoinDetail()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecycle() {
        // Starts with no data; rows arrive only through the flow observer.
        dataAdapter = MyCoinDetailAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter
    }

    private fun initViewListener() {
        ivTopRight?.setOnClickListener {
            // Returns early when DoubleCLickUtils.isFastDoubleClick reports true for this view, so
            // the dialog is not opened for that click.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            val rule = getString(R.string.gold_rule)
            // The dialog body comes from the gold_rule string resource.
            RuleDialog.newInstance("金币规则", rule).showNow(supportFragmentManager, "")
        }
    }


    override fun onResume() {
        super.onResume()
        // Each time the screen resumes, it reloads from page 1, so the observer replaces the list
        // rather than appending to it.
        pageNum = 1
        getWalletInfo()
        getCoinDetail()

    }

    override fun initObserver() {
        mViewModel?.let {
            it.getEntertainmentCoinListResult.observe(this) {
            }
            it.getWalletFlowListResult.observe(this) {
                // A null result is treated as an empty list. On page 1 this clears the rows, and
                // on later pages it shows the toast and disables load-more.
                val dataList = it ?: arrayListOf()
                if (pageNum == 1) {
                    dataAdapter?.setList(dataList)
                } else {
                    // On a later page, an empty result shows a toast, and appending it adds no
                    // rows.
                    if (dataList.isEmpty()) {
                        ToastUtils.normal("暂时没有更多了")
                    }
                    dataAdapter?.addData(dataList)
                }
                // Load-more stays on only while the latest page returned items, e.g. an empty page
                // 3 turns it off until a refresh.
                if (dataList.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }


                // The empty view is set only when the adapter holds no rows in total after this
                // page.
                if ((dataAdapter?.data?.size ?: 0) < 1) {
                    dataAdapter?.setEmptyView(EmptyDataView(mContext).apply {
                        setEmptyType(EmptyDataView.noListData)
                    })
                }

            }
        }
    }


}
