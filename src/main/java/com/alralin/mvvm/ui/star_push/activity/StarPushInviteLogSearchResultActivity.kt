/*
 * Shows invite records filtered by a keyword. The keyword arrives in the launching intent, is
 * echoed into the search box and is sent through StarPushViewModel as the searchStr of a
 * StarPushInviteLogReq. The result comes back through the getStarPushInviteLogResult observer,
 * which puts its userData into StarPushInviteLogAdapter and attaches an empty view when nothing is
 * listed. The search button repeats the same request with the edited text, so the first load and
 * later searches share getInviteLog and the keyword field.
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
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarPushInviteLogAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.StarPushInviteLogReq
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel

/**
 * 邀请记录搜索页面
 */
class StarPushInviteLogSearchResultActivity : BaseMvvmActivity<StarPushViewModel>() {
    /**
     * Current search text; getInviteLog always sends whatever is stored here, so it must be
     * updated before each request.
     */
    private var keyword: String? = ""
    private var logAdapter: StarPushInviteLogAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_invite_log_search_result
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        keyword = intent?.getStringExtra("keyword")

        findViewById<AppCompatEditText>(R.id.et_search_keyword)?.setText(keyword)


        // Listeners and the adapter are set up before the first request, so the result has an
        // adapter to fill when it arrives.
        initViewListener()

        initLogRecycleView()

        getInviteLog()
    }

    /**
     * 获取邀请记录结果
     */
    private fun getInviteLog() {
        val starPushInviteLogReq = StarPushInviteLogReq()
        starPushInviteLogReq.searchStr = keyword
        mViewModel?.getStarPushInviteLog(starPushInviteLogReq)
    }

    override fun initData() {

    }

    private fun initViewListener() {
        findViewById<ImageView>(R.id.ivTitleLeftIcon)?.setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            keyword = findViewById<AppCompatEditText>(R.id.et_search_keyword)?.text?.trim().toString()

            // A blank or whitespace-only entry is ignored, and the previous results stay on
            // screen.
            if (keyword?.isNotEmpty() == true) {
                getInviteLog()
            }

        }
    }

    /**
     * 邀请获取邀请记录记录列表
     */
    private fun initLogRecycleView() {
        logAdapter = StarPushInviteLogAdapter(null)
        val invitedLayoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_log)?.layoutManager = invitedLayoutManager
        findViewById<RecyclerView>(R.id.rv_log)?.adapter = logAdapter
    }

    override fun initObserver() {
        mViewModel?.getStarPushInviteLogResult?.observe(this){
            logAdapter?.setList(it?.userData)

            // A null or empty userData leaves the adapter with zero rows, which is the only case
            // where the empty view is attached.
            if ((logAdapter?.data?.size?:0) < 1) {
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.playletSearch)
                logAdapter?.setEmptyView(emptyView)
            }

        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, keyword: String?) {
            val starter = Intent(context, StarPushInviteLogSearchResultActivity::class.java)
            starter.putExtra("keyword", keyword)
            context.startActivity(starter)
        }
    }
}
