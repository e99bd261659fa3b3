/*
 * Shows a horizontal strip of categories above a three-column grid of playlets. It also shows the
 * user's coin balance, with links to search and recharge. Every request goes through the shared
 * view model, and the observers in initObserver write the answers into the adapters, local caches
 * and views. The pageNum and classifyId fields are set before each playlet request and read again
 * when the answer arrives, which decides whether a page replaces the grid or is appended to it.
 * Login is a signed request made on demand, and destroying the fragment logs the user out again.
 */
package com.dalvoza.video.mvvm.ui.self

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.dalvoza.video.MhxqLibCore
import com.dalvoza.video.R
import com.dalvoza.video.base.activity.refresh.CustomRefreshLayout
import com.dalvoza.video.base.fragment.BaseMvvmFragment
import com.dalvoza.video.extension.safeGet
import com.dalvoza.video.mvvm.MhxqSdkConfig
import com.dalvoza.video.mvvm.PublicConstant
import com.dalvoza.video.mvvm.adapter.self.SelfPlayletListAdapter
import com.dalvoza.video.mvvm.adapter.self.SelfPlayletVipClassAdapter
import com.dalvoza.video.mvvm.bus.Bus
import com.dalvoza.video.mvvm.bus.event.AppEvent
import com.dalvoza.video.mvvm.common.EmptyDataView
import com.dalvoza.video.mvvm.model.StarPushPlayletSearchReq
import com.dalvoza.video.mvvm.model.TheatreVipClassModel
import com.dalvoza.video.mvvm.model.ThirdLoginBodyReq
import com.dalvoza.video.mvvm.ui.RechargeActivity
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.storage.LocalCacheUtil
import com.dalvoza.video.storage.UserInfoUtil
import com.dalvoza.video.utils.DataUtils
import com.dalvoza.video.utils.DoubleCLickUtils
import com.dalvoza.video.utils.LogUtil
import com.dalvoza.video.utils.Md5Util
import com.dalvoza.video.utils.TextUtil
import com.dalvoza.video.utils.ToastUtils

import kotlin.jvm.JvmStatic
import kotlin.random.Random

/**
 * The login state lasts only as long as this fragment, because onDestroy calls
 * UserInfoUtil.logout.
 */
class SelfPlayletListFragment : BaseMvvmFragment<MhxqSdkViewModel>() {
    private val TAG = "请求--SelfPlayletListFragment---"

    private var phone: String? = null
    /**
     * This is read only while the views are bound in initView, so showBackIcon has to be called
     * before the view is created for it to have any effect.
     */
    private var isShowBackIcon = false

    private var layoutSearch: ConstraintLayout? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var tvGoldCount: TextView? = null
    private var tvRecharge: TextView? = null
    private var rvPlayletClass: RecyclerView? = null
    private var rvPlaylet: RecyclerView? = null
    private var ivBack: ImageView? = null

    private var classAdapter: SelfPlayletVipClassAdapter? = null
    private var playletAdapter: SelfPlayletListAdapter? = null
    /**
     * Holds the id of the category tapped last, and is sent with every playlet request, including
     * load-more pages.
     */
    private var classifyId: Int? = null
    /**
     * The page to request next: refreshing or picking a category resets it to 1, and each
     * load-more raises it by one. Observers compare it with 1 to choose between replacing and
     * appending results.
     */
    private var pageNum = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This reads the key that newInstance writes; goLogin later sends the value as the login
        // phone.
        phone = arguments?.getString("phone")
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_self_playlet_list
    }

    /**
     * The steps run in this order because the setup methods use the view fields that initDataView
     * fills in. The library core is set up before any request is made. A login is started only
     * when no user is logged in. The first playlet page is requested with pageNum 1 and no
     * category.
     */
    override fun initView(mRootView: View) {
        initLibCore()
        getBaseUrlList()
        initDataView(mRootView)
        initRefreshLayout()
        initClassRecycle()
        initPlayletRecycle()
        initViewListener()
        getSdkCdnUrl()
        if (UserInfoUtil.isNotLogin()) {
            goLogin()
        }
        getVipClass()
        getPlayletList()
    }

    private fun getBaseUrlList() {
        mViewModel?.getBaseUrl()
    }

    private fun initDataView(mRootView: View?) {
        ivBack = mRootView?.findViewById(R.id.ivTitleLeftIcon)
        layoutSearch = mRootView?.findViewById(R.id.layout_search)
        tvGoldCount = mRootView?.findViewById(R.id.tv_gold_count)
        tvRecharge = mRootView?.findViewById(R.id.tv_recharge)
        rvPlayletClass = mRootView?.findViewById(R.id.rv_playlet_class)
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)

        ivBack?.visibility =  if (isShowBackIcon) View.VISIBLE else View.GONE
    }


    /**
     * When the library core has no application yet, it is set up here with a default config, and a
     * toast is shown.
     */
    private fun initLibCore() {
        if (MhxqLibCore.mApplication == null) {
            val config = MhxqSdkConfig.Builder().build()
            MhxqLibCore.defaultInit(mContext, config)
            ToastUtils.normal("初始化失败")
        }
    }

    /**
     * Needs LocalCacheUtil.configInfo to be present, since the !! throws if it is null. The sign
     * is the MD5 of agentCode, the millisecond timestamp and privateKey joined in that order,
     * using the same timestamp value that goes into req.timestamp. The answer arrives in the
     * thirdLoginResult observer.
     */
    private fun goLogin() {
        val req = ThirdLoginBodyReq()
        val configInfo = LocalCacheUtil.configInfo
        req.appName = configInfo!!.appName
        req.appPackId = configInfo.appPackId
        req.agentCode = configInfo.agentCode
        req.identification = configInfo.identification
        req.timestamp = System.currentTimeMillis()
        req.platform = configInfo.platform
        req.phone = this.phone
        req.sign = Md5Util.md5(configInfo.agentCode + req.timestamp + configInfo.privateKey)
        mViewModel?.sdkLogin(req)
    }

    private fun getSdkCdnUrl() {
        mViewModel?.getCdnUrl()

    }

    private fun getVipClass() {
        mViewModel?.getMhxqTheatreVipClass()
    }

    /**
     * Builds a page request from the current pageNum and classifyId; the other fields are the same
     * on every call.
     */
    private fun getPlayletList() {
        val req = StarPushPlayletSearchReq()
        req.pageNum = this.pageNum
        req.classifyId = this.classifyId
        req.tenantId = 1
        req.agentCode = PublicConstant.mhxqAgentCode
        req.appid = "h5"
        req.type = 6
        req.platform = 5
        mViewModel?.getMhxqTheatreVipPlaylet(req)
    }

    private fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // A class list of size 1 holds only the fixed first entry, so the categories never loaded
        // and are requested again; with no adapter the default of 1 also triggers the request.
        // finishRefresh runs at once and does not wait for the response.
        layoutRefresh?.setOnRefreshListener { r ->
            if ((classAdapter?.data?.size ?: 1) < 2) {
                getVipClass()
            }
            pageNum = 1
            getPlayletList()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request is made. If that page comes back
                // empty, the observer turns off load-more.
                pageNum++
                getPlayletList()
                layoutRefresh?.finishLoadMore()
            }
        })
    }

    private fun initClassRecycle() {
        // The list starts with one fixed local entry that stays in place when categories are
        // fetched later, because the category observer keeps only the first item.
        val list: ArrayList<TheatreVipClassModel> = ArrayList<TheatreVipClassModel>()
        list.add(TheatreVipClassModel(null, "全部", null, null))
        classAdapter = SelfPlayletVipClassAdapter(list)
        val allClassLayoutManager = LinearLayoutManager(mContext)
        allClassLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvPlayletClass?.layoutManager = allClassLayoutManager
        rvPlayletClass?.adapter = classAdapter
        classAdapter?.setOnItemClickListener { adapter, view, position ->
            classAdapter?.setCheckedPosition(position)
            // Picking an entry reloads the grid from page 1 for that category, so the observer
            // replaces the list rather than appending to it.
            classifyId = classAdapter?.data?.safeGet(position)?.id
            pageNum = 1
            getPlayletList()
        }
    }


    private fun initPlayletRecycle() {
        playletAdapter = SelfPlayletListAdapter(null)
        val playletLayoutManager: GridLayoutManager = GridLayoutManager(mContext, 3)
        rvPlaylet?.layoutManager = playletLayoutManager
        rvPlaylet?.adapter = playletAdapter
        // A tap opens the player for that row's playletId only when a user is logged in; otherwise
        // it starts a login, and the user has to tap again.
        playletAdapter?.setOnItemClickListener { adapter, view, position ->
            if (UserInfoUtil.isLogin()) {
                SelfPlayletPlayActivity.start(mContext, playletAdapter?.data?.safeGet(position)?.playletId, "")
            } else {
                goLogin()
            }
        }

    }

    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(tvRecharge)
        ivBack?.setOnClickListener {
            // Taps that come too quickly after the last one are dropped, so the close event is
            // sent only once.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // The fragment does not close itself; it posts a CLOSE_SELF event for whatever is
            // listening on the bus.
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.CLOSE_SELF))
        }
        layoutSearch?.setOnClickListener {
            if (UserInfoUtil.isLogin()) {
                PlayletSearchActivity.start(mContext)
            } else {
                goLogin()
            }
        }
        tvRecharge?.setOnClickListener { v: View? ->
            if (UserInfoUtil.isLogin()) {
                RechargeActivity.start(mContext)
            } else {
                goLogin()
            }
        }
    }

    override fun initObserver() {

        mViewModel?.apply {
            // A successful login fetches the wallet and then stores the user and its sessionId as
            // the token.
            thirdLoginResult.observe(this@SelfPlayletListFragment) { userInfoBean ->
                getWalletInfo()
                UserInfoUtil.updateUser(userInfoBean)
                UserInfoUtil.updateToken(userInfoBean?.sessionId)

            }
            getCdnUrlResult.observe(this@SelfPlayletListFragment){
                LocalCacheUtil.cdnUrl = it
                // The adapter is refreshed after the CDN URL is cached, so rows already shown are
                // drawn again.
                playletAdapter?.notifyDataSetChanged()
            }
            getWalletInfoResult.observe(this@SelfPlayletListFragment) { walletInfoBean ->
                tvGoldCount?.text = DataUtils.formatNumber(walletInfoBean?.mbBalance)
            }

            // Handles search results with the same page rules as the playlet observer below: page
            // 1 replaces the grid and later pages are appended. An empty page turns off load-more,
            // and an empty grid gets an empty-data view.
            getPlayletSearchResult.observe(this@SelfPlayletListFragment) {
                val list = it?.list ?: arrayListOf()
                if (pageNum == 1) {
                    this@SelfPlayletListFragment.playletAdapter?.setList(list)
                } else {
                    this@SelfPlayletListFragment.playletAdapter?.addData(list)
                }
                if (list.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }
                val i = this@SelfPlayletListFragment.playletAdapter?.data?.size ?: 0
                if (i < 1) {
                    val emptyView = EmptyDataView(mContext)
                    emptyView.setEmptyType(EmptyDataView.NoListData3)
                    this@SelfPlayletListFragment.playletAdapter?.setEmptyView(emptyView)
                }
            }

            getTheatreVipClassResult.observe(this@SelfPlayletListFragment) {
                // Keeps only the fixed first entry and then appends the fetched categories, so
                // repeated loads do not pile up duplicates; for example, three fetched categories
                // make a strip of four.
                val fixedClass = this@SelfPlayletListFragment.classAdapter?.data?.take(1)
                this@SelfPlayletListFragment.classAdapter?.setList(fixedClass)
                this@SelfPlayletListFragment.classAdapter?.addData(it)
            }

            getTheatreVipPlayletResult.observe(this@SelfPlayletListFragment) {
                // A null response is handled as an empty page. If page 2 comes back with no rows,
                // the grid keeps its page-1 items and load-more is switched off.
                val list = it?.rows ?: arrayListOf()
                if (pageNum == 1) {
                    this@SelfPlayletListFragment.playletAdapter?.setList(list)
                } else {
                    this@SelfPlayletListFragment.playletAdapter?.addData(list)
                }
                if (list.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }
                val i = this@SelfPlayletListFragment.playletAdapter?.data?.size ?: 0
                if (i < 1) {
                    val emptyView = EmptyDataView(mContext)
                    emptyView.setEmptyType(EmptyDataView.NoListData3)
                    this@SelfPlayletListFragment.playletAdapter?.setEmptyView(emptyView)
                }
            }


            getBaseUrlResult.observe(this@SelfPlayletListFragment) {
                LogUtil.e("请求--动态域名=="+it)
                val filterList = ArrayList<String>()

                // Only entries that are marked available and have a URL are kept, in the order
                // they arrived.
                it?.forEach {
                    if (it.ifAvailable == true && it.url != null) {
                        filterList.add(it.url!!)
                    }
                }

                // Pick one of the available base URLs at random
                val index = getRandomNumber(0, filterList.size)
                // With three usable URLs the index is 0, 1 or 2. With none, getRandomNumber
                // returns 0.
                var url = filterList.safeGet(index)
                // A trailing slash is added so paths can be appended directly; for example, a URL
                // ending in ".com" becomes ".com/".
                if (url != null && !url.endsWith("/")) {
                    url = url + "/"
                }


                // The cached base URL changes only when a non-empty URL comes out of this step;
                // otherwise the previous value is kept.
                if (url.isNullOrEmpty()==false) {
                    LocalCacheUtil.mhxqBaseApiUrl = url
                }
                LogUtil.e("请求--动态域名=="+url)
            }
        }
    }
    /**
     * Returns a value from min up to but not including max, and returns min when the range is
     * empty or reversed.
     */
    private fun getRandomNumber(min: Int, max: Int): Int {
        if (max <= min) {
            return min
        }
        return Random.nextInt(min, max)
    }
    /**
     * Each time the fragment resumes, the CDN URL is refreshed and the coin balance is reloaded
     * for a logged-in user, for example after returning from recharge. The categories are fetched
     * again if only the fixed entry is present.
     */
    override fun onResume() {
        super.onResume()
        getSdkCdnUrl()
        if (UserInfoUtil.isLogin()) {
            getWalletInfo()
        }
        if ((classAdapter?.data?.size ?: 1) < 2) {
            getVipClass()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the fragment ends the session, so the next instance will log in again through
        // initView.
        UserInfoUtil.logout()
    }

    fun showBackIcon() {
        isShowBackIcon = true

    }

    companion object {
        var isFirstTime: Boolean = true

        @JvmStatic
        fun newInstance(phone: String?): SelfPlayletListFragment {
            val fragment = SelfPlayletListFragment()
            val args = Bundle()
            args.putString("phone", phone)
            fragment.setArguments(args)
            return fragment
        }
    }
}
