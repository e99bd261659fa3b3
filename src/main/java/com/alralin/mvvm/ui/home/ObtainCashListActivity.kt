/*
 * Shows a paged list of cash history records. onCreate sets up the list and requests page 1. Each
 * load-more callback increments pageNum and requests the next page, 10 records at a time. A
 * response with code "200" appends its rows to the adapter, and the Observer's onError and
 * onComplete report failure or completion back to the adapter's load-more module.
 */
package com.alralin.mvvm.ui.home

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belretix.ylde.R
import com.alralin.business.adapter.CashHistoryListAdapter
import com.alralin.model.bean.respon.UserCashInfo
import com.alralin.network.HttpHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ObtainCashListActivity : AppCompatActivity() {
    private val TAG: String = "ObtainCashListActivity"

    private lateinit var mCashHistoryListAdapter: CashHistoryListAdapter
    private lateinit var mCashHistoryList: ArrayList<UserCashInfo.UserCashInfoDataItem>
    private lateinit var mContext: Context
    /**
     * One-based page index. It is rolled back after a failure, so a retry requests the same page
     * again.
     */
    private var pageNum: Int = 1

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The bundle is emptied after super has written to it, so no saved state, including view
        // hierarchy state, reaches a recreated activity.
        outState.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_obtain_cash_list)

        mContext = applicationContext

        initList()
        loadData()
    }

    private fun initList() {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener {
            finish()
        }
        mCashHistoryList = ArrayList()
        findViewById<RecyclerView>(R.id.rlv_cash_list).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mCashHistoryListAdapter = CashHistoryListAdapter()
        mCashHistoryListAdapter.loadMoreModule.setOnLoadMoreListener {
            // Incremented before the request: after page 1 the next load asks for page 2, and if
            // that fails onError moves it back to 1.
            pageNum++
            loadData()
        }
        // The adapter starts from an empty list, and each page is then appended through addData.
        mCashHistoryListAdapter.setList(mCashHistoryList)
        findViewById<RecyclerView>(R.id.rlv_cash_list).adapter = mCashHistoryListAdapter
    }

    private fun loadData() {
        val callback = object : Observer<UserCashInfo> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(res: UserCashInfo) {
                if("200" == res.code) {
                    // Only a code of "200" adds rows. The !! throws if data or rows is null, and
                    // onError then marks the load-more as failed.
                    refreshData(res.data?.rows!!)
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                // Page 1 is never decremented, so pageNum stays at 1 or above.
                if (pageNum > 1) pageNum--
                mCashHistoryListAdapter.loadMoreModule.loadMoreFail()
            }

            override fun onComplete() {
                mCashHistoryListAdapter.loadMoreModule.loadMoreComplete()
            }

        }

        // Asks for page pageNum with a page size of 10, and the callback above handles the result.
        HttpHelper.getInstance().getCashInfoHistory(callback, pageNum, 10)

        var testData = ArrayList<UserCashInfo.UserCashInfoDataItem>()
        refreshData(testData)
    }

    private fun refreshData(items: ArrayList<UserCashInfo.UserCashInfoDataItem>) {
        // addData appends, so rows from earlier pages stay in place.
        mCashHistoryListAdapter.addData(items)
    }
}
