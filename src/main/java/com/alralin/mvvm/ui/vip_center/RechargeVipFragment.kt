/*
 * Shows one VIP tier's details on a pull-to-refresh page and lets a logged-in user start buying
 * it. The tier is chosen by the "position" argument that newInstance stores; each resume or
 * refresh asks the view model for the full config list. The list observer picks the entry at that
 * index, keeps it in mVipConfigListModel and calls initData to style the header and the bottom pay
 * bar. The confirm button checks for double taps, login and agreement before vipRecharge sends a
 * buy request, and the buy-result observer either opens the pay URL in a browser or opens
 * InviterActivity.
 */
package com.alralin.mvvm.ui.vip_center

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.request.VipBuyReq
import com.alralin.mvvm.model.response.NewTycoonBuyPayResultModel
import com.alralin.mvvm.model.response.VipConfigListModel
import com.alralin.mvvm.ui.my.setting.InviterActivity
import com.alralin.mvvm.ui.my.view.VipRechargeBindAgreementView
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 充值会员详情Fragment页面
 */
class RechargeVipFragment : RefreshMvvmFragment<VipCenterViewModel>() {

    private var ivVipImg: ImageView? = null

    private var ivVipLogo: ImageView? = null

    private var tvTitle: TextView? = null

    private var tvPriceDiscount: TextView? = null

    private var tvOriginalPrice: TextView? = null

    private var tvVipTitle: TextView? = null

    private var tvVipDesc: TextView? = null

    private var tvEndTime: TextView? = null

    private var tvInfo2t: TextView? = null

    private var linBottomPay: LinearLayout? = null

    private var btnConfirm: LinearLayout? = null

    private var viewAgreement: VipRechargeBindAgreementView? = null

    private var btnTextView: TextView? = null

    //是否同意协议
    private var agreeAgreement = false

    /**
     * Index into the list returned by getVipConfigList, read from the "position" argument in
     * initView.
     */
    private var currentPosition = 0

    /**
     * Tier currently shown; null until the list observer finds an entry at currentPosition, and
     * both the confirm click and vipRecharge depend on it.
     */
    private var mVipConfigListModel: VipConfigListModel? = null

    /**
     * @description 刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Only re-requests the list; the page is redrawn later by the list observer when data
        // arrives.
        initVipData()
        // The indicator is closed straight after the request is issued, without waiting for the
        // list observer to fire.
        finishRefresh() //结束刷新
        finishLoadMore() //结束加载更多
    }

    /**
     * @description 设置view
     */
    override fun initView(mRootView: View?) {
        // With no argument the position is 0, the first tier in the list.
        currentPosition = arguments?.getInt("position") ?: 0
        ivVipImg = mRootView?.findViewById(R.id.iv_vip_img)
        ivVipLogo = mRootView?.findViewById(R.id.iv_vip_logo_top)
        tvTitle = mRootView?.findViewById<TextView>(R.id.tv_vip_title)
        tvPriceDiscount = mRootView?.findViewById<TextView>(R.id.tv_price_discount)
        tvOriginalPrice = mRootView?.findViewById<TextView>(R.id.tv_original_price)
        tvVipTitle = mRootView?.findViewById<TextView>(R.id.tv_vip_t)
        tvVipDesc = mRootView?.findViewById<TextView>(R.id.tv_vip_d)
        tvEndTime = mRootView?.findViewById<TextView>(R.id.tv_end_time)
        tvInfo2t = mRootView?.findViewById<TextView>(R.id.tv_info_2t)
        linBottomPay = mRootView?.findViewById<LinearLayout>(R.id.lin_bottom_pay)
        btnConfirm = mRootView?.findViewById<LinearLayout>(R.id.btn_confirm)
        viewAgreement = mRootView?.findViewById<VipRechargeBindAgreementView>(R.id.view_agreement)
        btnTextView = mRootView?.findViewById<TextView>(R.id.tv_pay_price)
        // Listeners are attached once; they read agreeAgreement and mVipConfigListModel at click
        // time, so new data needs no rebinding.
        initViewListener()
    }

    //1王者会员，2钻石会员，0、3黄金会员
    private fun initData() {
        // Types 0 and 3 share the gold styling, 2 uses diamond and 1 king; any other value matches
        // no branch, so the header keeps its earlier state while the bottom bar below is still
        // updated.
        val vipType = mVipConfigListModel?.vipType
        mVipConfigListModel?.let {
            when (vipType) {
                0, 3 -> {
                    ivVipImg?.setBackgroundResource(R.drawable.bg_3)
                    ivVipLogo?.setBackgroundResource(R.drawable.ic_vip_gold)
                    tvTitle?.text = it.vipName
                    tvTitle?.setTextColor(Color.parseColor("#FF502E12"))
                    tvPriceDiscount?.setTextColor(Color.parseColor("#FF502E12"))
                    tvOriginalPrice?.setTextColor(Color.parseColor("#FF502E12"))
                    tvEndTime?.setTextColor(Color.parseColor("#FF502E12"))
                    // For an existing member only the expiry line is set, for example endTime "X"
                    // shows "有效期至:X"; the price views keep their earlier text.
                    if (it.isVip == true) {
                        if (!it.endTime.isNullOrEmpty()) {
                            tvEndTime?.text = "有效期至:" + it.endTime
                        }
                    } else {
                        // For non-members showPrice picks between a price such as "￥30" with an
                        // optional struck-through original price, and a fixed slogan with the
                        // original price hidden.
                        if (it.showPrice == true) {
                            tvPriceDiscount?.text = "￥${it.price}"
                            if (!TextUtils.isEmpty(it.originalPrice)) {
                                tvOriginalPrice?.visibility = View.VISIBLE
                                tvOriginalPrice?.text = "￥${it.originalPrice}"
                                // Assigning flags makes strike-through the only paint flag on this
                                // view.
                                tvOriginalPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                            } else {
                                tvOriginalPrice?.visibility = View.GONE
                            }
                        } else {
                            tvPriceDiscount?.text = "成为娱乐大鳄，尊享顶级特权！"
                            tvOriginalPrice?.visibility = View.GONE
                        }
                    }
                    // A null presentCoin gives a generic heading instead of the coin count; the
                    // description text is the same in both cases.
                    if (it.presentCoin != null) {
                        tvVipTitle?.text = "赠送${it.presentCoin}金币"
                        tvVipDesc?.text = "购买会员即送等值金币，购买会员后在任务中心领取。"
                    } else {
                        tvVipTitle?.text = "购买会员即送等值金币"
                        tvVipDesc?.text = "购买会员即送等值金币，购买会员后在任务中心领取。"
                    }

                    tvInfo2t?.text = "明星签名"
                }
                // Same steps as the gold branch with diamond drawables and colour; only the third
                // perk label differs.
                2 -> {
                    ivVipImg?.setBackgroundResource(R.drawable.bg_2)
                    ivVipLogo?.setBackgroundResource(R.drawable.ic_vip_diamonds)
                    tvTitle?.text = it.vipName
                    tvTitle?.setTextColor(Color.parseColor("#FF536287"))
                    tvPriceDiscount?.setTextColor(Color.parseColor("#FF536287"))
                    tvOriginalPrice?.setTextColor(Color.parseColor("#FF536287"))
                    tvEndTime?.setTextColor(Color.parseColor("#FF536287"))
                    if (it.isVip == true) {
                        if (!it.endTime.isNullOrEmpty()) {
                            tvEndTime?.text = "有效期至:" + it.endTime
                        }
                    } else {
                        if (it.showPrice == true) {
                            tvPriceDiscount?.text = "￥${it.price}"
                            if (!TextUtils.isEmpty(it.originalPrice)) {
                                tvOriginalPrice?.visibility = View.VISIBLE
                                tvOriginalPrice?.text = "￥${it.originalPrice}"
                                tvOriginalPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                            } else {
                                tvOriginalPrice?.visibility = View.GONE
                            }
                        } else {
                            tvPriceDiscount?.text = "成为娱乐大鳄，尊享顶级特权！"
                            tvOriginalPrice?.visibility = View.GONE
                        }

                    }
                    if (it.presentCoin != null) {
                        tvVipTitle?.text = "赠送${it.presentCoin}金币"
                        tvVipDesc?.text = "购买会员即送等值金币，购买会员后在任务中心领取。"
                    } else {
                        tvVipTitle?.text = "购买会员即送等值金币"
                        tvVipDesc?.text = "购买会员即送等值金币，购买会员后在任务中心领取。"
                    }

                    tvInfo2t?.text = "明星合影"

                }
                // The king tier ignores isVip, endTime and prices in the header: expiry and
                // original price are hidden and a fixed slogan is shown.
                1 -> {
                    ivVipImg?.setBackgroundResource(R.drawable.bg_1)
                    ivVipLogo?.setBackgroundResource(R.drawable.ic_vip_king)
                    tvTitle?.text = it.vipName
                    tvTitle?.setTextColor(Color.parseColor("#FFF3E5B6"))
                    tvPriceDiscount?.text = "娱乐大鳄，尊享顶级特权!"
                    tvEndTime?.visibility = View.GONE
                    tvOriginalPrice?.visibility = View.GONE
                    tvPriceDiscount?.visibility = View.VISIBLE

                    tvVipTitle?.text = "永久免费观影权益"
                    tvVipDesc?.text = "永久娱乐大鳄平台所有短剧无限制免费观看"

                    tvInfo2t?.text = "明星共演"

                }
            }
            // The button is styled from canBuy and isVip together: a buyable non-member sees a
            // price or a generic label on the active background, a member sees their current tier
            // name, and any other case reads as not available online.
            linBottomPay?.visibility = View.VISIBLE
            // isVip == false does not match null, so canBuy true with isVip null falls through to
            // the last branch.
            if (it.canBuy == true && it.isVip == false) {
                //未购买
                if (it.showPayPrice == true) {
                    // Example: payPrice 30 and vipName "X" gives "仅需￥30，即可成为X".
                    btnTextView?.text = "仅需￥" + it.payPrice + "，即可成为" + it.vipName
                } else {
                    btnTextView?.text = "立即办理"
                }
                btnConfirm?.setBackgroundResource(R.drawable.bg_recharge_button_shape)
                viewAgreement?.visibility = View.VISIBLE
            } else if (it.isVip == true) {
                btnTextView?.text = "您已是尊贵的" + it.curVipName
                btnConfirm?.setBackgroundResource(R.drawable.bg_vip_info_config)
                viewAgreement?.visibility = View.VISIBLE
            } else {
                btnTextView?.text = "暂不支持线上开通"
                btnConfirm?.setBackgroundResource(R.drawable.bg_vip_info_config)
                viewAgreement?.visibility = View.VISIBLE
            }
        } ?: run {
            // With no model the pay bar is hidden, so the confirm button cannot be reached.
            linBottomPay?.visibility = View.GONE
        }

    }

    private fun initVipData() {
        mViewModel?.getVipConfigList()
    }

    private fun vipRecharge() {
        // Only vipType is sent, with a fixed second argument of 1; the outcome arrives through
        // buyVipResult.
        if (mVipConfigListModel != null) {
            val req = VipBuyReq(mVipConfigListModel?.vipType, 1)
            mViewModel?.buyVip(req)
        } else {
            ToastUtils.normal("会员配置获取失败，请退出重试")
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from browser payment or login fetches fresh
        // membership state.
        initVipData()
    }

    /**
     * @description 设置点击事件
     */
    private fun initViewListener() {
        // The flag starts false for each new fragment, so the user must tick the agreement before
        // the purchase check passes.
        viewAgreement?.onIsAgreeAgreementListener = { agree ->
            agreeAgreement = agree
        }
        btnConfirm?.setOnClickListener { view ->
            //防止双击
            if (DoubleCLickUtils.isFastDoubleClick(view, 800)) {
                // Taps within 800 ms of the previous one on this view are dropped.
                return@setOnClickListener
            }
            val notLogin = UserInfoUtil.isNotLogin()
            if (notLogin) {
                // A LoginEvent is posted on the bus for the login handler; none of the purchase
                // checks run.
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                if (!agreeAgreement) {
                    ToastUtils.normal("请阅读并同意协议")
                } else {
                    // If the model is null or canBuy is not true, the tap does nothing after the
                    // agreement check.
                    mVipConfigListModel?.let {
                        if (it.canBuy == true) {
                            vipRecharge()
                        }
                    }


                }
            }
        }
    }

    /**
     * @description 注册监听
     */
    override fun initObserver() {
        mViewModel?.getVipConfigListResult?.observe(this) {
            // The list needs an entry at currentPosition; a null, empty or shorter list leaves the
            // previously shown tier in place and only shows a toast.
            if (it != null && it.isNotEmpty() && it.size > currentPosition) {
                mVipConfigListModel = it?.get(currentPosition)
                initData()
            } else {
                ToastUtils.normal("获取会员配置失败，请退出重试")
            }
        }
        mViewModel?.buyVipResult?.observe(this) {
            // The loading dialog is hidden for every buy result, including those without an order.
            hideLoadingDialog()
            // A null result or an empty order number sends the user to InviterActivity instead of
            // payment.
            if (it?.orderNo.isNullOrEmpty()) {
                InviterActivity.start(mContext)
                return@observe
            }
            // Otherwise the pay URL is opened in a browser; this casts mContext to Activity.
            OpenAppUtil.openAppByBrowser(it?.payUrl, mContext as Activity)
        }
    }

    companion object {
        private const val TAG = "请求-RechargeVipFragment=="
        @JvmStatic
        fun newInstance(position: Int): RechargeVipFragment {
            // Building through newInstance puts the position into the arguments; a fragment built
            // without it shows index 0.
            val fragment = RechargeVipFragment()
            val bundle = Bundle().apply {
                putInt("position", position)
            }
            fragment.arguments = bundle
            return fragment
        }

    }
    override fun getChildViewLayoutId(): Int {
        // This layout supplies every id looked up in initView; a missing id leaves its field null
        // and its updates are skipped.
        return R.layout.fragment_vip_recharge_top
    }

}
