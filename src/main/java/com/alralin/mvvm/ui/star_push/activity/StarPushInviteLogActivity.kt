/*
 * Lists invite records under a count header, sortable through a row of three tabs and searchable
 * from a keyword box. Each tab tap sets at most one of two sort fields, starIdentityOrderBy or
 * todayCommissionOrderBy, to asc or desc. It then reloads through
 * StarPushViewModel.getStarPushInviteLog, and the observer writes the result to the count label
 * and the log adapter. The sort fields are the only state shared between the tab handler and the
 * request builder. Search opens a separate results screen instead of filtering this list.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarPushInviteLogAdapter
import com.alralin.mvvm.adapter.star_push.StarPushInviteLogTabAdapter
import com.alralin.mvvm.model.request.StarPushInviteLogReq
import com.alralin.mvvm.model.response.StarInviteLogTabBean
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel

class StarPushInviteLogActivity : BaseMvvmActivity<StarPushViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, StarPushInviteLogActivity::class.java))
        }
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int = R.layout.activity_star_push_invite_log

    private var logAdapter: StarPushInviteLogAdapter? = null

    /**
     * Null leaves that field unsorted in the request; both fields start null, so the first load
     * uses the default order.
     */
    private var starIdentityOrderBy: String? = null
    private var todayCommissionOrderBy: String? = null

    private var tabAdapter: StarPushInviteLogTabAdapter? = null
    private var currentTab = 0

    /**
     * These are the strings sent as sort direction; a tab whose item is not positive sends
     * positiveStr when tapped.
     */
    private var positiveStr = "asc"
    private var unPositiveStr = "desc"
    override fun initView() {
        initTabRecycleView()
        initLogRecycleView()
        initViewListener()
    }

    private fun initViewListener() {
        findViewById<ImageView>(R.id.ivTitleLeftIcon)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            val searchText = findViewById<AppCompatEditText>(R.id.et_search_keyword)?.text?.trim()
                .toString()
            // Input that is empty after trimming does nothing; otherwise the keyword goes to the
            // search results screen.
            if (searchText.isNotEmpty()) {
                StarPushInviteLogSearchResultActivity.start(mContext, searchText)
            }
        }
    }

    private fun getInviteLog() {
        mViewModel?.getStarPushInviteLog(StarPushInviteLogReq().apply {
            this.starIdentityOrderBy = this@StarPushInviteLogActivity.starIdentityOrderBy
            this.todayCommissionOrderBy = this@StarPushInviteLogActivity.todayCommissionOrderBy
        })
    }


    private fun initTabRecycleView() {
        val tabList = ArrayList<StarInviteLogTabBean>()
        tabList.add(StarInviteLogTabBean("默认排序", true))
        tabList.add(StarInviteLogTabBean("今日预估", false))
        tabList.add(StarInviteLogTabBean("等级", false))
        // Tab 0 is marked selected up front to match the unsorted initial request.
        tabAdapter = StarPushInviteLogTabAdapter(tabList.toMutableList()).apply {
            this.setSelectPosition(0, true)
        }
        findViewById<RecyclerView>(R.id.rv_tab)?.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_tab)?.adapter = tabAdapter
        tabAdapter?.setOnItemClickListener { adapter, view, position ->
            when (position) {
                // With three tabs this is position 1, which sorts by todayCommissionOrderBy. If
                // the adapter reports the tab as already positive, the tap sets desc and calls
                // setSelectPosition with false; otherwise it sets asc with true. The other sort
                // field is cleared, so the request sorts by one key only.
                tabList.size - 2 -> {
                    if (tabAdapter?.data?.safeGet(position)?.isPositive == true) {
                        tabAdapter?.setSelectPosition(position, false)
                        starIdentityOrderBy = null
                        todayCommissionOrderBy = unPositiveStr
                    } else {
                        currentTab = position
                        tabAdapter?.setSelectPosition(position, true)
                        starIdentityOrderBy = null
                        todayCommissionOrderBy = positiveStr
                    }
                }

                // Position 2 works the same way for starIdentityOrderBy and clears
                // todayCommissionOrderBy. For example, tapping it while its item is not positive
                // sends starIdentityOrderBy = asc, and tapping it while its item is positive sends
                // desc.
                tabList.size - 1 -> {
                    if (tabAdapter?.data?.safeGet(position)?.isPositive == true) {
                        tabAdapter?.setSelectPosition(position, false)
                        todayCommissionOrderBy = null
                        starIdentityOrderBy = unPositiveStr
                    } else {
                        currentTab = position
                        tabAdapter?.setSelectPosition(position, true)
                        todayCommissionOrderBy = null
                        starIdentityOrderBy = positiveStr
                    }
                }

                // The first tab clears both fields, returning the request to default order;
                // tapping it again just repeats that.
                0 -> {
                    currentTab = 0
                    tabAdapter?.setSelectPosition(position, true)
                    starIdentityOrderBy = null
                    todayCommissionOrderBy = null
                }
            }
            // Every tap reloads, including repeated taps on tab 0, so the list always follows the
            // current sort fields.
            getInviteLog()
        }
    }

    private fun initLogRecycleView() {
        logAdapter = StarPushInviteLogAdapter(null)
        findViewById<RecyclerView>(R.id.rv_log)?.layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_log)?.adapter = logAdapter
    }

    override fun initData() {

        getInviteLog()
    }

    override fun initObserver() {
        // The header shows the model's totalCount, and setList replaces the rows with userData on
        // each result.
        mViewModel?.getStarPushInviteLogResult?.observe(this){ model->
            findViewById<TextView?>(R.id.tv_total_count)?.text = "共${model?.totalCount}位"
            logAdapter?.setList(model?.userData)
        }
    }

}
