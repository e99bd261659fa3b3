/*
 * Shows a list of realized star-push items and keeps the stored movie ticket rate in line with the
 * user's star-push perk. The perk is requested when the view is built, on every resume and on
 * pull-to-refresh. The observer turns the returned rate into the stored ticket rate and redraws
 * the rows. Row clicks either ask for login through the event bus or open the ticket detail
 * screen.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginMhxqEvent
import com.alralin.mvvm.adapter.star_push.StarPushRealizedAdapter
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.response.StarRealizedModel
import com.alralin.mvvm.ui.star_push.promotion.StarPushMovieTicketDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class MainStarPushRealizedFragment : RefreshMvvmFragment<StarPushViewModel>() {

    private var allAdapter: StarPushRealizedAdapter? = null
    private var pageNum: Int = 1
    private var movieRate: Double = 0.0

    companion object {
        private const val TAG = "MainStarPushRealizedFragment"

        /**
         * The arguments Bundle is always empty, so the fragment has no per-instance setup.
         */
        @JvmStatic
        fun newInstance(): MainStarPushRealizedFragment {
            val args = Bundle()

            val fragment = MainStarPushRealizedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The header is set up before the list, and the perk is requested only for a logged-in user.
     */
    override fun initView(mRootView: View?) {
        initHeaderViewById(mRootView)
        initAllRecycleView(mRootView)
        if (UserInfoUtil.isMhxqLogin()) {
            getStarPushPerkInfo()
        }
    }

    private fun getStarPushPerkInfo() {
        val req = StarPushDouyinLinkReq()
        req.tenantId = 1
        mViewModel?.getStarPushPerk(req)
    }

    private fun initAllRecycleView(mRootView: View?) {
        val rvAllRaiders = mRootView?.findViewById<RecyclerView>(R.id.rv_all_novel)
        val linearLayoutManager = LinearLayoutManager(mContext)

        rvAllRaiders?.layoutManager = linearLayoutManager
        // The adapter starts with no data; rows arrive through setList below.
        allAdapter = StarPushRealizedAdapter(null)

        rvAllRaiders?.adapter = allAdapter
        allAdapter?.setDataType(2)
        // The clicked row's model is read but not passed on, so every row opens the same detail
        // screen.
        allAdapter?.setOnItemClickListener { adapter, view, position ->
            if (UserInfoUtil.isMhxqNotLogin()) {//如果没登陆 先跳转登录
                Bus.getInstance().sendEvent(LoginMhxqEvent(false))
                return@setOnItemClickListener
            }
            val model = allAdapter?.data?.safeGet(position)
            StarPushMovieTicketDetailActivity.Companion.start(mContext)
        }

        // The list is seeded with one default model so a single row appears before any server
        // data.
        val mockData = ArrayList<StarRealizedModel>()
        mockData.add(StarRealizedModel())
        allAdapter?.setList(mockData)
    }

    override fun onResume() {
        super.onResume()
        if (UserInfoUtil.isMhxqLogin()) {
            getStarPushPerkInfo()
        }
    }

    /**
     * Unlike initView and onResume, this requests the perk without checking login. The refresh
     * indicator is closed at once rather than when the result arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getStarPushPerkInfo()//刷新星推权益
        finishRefresh()
    }

    override fun initObserver() {
        // A null result or null rate gives 0.0; for example, a rate of 8.5 becomes 0.85 before it
        // is compared with the stored value.
        mViewModel?.getStarPushPerkResult?.observe(this){
        //观察星推权益返回
            movieRate = (it?.rate ?: 0.0) * 0.1
            // The stored ticket rate is written whenever the response changes it.
            if (UserInfoUtil.getMovieTicketRate() != movieRate) {
                UserInfoUtil.setMovieTicketRate(movieRate)
                // All rows are redrawn so they pick up the newly stored rate; this call is skipped
                // when the stored rate was already the same.
                allAdapter?.notifyItemRangeChanged(0, allAdapter?.data?.size ?: 0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_main_star_push_realized
    }

    private fun initHeaderViewById(headView: View?) {
    }
}
