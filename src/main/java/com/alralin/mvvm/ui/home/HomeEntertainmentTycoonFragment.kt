/*
 * Shows one tycoon card package as a paging poster banner over a blurred header, with a
 * payment-method picker and a buy-confirm bar. Each resume asks HomeViewModel for the list, and
 * the list observer stores its first entry in tycoonInfo and feeds its goods to the banner and the
 * confirm bar. Paying runs in two steps through shared fields: a create-order result stores
 * orderNo and then sends a pay request built from orderNo, payType and backCardId. The pay result
 * goes to AlipayUtil. The picker callback is what sets payType and backCardId.
 */
package com.alralin.mvvm.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.GlideBlurTransformation
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.alipay.AlipayUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.mvvm.adapter.home.TycoonCardBannerAdapter
import com.alralin.mvvm.model.request.TycoonInfoReq
import com.alralin.mvvm.model.response.TycoonInfoItemModel
import com.alralin.mvvm.model.response.TycoonInfoModel
import com.alralin.mvvm.ui.home.view.TycoonBuyConfirmView
import com.alralin.mvvm.ui.home.view.TycoonPayMethodView
import com.alralin.mvvm.ui.home.view.TycoonPrivilegeView
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

//娱乐大亨
public class HomeEntertainmentTycoonFragment : BaseMvvmFragment<HomeViewModel>() {
    private var ivTycoonBannerBg: ImageView? = null
    private var ivHomeTycoonInfoBg: ImageView? = null
    private var tycoonPrivilegeView: TycoonPrivilegeView? = null

    private var ivPrevious: ImageView? = null
    private var ivNext: ImageView? = null
    private var bannerPoster: Banner<TycoonInfoItemModel, TycoonCardBannerAdapter>? = null
    private var bannerAdapter: TycoonCardBannerAdapter? = null
    /**
     * Real page index as last reported by onPageSelected; the previous and next buttons work from
     * this value.
     */
    private var posterPosition = 0

    private var tvTycoonName: TextView? = null
    private var payMethodView: TycoonPayMethodView? = null
    private var tycoonBuyConfirmView: TycoonBuyConfirmView? = null
    private var loopDownTimer: CustomCountDownTimer? = null

    /**
     * orderNo, payType and backCardId are read together by homeTycoonOrderPay, so they must be set
     * before the create-order result arrives.
     */
    private var orderNo: String? = null
    private var payType: Int? = 2
    private var backCardId: String? = null

    /**
     * First entry of the latest list result, or null; both the create-order request and the
     * confirm bar read it.
     */
    private var tycoonInfo: TycoonInfoModel? = null

    companion object {
        @JvmStatic
        public fun newInstance(): HomeEntertainmentTycoonFragment {
            val args = Bundle()
            val fragment = HomeEntertainmentTycoonFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home_entertainment_tycoon
    }

    /**
     * The order matters: initBannerView calls setBlurTopBg, which force-unwraps ivTycoonBannerBg,
     * and only initDataView looks that view up.
     */
    override fun initView(mRootView: View?) {
        initDataView(mRootView)
        initBannerView(mRootView)
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        ivTycoonBannerBg = mRootView?.findViewById(R.id.iv_tycoon_banner_bg)
        ivHomeTycoonInfoBg = mRootView?.findViewById(R.id.iv_home_tycoon_info_bg)
        tycoonPrivilegeView = mRootView?.findViewById(R.id.layout_tycoon_privilege)
        ivPrevious = mRootView?.findViewById(R.id.iv_previous)
        ivNext = mRootView?.findViewById(R.id.iv_next)

        tvTycoonName = mRootView?.findViewById(R.id.tv_tycoon_name)
        payMethodView = mRootView?.findViewById(R.id.pay_method_view)
        tycoonBuyConfirmView = mRootView?.findViewById(com.dalvoza.video.R.id.layout_bottom)

        ImageManager.getInstance().loadImgWithRadius(mContext, R.drawable.ic_home_tycoon_info_bg, ivHomeTycoonInfoBg, 12)
    }

    private fun homeTycoonList() {
        val tycoonInfoReq = TycoonInfoReq().apply {
            // Asks for up to 20 goods. The result lands in getHomeTycoonListResult, which
            // initObserver handles.
            goodsNum = 20
        }
        mViewModel?.getHomeTycoonList(tycoonInfoReq)
    }

    private fun homeTycoonCreateOrder() {
        val tycoonInfoReq = TycoonInfoReq().apply {
            // Orders one unit of the card held in tycoonInfo; if no list has loaded yet, the id is
            // null.
            blindBoxCardId = tycoonInfo?.id
            num = 1
        }
        mViewModel?.homeTycoonCreateOrder(tycoonInfoReq)
    }

    private fun homeTycoonOrderPay() {
        val tycoonInfoReq = TycoonInfoReq().apply {
            orderNo = this@HomeEntertainmentTycoonFragment.orderNo
            payType = this@HomeEntertainmentTycoonFragment.payType
            backCardId = this@HomeEntertainmentTycoonFragment.backCardId
        }
        mViewModel?.homeTycoonOrderPay(tycoonInfoReq)
    }

    /**
     * Blurs a local drawable into the header image with a Glide transform. It throws if the header
     * view was not found.
     */
    private fun setBlurTopBg() {
        val options = RequestOptions()
        options.transform(GlideBlurTransformation(mContext))
        Glide.with(this)
            .load(R.drawable.ic_home_tycoon_banner_bg)
            .apply(options)
            .into(ivTycoonBannerBg!!)
    }

    private fun initBannerView(mRootView: View?) {
        setBlurTopBg()
        bannerPoster = mRootView?.findViewById(R.id.banner)
        bannerPoster?.startPosition = 0
        bannerAdapter = TycoonCardBannerAdapter(null)
        bannerPoster?.setAdapter(bannerAdapter)
        // Starts posterPosition at the banner's start position, which was set to 0 just above.
        posterPosition = bannerPoster?.getStartPosition() ?: 0
        bannerPoster?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                posterPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun initViewListener() {
        ivPrevious?.setOnClickListener {
            // Sets the banner item to posterPosition minus one plus one. For example, with
            // posterPosition 2, previous sets item 2 and next sets item 4.
            bannerPoster?.currentItem = posterPosition - 1 + 1
        }
        ivNext?.setOnClickListener {
            bannerPoster?.currentItem = posterPosition + 1 + 1
        }

        // Converts the picker's method code into the payType sent to the server: 3 stays 3, 2
        // becomes 1 and 1 becomes 2. Any other code leaves payType as it was, which starts at 2.
        // The chosen item's id is stored as backCardId even when it is null.
        payMethodView?.onCheckPayMethodListener = { payMethod, item ->
            backCardId = item?.id
            when (payMethod) {
                3 -> {
                    payType = 3
                }

                2 -> {
                    payType = 1
                }

                1 -> {
                    payType = 2
                }
            }
        }

        // Logged-out users get a LoginEvent on the bus. Logged-in users only see a toast, and no
        // order is created here.
        tycoonBuyConfirmView?.onClickConfirmBuyListener = {
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                ToastUtils.normal("请线下联系运营人员")
            }
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            getHomeTycoonListResult.observe(this@HomeEntertainmentTycoonFragment) {
                // Only the first model in the list is used; the banner is reset to start at page
                // 0.
                tycoonInfo = it?.safeGet(0)
                val mData: MutableList<TycoonInfoItemModel>? = tycoonInfo?.blindBoxCardGoodsList
                bannerAdapter?.setDatas(mData)
                bannerPoster?.startPosition = 0

                tycoonBuyConfirmView?.setTycoonInfo(tycoonInfo)
            }

            homeTycoonCreateOrderResult.observe(this@HomeEntertainmentTycoonFragment) {
                orderNo = it?.orderNo
                // Pays straight after the order is created, using the orderNo just stored.
                homeTycoonOrderPay()
            }

            homeTycoonOrderPayResult.observe(this@HomeEntertainmentTycoonFragment) {
                // The success callback is assigned after the pay task starts and just shows a
                // toast.
                AlipayUtil.alipayPayTask(it, mActivity)
                AlipayUtil.alipayPaySuccess = {
                    ToastUtils.normal("支付成功")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list on every resume, so the banner and confirm bar refresh each time the
        // fragment returns.
        homeTycoonList()
        bannerPoster?.start()
    }

    override fun onPause() {
        super.onPause()
        //停止轮播
        bannerPoster?.stop()
    }

    /**
     * Stops the banner and the countdown timer, if one was created, so neither keeps running after
     * the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        //停止轮播
        bannerPoster?.stop()
        loopDownTimer?.let {
            it.stop()
        }
    }


    private var loopCountDownTime = 10000L
    /**
     * Counts down to a fixed date-time and then marks the confirm bar as sold out. The timer ticks
     * every 1000 ms, and the ticks do nothing.
     */
    private fun startAutoLoop() {
        val time = DateUtil.getLongTimeFromStringDateTime("2024-03-19 00:00:00")
        val currentTimeMillis = System.currentTimeMillis()
        LogUtil.e("请求已售罄--" + currentTimeMillis + "==" + time)
        loopCountDownTime = time - currentTimeMillis
        // The wait is clamped to at least 1 ms. If the target time has already passed, the
        // difference is negative, so the timer is created with 1 ms and finishes almost at once.
        if (loopCountDownTime < 1) {
            loopCountDownTime = 1
        }
        loopDownTimer = object : CustomCountDownTimer(loopCountDownTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                tycoonBuyConfirmView?.setSellFinish()
            }
        }
        loopDownTimer?.start()
    }

}
