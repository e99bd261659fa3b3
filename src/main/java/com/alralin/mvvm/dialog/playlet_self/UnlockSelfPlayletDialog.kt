/*
 * Shows a bottom sheet that offers to unlock a paid episode, either by watching an ad or by buying
 * the whole series, and reports the choice through callback properties set by the caller.
 * newInstance stores the video and series models in the arguments and onCreate reads them back, so
 * the views and the wallet observer can show the episode's coin cost. initData first builds the
 * clickable agreement text, then asks the view model for the wallet. The balance line is filled in
 * only when getWalletInfoResult emits.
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

class UnlockSelfPlayletDialog : BaseMvvmBottomSheetDialog<PlayletViewModel>() {
    private var ivClose: ImageView? = null
    private var tvHoneyNum: TextView? = null
    private var tvTitle: TextView? = null
    private var layoutAdUnlock: ConstraintLayout? = null
    private var layoutBuyPlaylet: ConstraintLayout? = null
    private var tvBuyPlayletPrice: TextView? = null
    private var tvHoneyBalance: TextView? = null
    private var tvRechargeAgreement: TextView? = null
    private var videoData: VideoInfoModel? = null
    private var playletData: PlayletDetailByIdModel? = null
    private var isContainsAll: Boolean = false
    private var isContainsAd: Boolean = false
    /**
     * Fixed price shown on the buy button; nothing in this class changes it.
     */
    private var buyPlayletPrice: Double = 9.9
    /**
     * Called with true when the buy layout is tapped and with false from onDestroy, so a caller
     * sees true and then false whenever the user buys.
     */
    var goRecharge: ((isOpen: Boolean) -> Unit)? = null

    var onBuyAllListener: (() -> Unit)? = null
    var onAdUnlockListener: (() -> Unit)? = null

    var onVipRechargeSuccess: (() -> Unit)? = null

    var onHoneyRechargeSuccess: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(
            video: VideoInfoModel?,
            playletInfo: PlayletDetailByIdModel?
        ): UnlockSelfPlayletDialog {
            // Both models go through the Bundle as Serializable so they can be read again in
            // onCreate after the fragment is re-created.
            val fragment = UnlockSelfPlayletDialog()
            val bundle = Bundle().apply {
                putSerializable("videoData", video)
                putSerializable("playletInfo", playletInfo)
            }
            fragment.arguments = bundle
            return fragment

        }

    }

    /**
     * WRAP_CONTENT lets the sheet size itself to the layout rather than use a fixed height.
     */
    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_unlock_self_playlet
    }

    override fun initView(view: View) {
        initViewById(view)
        initViewListener()
    }


    private fun initViewById(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvTitle = view.findViewById(R.id.tv_title)
        tvHoneyNum = view.findViewById(R.id.tv_honey_num)
        tvHoneyBalance = view.findViewById(R.id.tv_honey_balance)
        tvRechargeAgreement = view.findViewById(R.id.tv_recharge_agreement)
        layoutAdUnlock = view.findViewById(R.id.layout_ad_unlock)
        layoutBuyPlaylet = view.findViewById(R.id.layout_buy_playlet)
        tvBuyPlayletPrice = view.findViewById(R.id.tv_price)
        val contentRichText =
            TextUtil.setTextColor("本集是付费剧情，购买后可继续观看", ColorUtils.getColor(R.color.color_ed3839), 3, 7)
        tvTitle?.text = contentRichText
        // videoData is null if no arguments were supplied, and that null is passed on to
        // formatNumber.
        tvHoneyNum?.text = "本集需要消耗${DataUtils.formatNumber(videoData?.mbNumber)}金币，金币充足情况下观看付费剧集将扣除相应金币"


        val spanTips = DataUtils.formatNumber(buyPlayletPrice) + "元"

        // The range length-1 to length covers only the final "元" character. For example, if the
        // formatted price is "9.9", spanTips is "9.9元" with length 4, so the range is 3 to 4.
        val spannableTipString = TextUtil.changeTextSize(
            spanTips, 12, spanTips.length - 1, spanTips.length
        )
        tvBuyPlayletPrice?.text = spannableTipString


    }

    private fun initViewListener() {
        layoutAdUnlock?.setOnClickListener {
            //观看广告解锁
            onAdUnlockListener?.invoke()
            // dismissAllowingStateLoss is used so the dialog can close even after the host's state
            // has been saved, without throwing.
            dismissAllowingStateLoss()
        }
        layoutBuyPlaylet?.setOnClickListener {
            //购买全集
            //调起金币充值弹窗
            goRecharge?.invoke(true)
            onBuyAllListener?.invoke()
            dismissAllowingStateLoss()
        }
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    override fun initData() {
        setRechargeAgreement()
        getWalletInfo()
    }

    private fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    override fun initObserver() {
        // Replaces the whole balance line on each emission. It combines the wallet balance with
        // the episode cost taken from videoData.
        mViewModel?.getWalletInfoResult?.observe(this) {
            val myHoney = "当前拥有：${DataUtils.formatNumber(it?.mbBalance)}金币"
            val needHoney = "(本集需要消耗${DataUtils.formatNumber(videoData?.mbNumber)}金币)"
            val content = "$myHoney$needHoney"
            tvHoneyBalance?.text = content
        }
    }

    private fun setRechargeAgreement() {
        val TAG = "《金币充值协议》"
        val content = "请先阅读" + "《金币充值协议》"
        // The tag follows the four-character prefix, so limitStart is 4. limitEnd is 4 + 8 = 12,
        // which equals content.length.
        val limitStart = content.indexOf("《金币充值协议》")
        val limitEnd = limitStart + TAG.length
        val builder: SpannableStringBuilder = SpannableStringBuilder(content)
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    // showNow uses the child manager, so the agreement dialog is attached to this
                    // sheet's own fragment manager.
                    PlayeltRechargeDescDialog.newInstance()
                        .showNow(childFragmentManager, "")
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Keeps the tag coloured and removes the default link underline.
                    ds.color = ColorUtils.parseColors("#ED3921")
                    ds.bgColor = ColorUtils.parseColors("#FFFFFF")
                    ds.isUnderlineText = false
                }
            },
            limitStart,
            limitEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so onClick
        // would never fire.
        tvRechargeAgreement?.setMovementMethod(LinkMovementMethod.getInstance())
        tvRechargeAgreement?.text = builder
    }

    override fun initAction() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments)?.let {
            // Reads the keys written by newInstance; a missing key leaves the field null.
            videoData = it.getSerializable("videoData") as VideoInfoModel?
            playletData =
                it.getSerializable("playletInfo") as PlayletDetailByIdModel?
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destruction, including after the close button, an ad unlock or a buy, so
        // the caller always receives false at the end.
        goRecharge?.invoke(false)
    }

}
