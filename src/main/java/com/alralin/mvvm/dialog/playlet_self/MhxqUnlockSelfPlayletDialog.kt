/*
 * Shows a bottom sheet for a paid episode that offers two ways forward: unlock it through an ad,
 * or buy the whole series, with the coin cost, current and original prices and the user's coin
 * balance. newInstance packs the video and series models into the arguments, and onCreate reads
 * them back before initView fills the text views from them. initData sends a wallet request
 * through the view model, and the observer in initObserver writes each result into the balance
 * line. Each button runs a callback set by the caller and then dismisses the sheet; goRecharge
 * gets true on a purchase tap and false when the fragment is destroyed.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel

class MhxqUnlockSelfPlayletDialog : BaseMvvmBottomSheetDialog<PlayletViewModel>() {
    private var videoData: VideoInfoModel? = null

    private var playletData: PlayletDetailByIdModel? = null

    private var layoutAdUnlock: ConstraintLayout? = null
    private var layoutBuyPlaylet: ConstraintLayout? = null
    private var tvTitle: TextView? = null
    private var tvHoneyNum: TextView? = null
    private var tvHoneyBalance: TextView? = null // 金币余额
    private var tvRechargeAgreement: TextView? = null // 金币充值协议
    private var tvBuyPlayletPrice: TextView? = null
    private var tvBuyPlayletOldPrice: TextView? = null
    private var ivClose: ImageView? = null
    /**
     * Fallback series price, used in initViewById whenever playletData or its fullPrice is null.
     */
    private var buyPlayletPrice: Double = 9.9
    private var isContainsAd = false
    private var isContainsAll = false
    var onAdUnlockListener: (() -> Unit)? = null
    var onBuyAllListener: (() -> Unit)? = null
    /**
     * Kept private behind getGoRecharge/setGoRecharge; the purchase click passes true and
     * onDestroy passes false, so a caller can see true followed by false.
     */
    private var goRecharge: ((Boolean) -> Unit)? = null
    var onVipRechargeSuccess: (() -> Unit)? = null
    var onHoneyRechargeSuccess: (() -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match those written in newInstance; the nullable casts turn a missing
        // entry into null instead of a cast failure.
        arguments?.also { bundle ->
            videoData = bundle.getSerializable("videoData") as VideoInfoModel?
            playletData = bundle.getSerializable("playletInfo") as PlayletDetailByIdModel?
        }
    }

    fun getGoRecharge(): ((Boolean) -> Unit)? {
        return goRecharge
    }

    fun setGoRecharge(goRecharge: ((Boolean) -> Unit)?) {
        this.goRecharge = goRecharge
    }

    companion object {
        @JvmStatic
        fun newInstance(
            videoInfoModel: VideoInfoModel,
            playletData: PlayletDetailByIdModel
        ) = MhxqUnlockSelfPlayletDialog().apply {
            arguments = Bundle().apply {
                putSerializable("videoData", videoInfoModel)
                putSerializable("playletInfo", playletData)
            }
        }
    }

    override fun initView(view: View) {
        initViewById(view)
        initViewListener()
    }

    override fun initAction() {

    }

    private fun initViewById(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvHoneyNum = view.findViewById(R.id.tv_honey_num)
        tvTitle = view.findViewById(R.id.tv_title)
        tvHoneyBalance = view.findViewById(R.id.tv_honey_balance)
        tvRechargeAgreement = view.findViewById(R.id.tv_recharge_agreement)
        layoutAdUnlock = view.findViewById(R.id.layout_ad_unlock)
        layoutBuyPlaylet = view.findViewById(R.id.layout_buy_playlet)
        tvBuyPlayletPrice = view.findViewById(R.id.tv_price)
        tvBuyPlayletOldPrice = view.findViewById(R.id.tv_old_price)
        //设置整部剧解锁购买
        val originTitle = "本集是付费剧情，购买后可继续观看"
        // Only the character range 3 to 7 of the title gets the highlight colour, so editing the
        // title text means moving these indices too.
        val spannable =
            TextUtil.setTextColor(originTitle, ColorUtils.getColor(R.color.color_ed3839), 3, 7)
        tvTitle?.text = spannable

        tvHoneyNum?.text =
            "本集需要消耗${DataUtils.formatNumber(videoData?.mbNumber)}金币，金币充足情况下观看付费剧集将扣除相应金币"
        // With no series data, the price falls back to 9.9 here, overwriting the field default
        // with the same value.
        buyPlayletPrice = playletData?.fullPrice ?: 9.9
        val priceText = "${com.calrolix.lib_core.util.DataUtils.formatNumber(buyPlayletPrice)}元"
        // The range length-1 to length covers only the trailing 元, so the unit is drawn at size 12
        // while the number keeps its layout size; a four-character text gives the range 3 to 4.
        val priceSpannable = TextUtil.changeTextSize(priceText, 12, priceText.length - 1, priceText.length)
        tvBuyPlayletPrice?.text = priceSpannable
        tvBuyPlayletOldPrice?.text = "${DataUtils.formatNumber(playletData?.fullOriginalPrice)}元"
        TextUtil.setTextViewMiddleLine(tvBuyPlayletOldPrice)
        // A null original price counts as 0.0, so the struck-through old price is hidden unless a
        // positive value is present.
        tvBuyPlayletOldPrice?.visibility =
            if ((playletData?.fullOriginalPrice ?: 0.0) > 0) View.VISIBLE else View.GONE
    }

    private fun initViewListener() {
        layoutAdUnlock?.setOnClickListener {
            onAdUnlockListener?.invoke()
            dismissAllowingStateLoss()
        }
        layoutBuyPlaylet?.setOnClickListener {
            // The true flag goes to goRecharge before the buy-all callback runs and before the
            // dismiss that later leads to onDestroy passing false.
            goRecharge?.invoke(true)
            onBuyAllListener?.invoke()
            dismissAllowingStateLoss()
        }
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
        // The agreement text is built locally first; the balance line stays empty until the wallet
        // request answers.
        setRechargeAgreement()
        getWalletInfo()
    }

    private fun getWalletInfo() {
        mViewModel?.getMhxqWallet()
    }

    override fun initObserver() {
        // Each emission rebuilds the whole line, joining the balance with the episode's coin cost,
        // so repeated wallet results replace the text rather than append to it.
        mViewModel?.getWalletInfoResult?.observe(this) {
            // 余额
            val walletAmount = "当前拥有：${com.calrolix.lib_core.util.DataUtils.formatNumber(it?.mbBalance)}金币"
            val needAmount =
                "(本集需要消耗${com.calrolix.lib_core.util.DataUtils.formatNumber(videoData?.mbNumber)}金币)"
            tvHoneyBalance?.text = "$walletAmount$needAmount"
        }
    }

    /**
     * 充值协议
     */
    private fun setRechargeAgreement() {
        val agreementString = "请先阅读"
        val packName = "《金币充值协议》"
        val fullString = agreementString + packName
        // 高亮显示的起始位置
        val start = fullString.indexOf(packName)
        val spannableString = SpannableStringBuilder(fullString) // 完整的字符串
        // 设置可点击和样式
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opened as a child fragment so it belongs to this sheet; showNow adds it
                // synchronously.
                PlayeltRechargeDescDialog
                    .newInstance()
                    .showNow(childFragmentManager, "")
            }

            // Replaces the default link look with a red-on-white colour and no underline.
            override fun updateDrawState(ds: TextPaint) {
                // 设置文字颜色
                ds.color = ColorUtils.parseColors("#ED3921")
                ds.bgColor = ColorUtils.parseColors("#FFFFFF")

                // 取消下划线
                ds.isUnderlineText = false
            }
        }, start, start + packName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置文本视图
        tvRechargeAgreement?.movementMethod = LinkMovementMethod.getInstance()
        tvRechargeAgreement?.text = spannableString
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the caller that the recharge flow from this sheet has ended, whichever button, or
        // none, closed it.
        goRecharge?.invoke(false)
    }

    override fun getLayoutId() = R.layout.dialog_unlock_self_playlet

    /**
     * The sheet wraps its content instead of using a fixed height.
     */
    override fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT
}
