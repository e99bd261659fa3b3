/*
 * A bottom sheet for reserving a batch: the caller passes the batch info, batch id and a running
 * click count as arguments, and the sheet shows a quantity with its coin cost. The plus and minus
 * buttons keep the quantity between 1 and a limit taken from the info. Confirm passes a
 * double-click guard, an agreement checkbox and a login check, then sends the purchase through
 * HomeViewModel. The ViewModel's playletBuyResult observer closes the sheet, reports the click
 * count back and reacts to the result code with toasts, a caller refresh or navigation.
 */
package com.alralin.mvvm.dialog.home

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.PlayletInfoReq
import com.alralin.mvvm.model.response.PreparePlayletInfoModel
import com.alralin.mvvm.ui.props.PropsMallActivity
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.alralin.webview.WebAgreementActivity

class InvestPlayletDialog : BaseMvvmBottomSheetDialog<HomeViewModel>() {

    private var linSub: LinearLayout? = null
    private var linAdd: LinearLayout? = null
    private var ivChecked: ImageView? = null
    private var tvConfirm: TextView? = null
    private var tvContent: TextView? = null
    private var tvNum: TextView? = null
    private var tvPlayletAgreement: TextView? = null
    /**
     * Stays -1 when no batch id argument was supplied.
     */
    private var batchId = -1
    /**
     * Passed in, incremented on each confirm that reaches the purchase, and handed back through
     * onBuyDismissListener when a result arrives.
     */
    private var clickNum = 0
    private var currentNum = 1 // 当前预约数量
    private var maxBuyNum = 1   //预约上限
    private var playletInfo: PreparePlayletInfoModel? = null
    private var totalMbNum = 0 // 需要金币数量
    /**
     * setCheck runs only on toggles, so the first icon shown is whatever the layout sets.
     */
    private var checked = true
    private var oneMbNum = 0

    /**
     * Receives the current clickNum whenever any purchase result is observed.
     */
    var onBuyDismissListener: ((Int) -> Unit)? = null

    var onBuySuccessListener: (() -> Unit)? = null

    var onRefreshListener: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(
            playletInfo: PreparePlayletInfoModel?,
            batchId: Int,
            clickNum: Int
        ): InvestPlayletDialog {
            val dialog = InvestPlayletDialog()
            val bundle = Bundle().apply {
                putSerializable("playletInfo", playletInfo)
                putInt("batchId", batchId)
                putInt("clickNum", clickNum)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            playletInfo = it.getSerializable("playletInfo") as PreparePlayletInfoModel?
            batchId = arguments?.getInt("batchId", -1) ?: -1
            clickNum = arguments?.getInt("clickNum", 0) ?: 0
        }
    }

    override fun initView(view: View) {
        setLayoutBgTransparent()
        initViewById(view)
        // With no info the unit cost is 0, so every quantity costs 0 coins.
        oneMbNum = playletInfo?.mbNum?.toInt() ?: 0
        // Schedule 2 uses onceLimit and any other value uses beforehandLimit; quantity starts at
        // the limit, not at 1. Example: limit 3 and mbNum 50 show 3 and 150 coins.
        if (playletInfo?.schedule == 2) {
            maxBuyNum = playletInfo?.onceLimit ?: 1
            currentNum = playletInfo?.onceLimit ?: 1
        } else {
            maxBuyNum = playletInfo?.beforehandLimit ?: 1
            currentNum = playletInfo?.beforehandLimit ?: 1
        }
        totalMbNum = oneMbNum * currentNum
        setContent()
        initBindAgreement()
    }

    private fun initViewById(view: View) {
        tvNum = view.findViewById(R.id.tv_num)
        tvContent = view.findViewById(R.id.tv_content)
        tvPlayletAgreement = view.findViewById(R.id.tv_playlet_agreement)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        ivChecked = view.findViewById(R.id.iv_checked)
        linAdd = view.findViewById(R.id.lin_add)
        linSub = view.findViewById(R.id.lin_sub)
    }

    /**
     * The outcome is not returned here; it arrives through playletBuyResult in initObserver.
     */
    private fun buyPlaylet() {
        val req = PlayletInfoReq().apply {
            num = currentNum
            batchId = this@InvestPlayletDialog.batchId
        }
        mViewModel?.playletBuy(req)
    }

    /**
     * Tracking is sent only for a logged-in user.
     */
    private fun eventAdd(req: EventTrackingAddReq) {
        if (UserInfoUtil.isLogin()) {
            mViewModel?.eventTrackingAdd(req)
        }
    }

    override fun initAction() {
        linAdd?.setOnClickListener {
            add()
        }
        linSub?.setOnClickListener {
            sub()
        }
        tvConfirm?.setOnClickListener {
            // Checks run in order: fast double tap, agreement unchecked, not logged in; any
            // failing check stops before the purchase and before clickNum changes.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (!checked) {
                ToastUtils.normal("请阅读并同意协议")
                return@setOnClickListener
            }
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            buyPlaylet()
            // The test uses the count before the increment, so clicks with counts 0, 10, 20 and so
            // on are tracked.
            if (clickNum % 10 == 0) {
                eventAdd(
                    EventTrackingAddReq(1, "点击立即预约", batchId.toString())
                )
            }
            clickNum++
        }
        ivChecked?.setOnClickListener {
            checked = !checked
            setCheck()
        }
    }

    /**
     * Upper bound: stays at maxBuyNum and shows a toast, so with limit 3 a tap at 3 leaves 3.
     */
    private fun add() {
        if (currentNum >= maxBuyNum) {
            ToastUtils.normal("单次最多购买${maxBuyNum}份")
            return
        }
        currentNum++
        totalMbNum = oneMbNum * currentNum
        setContent()
    }

    private fun sub() {
        // Lower bound of 1; no message is shown.
        if (currentNum <= 1) return
        currentNum--
        totalMbNum = oneMbNum * currentNum
        setContent()
    }

    /**
     * Callers recompute totalMbNum first, since this only displays the stored values.
     */
    private fun setContent() {
        tvContent?.text = "预约此活动需消耗:${totalMbNum}金币"
        tvNum?.text = currentNum.toString()
    }

    private fun setCheck() {
        if (checked) {
            ivChecked?.setImageResource(R.drawable.selected)
        } else {
            ivChecked?.setImageResource(R.drawable.un_select)
        }

    }

    override fun initObserver() {
        mViewModel?.playletBuyResult?.observe(this) {
            it ?: return@observe
            // On every non-null result the caller is notified and the sheet closed before the
            // code-specific handling below.
            onBuyDismissListener?.invoke(clickNum)
            dismissAllowingStateLoss()
            when (it.code) {
                200 -> {
                    ToastUtils.normal("抢购成功")
                    maxBuyNum -= currentNum
                    onBuySuccessListener?.invoke()
                }

                500 -> {
                    // A 500 whose message mentions insufficient balance also opens the recharge
                    // screen; other 500s only show the message.
                    if (it.msg?.contains("余额不足") == true) {
                        ToastUtils.normal(it.msg)
                        RechargeCoinActivity.start(mContext)
                    } else {
                        ToastUtils.normal(it.msg)
                    }
                }

                // Codes 180 to 183 show the message and ask the caller to refresh; 183
                // additionally opens the props mall.
                180, 181, 182, 183 -> {
                    ToastUtils.normal(it.msg)
                    onRefreshListener?.invoke()
                    if (it.code == 183) {
                        PropsMallActivity.start(mContext)
                    }
                }

                else -> {
                    ToastUtils.normal(it.msg)
                }
            }
        }

    }

    /**
     * 设置绑定协议的 部分协议文字
     */
    private fun initBindAgreement() {
        // The span bounds come from searching the full text: the prefix is 6 characters and the
        // bracketed title 8, giving the range 6 to 14.
        val all = "已阅读并同意" + "《预约服务协议》"
        val index = all.indexOf("《预约服务协议》")
        val spannableString = SpannableStringBuilder(all)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebAgreementActivity.startAgreement(mContext, 2, "预约服务协议")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorUtils.getColor(R.color.color_FF1F80E1)
                ds.bgColor = ColorUtils.getColor(com.calrolix.lib_core.R.color.color_212226)
            }
        }, index, index + "《预约服务协议》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without this movement method the ClickableSpan would not receive taps.
        tvPlayletAgreement?.movementMethod = LinkMovementMethod.getInstance()
        tvPlayletAgreement?.text = spannableString
    }

    override fun getLayoutId(): Int = R.layout.dialog_invest_playlet_v2

    /**
     * The sheet sizes itself to its content instead of a fixed height.
     */
    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initData() {
    }
}
