/*
 * Lists the user's accumulated income records for one batch and shows their total. The batch id
 * arrives as an Intent extra set by start. Each onResume or pull-to-refresh builds an
 * IncomeDetailListReq for that batch and asks the view model for it. The observer on
 * getIncomeDetailListResult then writes the formatted sum and hands the records to the adapter.
 * Load-more is disabled, so the whole list comes from a single request.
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
import com.calrolix.lib_core.util.DataUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.MyIncomeDetailAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.IncomeDetailListReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class NewIncomeDetailsCenterActivity : BaseMvvmActivity<MyViewModel>() {
    private var layoutTopTitle: ConstraintLayout? = null
    private var tvTopTitle: TextView? = null
    private var ivBack: ImageView? = null
    private var tvCoinBalance: TextView? = null
    private var btnCoinRule: TextView? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var dataAdapter: MyIncomeDetailAdapter? = null
    /**
     * Batch id sent with each request; initView replaces the initial 1 with the extra, or with -1
     * when the extra is absent.
     */
    private var batchId:Int = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_income_details_center
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        batchId = intent.getIntExtra("batchId", -1)
        initTitleView()
        initDataView()
        initRefreshLayout()
        initRecycle()
        initViewListener()
    }

    override fun initData() {

    }

    private fun getIncomeDetail(){
        val req = IncomeDetailListReq()
        req.batchId = batchId
        mViewModel?.getMyIncomeDetailInfo(req)
    }


    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle?.visibility =View.VISIBLE
        tvTopTitle?.text = "累计领取"
        setStatusBar(false)
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener { finish() }

    }

    private fun initDataView() {
        tvCoinBalance = findViewById(R.id.tv_balance)
        btnCoinRule = findViewById(R.id.tv_coin_rule)
        rvData = findViewById(R.id.rv_data)
        layoutRefresh = findViewById(R.id.layout_refresh)
    }

    private fun initRefreshLayout() {
        // With load-more off, only pull-to-refresh triggers a reload from the list itself.
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setOnRefreshListener {
            getIncomeDetail()
            // The spinner is closed as soon as the request is issued, not when the result arrives.
            layoutRefresh?.finishRefresh()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecycle() {
        // Starts with no data; the observer fills it from each result.
        dataAdapter = MyIncomeDetailAdapter(null)
        val manager = LinearLayoutManager(mContext)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in initData covers the first display and also reloads the list
        // each time the screen returns to the foreground.
        getIncomeDetail()
    }

    override fun initObserver() {
        // 收益明细
        mViewModel?.getIncomeDetailListResult?.observe(this) {
            val datas = it.listVos ?: arrayListOf()
            // The total is formatted by DataUtils.formatNumber and suffixed with 元.
            tvCoinBalance?.text = DataUtils.formatNumber(it.sumMoney) + " 元"

            // An empty result leaves the adapter's current list in place instead of clearing it.
            if (datas.isNotEmpty()) {
                dataAdapter?.setList(datas)
            }

            val sum = dataAdapter?.data?.size ?: 0
            // Checks what the adapter holds rather than the response, so the empty view is
            // attached only when no records are shown; for example, when the first load returns
            // zero records.
            if (sum < 1) {
                val emptyDataView: EmptyDataView = EmptyDataView(mContext)
                emptyDataView.setEmptyType(EmptyDataView.noListData)
                dataAdapter?.setEmptyView(emptyDataView)
            }
        }
    }

    private fun initViewListener() {

    }

    companion object {
        @JvmStatic
        fun start(context: Context, batchId: Int?) {
            val intent = Intent(context, NewIncomeDetailsCenterActivity::class.java)
            // Stored under "batchId", the key that initView reads back.
            intent.putExtra("batchId", batchId)
            context.startActivity(intent)
        }
    }
}
