/*
 * Shows a category strip and a two-column, paged grid of playlets, backed by PlayletViewModel,
 * whose LiveData results are handled in initObserver. initView sets up both lists and runs the SDK
 * login when the app user is logged in but the Mhxq session is missing. It then requests the CDN
 * base URL and the first page. onResume requests the URL again, and requests the categories while
 * only the built-in first entry is present. Category taps, pull-to-refresh and load-more all
 * change pageNum or classifyId and send the same playlet request again; the observer uses pageNum
 * to decide whether to replace or append rows. A bus listener, added in initView and removed in
 * onDestroy, runs the SDK login again after a successful app login.
 */
package com.alralin.mvvm.ui.theatre

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.TokenUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.adapter.theatre.MhxqTheatrePlayletVipClassAdapter
import com.alralin.mvvm.adapter.theatre.MhxqTheatreVipPlayletAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.request.ThirdLoginBodyReq
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.alralin.utils.Md5Util
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 影院
 */
class MhxqTheatreVipFragment : RefreshMvvmFragment<PlayletViewModel>() {
    private var playletAdapter: MhxqTheatreVipPlayletAdapter? = null
    private var classAdapter: MhxqTheatrePlayletVipClassAdapter? = null
    private var rvPlaylet: RecyclerView? = null
    private var rvPlayletClass: RecyclerView? = null
    /**
     * Page index sent with each playlet request. Refresh and category changes reset it to 1, and
     * the result observer compares it with 1 to choose between replacing and appending.
     */
    private var pageNum = 1
    /**
     * Holds the latest CDN URL from the view model; the adapter itself is given the value kept in
     * LocalCacheUtil.
     */
    private var cdnUrl: String? = null
    /**
     * Null means no category filter; it stays null until a category other than the first entry is
     * chosen.
     */
    private var classifyId: Int? = null

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_mhxq_theatre_playlet_vip
    }

    override fun initView(mRootView: View?) {
        // Added before any request, so a login that finishes while the fragment is alive triggers
        // goSdkLogin; onDestroy removes it.
        Bus.getInstance().addListener(function)

        initDataView(mRootView)

        initClassRecycle()
        initPlayletRecycle()

        // 已登录但未完成 SDK 登录时补登
        if (UserInfoUtil.isLogin() && UserInfoUtil.isMhxqNotLogin()) {
            goSdkLogin()
        }

        requestCdnUrl()

        // The categories are requested by onResume, which follows at once; a second request here
        // added them twice.
        getVipPlaylet()
    }

    private fun initDataView(mRootView: View?) {
        rvPlayletClass = mRootView?.findViewById(R.id.rv_playlet_class)
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)

        // Top padding of the status bar height keeps the category strip below the system bar.
        rvPlayletClass?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun requestCdnUrl() {
        mViewModel?.getMhxqCdnUrl()
    }

    private fun goSdkLogin() {
        val mhxqAgentCode = PublicConstant.mhxqAgentCode
        val req = ThirdLoginBodyReq().apply {
            agentCode = mhxqAgentCode
            appName = "娱乐大鳄"
            appPackId = "com.belretix.ylde"
            identification = UserInfoUtil.getUserId()
            timestamp = System.currentTimeMillis()
            platform = "ylde"
            // The signature is an MD5 over the agent code, the timestamp and the app key, so the
            // timestamp must be assigned earlier inside this apply block.
            sign = Md5Util.md5(mhxqAgentCode + timestamp + "YOUR_MHXQ_APP_KEY")
        }

        // The thirdLoginResult observer saves the returned session id as the Mhxq token.
        mViewModel?.sdkLogin(req)
    }

    private fun getVipClass() {
        mViewModel?.getMhxqTheatreVipClass()
    }

    private fun getVipPlaylet() {
        val req = TheatreVipPlayletReq().apply {
            // The qualified this is needed because the request has its own pageNum and classifyId,
            // which would otherwise shadow the fragment's fields inside apply.
            this.pageNum = this@MhxqTheatreVipFragment.pageNum
            this.pageSize = 10
            this.classifyId = this@MhxqTheatreVipFragment.classifyId
            this.tenantId = 1
            this.agentCode = PublicConstant.mhxqAgentCode
            this.appid = "h5"
            this.type = 6
            this.platform = 5
        }

        mViewModel?.getMhxqTheatreVipPlaylet(req)
    }

    private fun initClassRecycle() {
        // Seeds the strip with an entry whose id is null, so choosing it clears the category
        // filter; fetched categories are appended after it.
        val list = ArrayList<TheatreVipClassModel>()
        val model = TheatreVipClassModel(
            null, "全部",
            null, null
        )
        list.add(model)

        classAdapter = MhxqTheatrePlayletVipClassAdapter(list)
        val manager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rvPlayletClass?.layoutManager = manager
        rvPlayletClass?.adapter = classAdapter

        classAdapter?.setOnItemClickListener { adapter, _, position ->
            classAdapter?.setCheckedPosition(position)

            val model = classAdapter?.data?.safeGet(position)
            // Tapping the first entry sets classifyId back to null, which sends the next request
            // without a category.
            classifyId = model?.id

            // Restarts at the first page, so the observer replaces the grid instead of appending
            // to rows from the previous category.
            pageNum = 1
            getVipPlaylet()
        }
    }

    private fun initPlayletRecycle() {
        playletAdapter = MhxqTheatreVipPlayletAdapter(null)
        val manager = GridLayoutManager(mContext, 2)
        rvPlaylet?.layoutManager = manager
        rvPlaylet?.adapter = playletAdapter

        playletAdapter?.setOnItemClickListener { _, _, position ->
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else if (UserInfoUtil.isMhxqNotLogin()) {
                goSdkLogin()
            } else {
                val model = playletAdapter?.data?.safeGet(position)
                MhxqLookPlayletActivity2.start(mContext, model?.playletId)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)

        pageNum = 1
        getVipPlaylet()
        finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // The incremented page number is kept even if the request returns no rows; an empty page
        // then turns load more off in the observer.
        pageNum++
        getVipPlaylet()
        finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.getMhxqCdnUrlResult?.observe(this) {
            cdnUrl = it

            // The adapter gets the new URL here only when rows are already shown and no URL was
            // cached before; otherwise the next playlet result passes it the cached value.
            if ((playletAdapter?.data?.size ?: 0) > 0 && LocalCacheUtil.mhxqCdnUrl.isEmpty()) {
                playletAdapter?.setCdnUrl(it)
            }

            // Cached after the check above, so that check sees the previously cached value.
            LocalCacheUtil.mhxqCdnUrl = it
        }

        mViewModel?.thirdLoginResult?.observe(this) {
            TokenUtils.saveMhxqToken(it?.sessionId)
        }

        mViewModel?.getTheatreVipClassResult?.observe(this) {
            // Appended after the fixed first entry, which lifts the size to 2 or more and stops
            // further category requests in onResume.
            classAdapter?.addData(it)
        }

        mViewModel?.getTheatreVipPlayletResult?.observe(this) {
            val list = it?.rows ?: arrayListOf()

            // Page 1 replaces the grid and later pages append. For example, after a refresh
            // pageNum is 1, so ten new rows replace whatever was shown.
            if (pageNum == 1) {
                playletAdapter?.setList(list)
            } else {
                playletAdapter?.addData(list)
            }

            // An empty page turns load more off; any rows turn it back on.
            if (list.size > 0) {
                mRefreshLayout?.setEnableLoadMore(true)
            } else {
                mRefreshLayout?.setEnableLoadMore(false)
            }

            playletAdapter?.setCdnUrl(LocalCacheUtil.mhxqCdnUrl)

            // The empty view is set only when the adapter holds no rows at all after the replace
            // or append.
            if ((playletAdapter?.data?.size ?: 0) < 1) {
                val emptyView = EmptyDataView(mContext).apply {
                    this.setEmptyType(EmptyDataView.theatreVipPlaylet)
                }
                playletAdapter?.setEmptyView(emptyView)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        requestCdnUrl()

        // The strip always holds the first entry, so a size below 2 means the categories have not
        // arrived yet. A null adapter counts as 1, so the request is still sent.
        if ((classAdapter?.data?.size ?: 1) < 2) getVipClass()
    }

    private val function = IBusListener { event ->
        if (event is LoginEvent) {
            // Only successful login events start the SDK login; other events are ignored.
            if (event.isSuccess) goSdkLogin()
        }
    }

    fun onBackPressed() {}

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    companion object {
        private const val TAG = "请求-TheatreVipFragment=="

        @JvmStatic
        fun newInstance(): MhxqTheatreVipFragment {
            val fragment = MhxqTheatreVipFragment()
            // Empty arguments bundle; the fragment reads no arguments.
            fragment.arguments = Bundle().apply {

            }
            return fragment
        }
    }
}
