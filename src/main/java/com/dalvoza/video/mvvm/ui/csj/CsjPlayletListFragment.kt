/*
 * Shows a horizontal category strip and a three-column playlet grid, with a header for back,
 * search, gold balance and recharge. initView binds the views, sets up both lists and their
 * listeners, requests the CDN URL, and starts a login when no user is logged in. The view model's
 * LiveData results come back through initObserver. Each login result fetches the wallet and stores
 * the user and token, and each wallet result updates the gold count. The bus listener registered
 * in initView stays active until onDestroy, which also logs the user out.
 */
package com.dalvoza.video.mvvm.ui.csj

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalvoza.video.MhxqLibCore
import com.dalvoza.video.R
import com.dalvoza.video.base.fragment.BaseMvvmFragment
import com.dalvoza.video.extension.safeGet
import com.dalvoza.video.mvvm.MhxqInitApplication
import com.dalvoza.video.mvvm.MhxqSdkConfig
import com.dalvoza.video.mvvm.adapter.csj.CsjPlayletClassAdapter
import com.dalvoza.video.mvvm.adapter.self.SelfPlayletListAdapter
import com.dalvoza.video.mvvm.bus.Bus
import com.dalvoza.video.mvvm.bus.IBusListener
import com.dalvoza.video.mvvm.bus.event.AppEvent
import com.dalvoza.video.mvvm.bus.event.DPStartEvent
import com.dalvoza.video.mvvm.common.EmptyDataView
import com.dalvoza.video.mvvm.model.PlayletInfoModel
import com.dalvoza.video.mvvm.model.ThirdLoginBodyReq
import com.dalvoza.video.mvvm.ui.RechargeActivity
import com.dalvoza.video.mvvm.ui.self.PlayletSearchActivity
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.storage.LocalCacheUtil
import com.dalvoza.video.storage.UserInfoUtil
import com.dalvoza.video.utils.DataUtils
import com.dalvoza.video.utils.DoubleCLickUtils
import com.dalvoza.video.utils.LogUtil
import com.dalvoza.video.utils.Md5Util
import com.dalvoza.video.utils.TextUtil
import com.dalvoza.video.utils.ToastUtils

class CsjPlayletListFragment : BaseMvvmFragment<MhxqSdkViewModel>() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_csj_playlet_list
    }

    /**
     * Read from the arguments in onCreate and sent with every login request; it is null when the
     * fragment is built without newInstance.
     */
    private var phone: String? = null

    /**
     * Makes init() run initWidget only once per instance; onResume calls initWidget directly, so
     * this flag does not guard it.
     */
    private var isInited = false

    private val TAG = "请求--CsjPlayletListFragment---"
    var onClickBackListener: (() -> Unit)? = null

    private var mRvClass: RecyclerView? = null

    private var rvPlaylet: RecyclerView? = null

    /**
     * The search observer reads this: a value of 1 replaces the grid contents, and any other value
     * appends to them.
     */
    private var pageNum = 1

    private var playletAdapter: SelfPlayletListAdapter? = null

    private var ivBack: ImageView? = null

    private var layoutSearch: ConstraintLayout? = null

    private var tvGoldCount: TextView? = null

    private var tvRecharge: TextView? = null

    /**
     * The CsjPlayletClassAdapter is given this same list, so setOnClassItemClick changes the
     * checked flags in place and then only needs to notify the adapter.
     */
    private val mCategoryList = ArrayList<CategoryInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phone = arguments?.getString("phone")
    }

    /**
     * The views must be bound before initPlayletRecycle and initViewListener, because both read
     * these fields. The listener added here is removed in onDestroy.
     */
    override fun initView(mRootView: View?) {
        initLibCore()
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initPlayletRecycle()
        initViewListener()
        getSdkCdnUrl()
        if (UserInfoUtil.isNotLogin()) {
            goLogin()
        }
    }

    private fun initDataView(mRootView: View?) {
        ivBack = mRootView?.findViewById(R.id.iv_back)
        layoutSearch = mRootView?.findViewById(R.id.layout_search)
        tvGoldCount = mRootView?.findViewById(R.id.tv_gold_count)
        tvRecharge = mRootView?.findViewById(R.id.tv_recharge)
        mRvClass = mRootView?.findViewById(R.id.rv_class)
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)
    }

    /**
     * With no application set, the core is started with a default config and a toast is shown.
     * Otherwise initDP is called, and the bus listener handles any DPStartEvent that follows.
     */
    private fun initLibCore() {
        if (MhxqLibCore.mApplication == null) {
            val config = MhxqSdkConfig.Builder()
                .build()
            MhxqLibCore.defaultInit(
                mContext, config
            )
            ToastUtils.normal("初始化失败")
        } else {
            MhxqInitApplication.initDP()
            LogUtil.e("请求--穿山甲短剧初始化")
        }
    }

    /**
     * The sign is the MD5 of agentCode, timestamp and privateKey joined in that order, using the
     * timestamp just set. For example, agentCode "A1", timestamp 1000 and key "k" give
     * md5("A11000k"). The result comes back through thirdLoginResult.
     */
    private fun goLogin() {
        val req = ThirdLoginBodyReq()
        val configInfo = LocalCacheUtil.configInfo
        req.appName = configInfo.appName
        req.appPackId = configInfo.appPackId
        req.agentCode = configInfo.agentCode
        req.identification = configInfo.identification
        req.timestamp = System.currentTimeMillis()
        req.platform = configInfo.platform
        req.phone = phone
        req.sign = Md5Util.md5(configInfo.agentCode + req.timestamp + configInfo.privateKey)
        mViewModel?.sdkLogin(req)
    }

    private fun getSdkCdnUrl() {
        mViewModel?.getCdnUrl()
    }

    private fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    private fun initPlayletRecycle() {
        val adapter = CsjPlayletClassAdapter(mCategoryList)
        mRvClass?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mRvClass?.adapter = adapter
        // safeGet returns a nullable item, and setOnClassItemClick ignores null.
        adapter.setOnItemClickListener { adapter1, view, position ->
            setOnClassItemClick(adapter.data.safeGet(position))
        }

        //构建列表
        val manager = GridLayoutManager(mContext, 3)
        rvPlaylet?.layoutManager = manager
        // Starts with no data; the search observer fills it later.
        playletAdapter = SelfPlayletListAdapter(null)
        rvPlaylet?.adapter = playletAdapter
    }

    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(tvRecharge)
        ivBack?.setOnClickListener {
            // Fast double taps are ignored. Closing is requested by sending CLOSE_CSJ on the bus.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.CLOSE_CSJ))
        }

        // Search and recharge both need a login. Without one, they start a login instead, and the
        // user has to tap again once it finishes.
        layoutSearch?.setOnClickListener {
            if (UserInfoUtil.isLogin()) {
                PlayletSearchActivity.start(mContext)
            } else {
                goLogin()
            }
        }

        tvRecharge?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (UserInfoUtil.isLogin()) {
                RechargeActivity.start(mContext)
            } else {
                goLogin()
            }
        }
    }


    override fun initObserver() {
        mViewModel?.let { viewModel ->
            viewModel.thirdLoginResult.observe(this) {
                getWalletInfo()
                UserInfoUtil.updateUser(it)
                UserInfoUtil.updateToken(it?.sessionId)
            }

            viewModel.getCdnUrlResult.observe(this) {
                LocalCacheUtil.cdnUrl = it
            }

            viewModel.getWalletInfoResult.observe(this) {
                // A null wallet result passes null to formatNumber.
                tvGoldCount?.text = DataUtils.formatNumber(it?.mbBalance)
            }

            viewModel.getPlayletSearchResult.observe(this) {
                (it?.list ?: ArrayList<PlayletInfoModel>()).let { list ->
                    if (pageNum == 1) {
                        playletAdapter?.setList(list)
                    } else {
                        playletAdapter?.addData(list)
                    }

                    // The empty view is set only when the adapter holds no items after this
                    // update.
                    if ((playletAdapter?.data?.size ?: 0) < 1) {
                        val view = EmptyDataView(mContext)
                        view.setEmptyType(EmptyDataView.PlayletSearch)
                        playletAdapter?.setEmptyView(view)
                    }
                }
            }
        }
    }

    /**
     * Every resume requests the category list and CDN URL again, and the wallet only when logged
     * in. The first resume therefore repeats the CDN request already made in initView.
     */
    override fun onResume() {
        super.onResume()
        initWidget()
        getSdkCdnUrl()
        if (UserInfoUtil.isLogin()) {
            getWalletInfo()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Only called for a successful DPStartEvent.
     */
    private fun init() {
        if (isInited) return
        initWidget()
        isInited = true
    }

    private fun initWidget() {
        requestData()
    }

    private fun requestData() {
        getClassList()
    }

    /**
     * Each category's id must equal its index in mCategoryList, and id 0 means all dramas. For
     * example, clicking id 2 unchecks every entry, checks index 2, and requests dramas by that
     * title.
     */
    private fun setOnClassItemClick(categoryInfo: CategoryInfo?) {
        categoryInfo?.let {
            mCategoryList.forEach {
                it.checked = false
            }
            mCategoryList[it.id].checked = true
            mRvClass?.adapter?.notifyDataSetChanged()

            if (it.id != 0) {
                getDramaByCategory(it.title)
            } else {
                getDramaAll()
            }
        }
    }

    private fun getClassList() {

    }

    private fun getDramaByCategory(category: String) {

    }

    private fun getDramaAll() {

    }

    /**
     * Only successful DPStartEvents trigger init; every other event is ignored.
     */
    private val function = IBusListener { busEvent ->
        when (busEvent) {
            is DPStartEvent -> {
                if (busEvent.isSuccess) {
                    init()
                    LogUtil.e("请求--穿山甲短剧初始化成功")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logging out here means the next instance finds no user, so its initView starts a login
        // again.
        UserInfoUtil.logout()
        Bus.getInstance().removeListener(function)
    }

    companion object {
        var isFirstTime = true

        @JvmStatic
        fun newInstance(phone: String): CsjPlayletListFragment {
            val fragment = CsjPlayletListFragment()
            val bundle = Bundle()
            // Stored under the key that onCreate reads back into phone.
            bundle.putString("phone", phone)
            fragment.arguments = bundle
            return fragment
        }
    }
}
