/*
 * Hosts one playlet list fragment in a non-swipeable ViewPager2 under a title bar that shows a
 * coin balance and a recharge link. initView runs the setup in a fixed order: check MhxqLibCore,
 * read the phone extra, register the bus listener, bind and fill the pager, wire the clicks, then
 * request the CDN URL. Search and recharge need a logged-in user. Otherwise goLogin sends a signed
 * login, and the thirdLoginResult observer stores the returned user and token. A CLOSE_SELF bus
 * event closes the screen, and onDestroy unregisters the listener and logs the user out.
 */
package com.dalvoza.video.mvvm.ui.self

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.dalvoza.video.MhxqLibCore
import com.dalvoza.video.R
import com.dalvoza.video.base.activity.BaseMvvmActivity
import com.dalvoza.video.mvvm.MhxqSdkConfig
import com.dalvoza.video.mvvm.bus.Bus
import com.dalvoza.video.mvvm.bus.IBusListener
import com.dalvoza.video.mvvm.bus.event.AppEvent
import com.dalvoza.video.mvvm.common.MyPagerAdapter2
import com.dalvoza.video.mvvm.model.ThirdLoginBodyReq
import com.dalvoza.video.mvvm.ui.RechargeActivity
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.storage.LocalCacheUtil
import com.dalvoza.video.storage.UserInfoUtil
import com.dalvoza.video.utils.DataUtils
import com.dalvoza.video.utils.Md5Util
import com.dalvoza.video.utils.TextUtil
import com.dalvoza.video.utils.ToastUtils

/**
 * 自建剧场
 */
class SelfPlayletListActivity : BaseMvvmActivity<MhxqSdkViewModel>() {

    private val ivTitleLeftIcon: ImageView by lazy { findViewById(R.id.ivTitleLeftIcon)  }//返回按钮
    private val layoutTitle: ConstraintLayout by lazy { findViewById(R.id.layout_title)  }
    private val tvGoldCount: TextView by lazy { findViewById(R.id.tv_gold_count) }
    private val tvRecharge: TextView by lazy { findViewById(R.id.tv_recharge) }

    //viewpager
    private var viewPager: ViewPager2? = null
    /**
     * Cleared and refilled in initViewPager with exactly one fragment. Its size also sets the
     * pager's offscreen page limit.
     */
    private val mFragments = arrayListOf<Fragment>()

    /**
     * May be null when the caller passes none. It is forwarded both to the list fragment and to
     * the login request body.
     */
    private var phone: String? = null

    companion object{
        @JvmStatic
        fun start(
            context: Context,
            phone: String?,
        ) {
            // The "phone" key must match the one initView reads back with getStringExtra.
            val starter = Intent(context, SelfPlayletListActivity::class.java)
                .putExtra("phone",phone)

            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_self_playlet_list


    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * initDataView must run before initViewPager, because the pager reference is null until it is
     * bound and the adapter setup inside let would be skipped.
     */
    override fun initView() {
        initLibCore()
        val intent = intent
        phone = intent?.getStringExtra("phone")
        Bus.getInstance().addListener(busListener)

        initDataView()
        initViewPager()
        initViewListener()
        getSdkCdnUrl()
    }

    private fun initLibCore(){
        // finish() only schedules the close, so the rest of initView still runs after this branch.
        if (MhxqLibCore.mApplication == null){
            val config = MhxqSdkConfig.Builder().build()
            MhxqLibCore.defaultInit(mContext, config)
            ToastUtils.normal("初始化失败")
            finish()
        }
    }

    private fun initDataView() {
        viewPager = findViewById(R.id.view_pager2)
    }

    private fun goLogin(){
        val body = ThirdLoginBodyReq()
        val configBean = LocalCacheUtil.configInfo
        body.appName = configBean.appName
        body.appPackId = configBean.appPackId
        body.agentCode = configBean.agentCode
        body.identification = configBean.identification
        body.timestamp = System.currentTimeMillis()
        body.platform = configBean.platform
        body.phone = phone
        // The Long timestamp is concatenated as decimal digits. For example, agentCode "A1" and
        // timestamp 1000 give "A1" + "1000" + privateKey, which is then MD5-hashed. The timestamp
        // is set on the body first so the sent value matches the signed one.
        val tokenStr = configBean.agentCode + body.timestamp + configBean.privateKey
        val token = Md5Util.md5(tokenStr)
        body.sign = token
        // The response is not handled here. It arrives through the thirdLoginResult observer.
        mViewModel?.sdkLogin(body)
    }

    /**
     * 获取cdnurl
     */
    private fun getSdkCdnUrl() {
        mViewModel?.getCdnUrl()
    }

    /********************************************************viewPager********************************************************/
    /**
     * 初始化viewPager
     */
    private fun initViewPager() {
        mFragments.clear()
        val fragment = SelfPlayletListFragment.newInstance(phone)
        fragment.showBackIcon()
        mFragments.add(fragment)

        viewPager?.let {
            it.adapter = MyPagerAdapter2(
                supportFragmentManager,
                this.lifecycle,
                mFragments)
            it.isUserInputEnabled = false//设为false后将禁止手动滑动
            it.isNestedScrollingEnabled = true
            // With the single fragment this is 1. ViewPager2 rejects a limit of 0, so the list
            // must not be left empty.
            it.offscreenPageLimit = mFragments.size
        }
    }



    private fun initViewListener(){
        TextUtil.setTextViewUnderLine(tvRecharge)

        ivTitleLeftIcon.setOnClickListener {
            finish() }
        layoutTitle.setOnClickListener {
            // Logged-in users open search. Others trigger a login and must tap again once the
            // session is stored.
            if (UserInfoUtil.isLogin()) {
                PlayletSearchActivity.start(mContext)
            } else {
                goLogin()
            }
        }

        tvRecharge.setOnClickListener {
            if (UserInfoUtil.isLogin()) {
                RechargeActivity.start(mContext)
            } else {
                goLogin()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(busListener)
        // Logging out here means the session lasts only as long as this screen.
        UserInfoUtil.logout()
    }

    override fun initData() {
    }

    override fun initObserver() {
        mViewModel?.let {

            it.thirdLoginResult.observe(this, Observer {
                // The user record is stored first, then the token taken from sessionId. A null
                // result passes null to both calls.
                UserInfoUtil.updateUser(it)
                UserInfoUtil.updateToken(it?.sessionId)
            })

            it.getCdnUrlResult.observe(this, Observer {
                // The URL is kept in LocalCacheUtil so that later reads can use it.
                LocalCacheUtil.cdnUrl = it
            })

            it.getWalletInfoResult.observe(this, Observer {
                // The balance is shown through DataUtils.formatNumber and may be null.
                tvGoldCount.text = DataUtils.formatNumber(it?.mbBalance)
            })
        }
    }

    /************************************************************EventBus处理开始****************************************************************************************/

    /**
     * 全局事件处理
     */
    private val busListener = IBusListener { data ->
        if(data is AppEvent){
            // Only CLOSE_SELF is acted on. Other event types, and bus data that is not an
            // AppEvent, are ignored.
            when(data.type){
                AppEvent.EventTypeEnum.CLOSE_SELF->{
                    finish()
                }
                else -> {}
            }
        }
    }

    /**************************************************************EventBus处理结束**********************************************************************************/
}
