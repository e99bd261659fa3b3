/*
 * Shows a paged list of the user's produce entries, fetched through HomeViewModel, with
 * pull-to-refresh and load-more. initView binds the views, sets up the title bar, and wires the
 * adapter and refresh callbacks. initData requests the first page, and initObserver handles each
 * result. mPage is the shared state: refresh resets it to 1, getProduceList sends it as pageNum,
 * and the observer advances it only when a non-empty page arrives. Item taps open a detail screen,
 * record taps open income details, and reward taps branch on the bonus state.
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
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.NewMyProduceAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.my.NewPlayletPerkMoneyDialog
import com.alralin.mvvm.model.request.NewPrePlayletListReq
import com.alralin.mvvm.ui.home.HomePlayletDetailActivity2
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class NewMyProduceActivity : BaseMvvmActivity<HomeViewModel>() {
    private var layoutTopTitle: ConstraintLayout? = null
    private var tvTopTitle: TextView? = null
    private var ivBack: ImageView? = null //返回按钮
    private var rvProduce: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null


    var produceAdapter: NewMyProduceAdapter? = null

    /**
     * Next page number to request; starts at 1 and is advanced by the observer after each
     * non-empty result.
     */
    private var mPage = 1
    private var mPageSize = 20

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NewMyProduceActivity::class.java))
        }
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_my_produce
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    /**
     * Views must be looked up in initDataView before the other setup steps use them, otherwise
     * their null-safe calls silently do nothing.
     */
    override fun initView() {
        initDataView()
        initTitleView()
        initRecycle()
        initRefreshLayout()
    }

    private fun initDataView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        tvTopTitle = findViewById(R.id.tv_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        rvProduce = findViewById(R.id.rv_produce)
        layoutRefresh = findViewById(R.id.layout_refresh)
    }


    private fun initRefreshLayout() {
        //设置 Footer
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))

        //允许上拉加载更多
        layoutRefresh?.setEnableLoadMore(true)

        // finishRefresh runs right after the request is sent, not when the result arrives, so the
        // indicator stops before new data appears.
        layoutRefresh?.setOnRefreshListener {
            mPage = 1
            getProduceList()
            layoutRefresh?.finishRefresh()
        }
        // mPage is not changed here; it already points at the next page because the observer
        // advanced it after the last non-empty load.
        layoutRefresh?.setOnLoadMoreListener {
            getProduceList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun getProduceList() {
        val params = NewPrePlayletListReq()
        params.pageNum = mPage
        params.pageSize = mPageSize
        mViewModel?.getNewMyProduceList(params)
    }

    private fun initTitleView() {
        setStatusBar(false)
        // Top padding equal to the status bar height keeps the title below the status bar, since
        // fit-system-window is turned off.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "我的预约"
        ivBack?.setOnClickListener {
            finish()
        }
    }

    private fun initRecycle() {
        val staggeredGridLayoutManager = LinearLayoutManager(mContext)
        // Starts with no data; rows arrive only through the observer in initObserver.
        produceAdapter = NewMyProduceAdapter(null)
        rvProduce?.layoutManager = staggeredGridLayoutManager
        rvProduce?.adapter = produceAdapter

        produceAdapter?.setOnItemClickListener { _, _, position ->
            produceAdapter?.data?.safeGet(position)?.let {
                HomePlayletDetailActivity2.start(mContext, it.preparePlayletId.toString(), it.batchId)
            }
        }
        produceAdapter?.onClickRecordListener = { model ->
            NewIncomeDetailsCenterActivity.start(mContext, model?.batchId)
        }

        produceAdapter?.onClickRewardListener = { bonusInfo, position ->
            when (bonusInfo?.state) {
                1 -> {
                    //可领取
                    NewPlayletPerkMoneyDialog.newInstance(1, bonusInfo).apply {
                        showNow(supportFragmentManager,"")
                        // After the dialog confirms, this marks the row as state 2 locally and
                        // redraws only that row, so a later tap reaches the already-claimed branch
                        // without reloading.
                        onConfirmCheckListener = {
                            produceAdapter?.data?.safeGet(position)?.state = 2
                            produceAdapter?.notifyItemChanged(position)
                        }
                    }
                }
                2 -> {
                    //已领取
                    ToastUtils.normal("已经领过了")
                }
                else -> {
                    ToastUtils.normal("暂不可领取")
                }
            }
        }
    }

    override fun initData() {
        //获取数据
        getProduceList()
    }

    override fun initObserver() {
        mViewModel?.getNewMyProduceListResult?.observe(this) {
            // Example: page 1 returns 20 items, so the list is replaced and mPage becomes 2; a
            // later load-more that returns nothing leaves mPage at 2 and shows the no-more toast.
            if (it.isNotEmpty()) {
                if (mPage == 1) {
                    produceAdapter?.setList(it)
                } else {
                    produceAdapter?.addData(it)
                }
                mPage++
            } else {
                // An empty result counts as an empty list only while mPage is still 1, that is,
                // before any page has loaded or right after a refresh.
                if (mPage == 1) {
                    //显示空布局
                    val emptyDataView = EmptyDataView(mContext)
                    emptyDataView.setEmptyType(EmptyDataView.noListData)
                    produceAdapter?.setEmptyView(emptyDataView)
                } else {
                    ToastUtils.normal("暂时没有更多了")
                }

            }
        }

    }

}
