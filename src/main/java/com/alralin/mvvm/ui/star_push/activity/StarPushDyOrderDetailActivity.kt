/*
 * Shows a list of detail entries for one ID, which is passed in as the douYinId extra. initView
 * reads the extra and attaches an empty StarPushDyOrderDetailAdapter. initData asks
 * StarPushViewModel to load the detail for that ID. The observer on getStarPushDyOrderDetailResult
 * then hands each result to the adapter.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarPushDyOrderDetailAdapter
import com.alralin.mvvm.model.request.StarPushDyOrderDetailReq
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel

class StarPushDyOrderDetailActivity : BaseMvvmActivity<StarPushViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context, douYinId: String?) {
            context.startActivity(
                Intent(context, StarPushDyOrderDetailActivity::class.java).apply {
                    putExtra("douYinId", douYinId)
                }
            )
        }
    }

    private var douYinId: String? = null
    private var dyAdapter: StarPushDyOrderDetailAdapter? = null
    override fun getLayoutId(): Int = R.layout.activity_star_push_dy_order_detail

    override fun initView() {
        setTitle("抖音视频")
        val intent = getIntent()
        douYinId = intent?.getStringExtra("douYinId")
        initDyRecycleView()
    }

    /**
     * The request carries douYinId exactly as read from the intent, which is null if the caller
     * passed null or no extra.
     */
    private fun getStarPushOrderDetail() {
        mViewModel?.getStarPushDyOrderDetail(StarPushDyOrderDetailReq().apply {
            this.douYinId = this@StarPushDyOrderDetailActivity.douYinId
        })
    }

    private fun initDyRecycleView() {
        // The adapter is created with no data, so rows appear only after the observer delivers a
        // result.
        dyAdapter = StarPushDyOrderDetailAdapter(null)
        findViewById<RecyclerView>(R.id.rv_dy)?.layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_dy)?.adapter = dyAdapter
    }

    override fun initData() {
        getStarPushOrderDetail()
    }

    override fun initObserver() {
        // setList replaces the whole list on each emission rather than appending to it.
        mViewModel?.getStarPushDyOrderDetailResult?.observe(this) { it ->
            dyAdapter?.setList(it)
        }
    }
}
