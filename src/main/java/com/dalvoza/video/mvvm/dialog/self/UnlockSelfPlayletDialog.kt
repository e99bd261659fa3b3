/*
 * Shows a bottom-sheet prompt for a paid episode, with options to unlock it by watching an ad, to
 * buy the whole series, or to close the sheet. The video and series models come in through the
 * fragment arguments set by newInstance and are read back in onCreate. initView binds the views,
 * fills in the price texts and attaches the click handlers. initData loads the coin balance
 * through the view model, and initObserver writes that balance into its text view. Each choice
 * fires its callback and then dismisses the sheet, and goRecharge is also sent false when the
 * sheet is destroyed.
 */
package com.dalvoza.video.mvvm.dialog.self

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

import com.dalvoza.video.R
import com.dalvoza.video.base.dialog.BaseMvvmBottomSheetDialog
import com.dalvoza.video.mvvm.dialog.PlayeltRechargeDescDialog
import com.dalvoza.video.mvvm.model.PlayletDetailByIdModel
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.utils.ColorUtils
import com.dalvoza.video.utils.DataUtils
import com.dalvoza.video.utils.TextUtil

import kotlin.jvm.JvmStatic

/**
 * 解锁付费剧集提示窗
 */
class UnlockSelfPlayletDialog: BaseMvvmBottomSheetDialog<MhxqSdkViewModel>() {
    var onHoneyRechargeSuccess: ( () -> Unit)? = null
    var onVipRechargeSuccess: ( () -> Unit)? = null
    var onAdUnlockListener: ( () -> Unit)? = null
    var onBuyAllListener: ( () -> Unit)? = null

    /**是否拉起充值 true去 false取消*/
    var goRecharge: ((Boolean) -> Unit)? = null

    private var videoData: VideoInfoModel? = null//视频信息
    private var playletData: PlayletDetailByIdModel? = null//短剧信息
    private var ivClose: ImageView?= null
    private var tvHoneyNum: TextView?= null
    private var tvTitle: TextView?= null
    private var tvHoneyBalance: TextView?= null//用户金币余额
    private var tvRechargeAgreement: TextView?= null
    private var layoutAdUnlock: ConstraintLayout?= null//看广告解锁
    private var layoutBuyPlaylet: ConstraintLayout?= null//全集购买
    private var tvBuyPlayletPrice: TextView?= null//全集购买折扣价格
    private var tvBuyPlayletOldPrice: TextView?= null//全集购买原价
    private var buyPlayletPrice = 9.9//全集购买价格
    private var isContainsAd: Boolean = false//是否有广告解锁
    private var isContainsAll: Boolean = false//是否有全集购买
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same two keys that newInstance writes. With no arguments, both models stay
        // null and the texts later show formatted null values.
        arguments?.let {
            videoData=it.getSerializable("videoData") as VideoInfoModel?
            playletData=it.getSerializable("playletInfo") as PlayletDetailByIdModel?
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(video: VideoInfoModel?, playletInfo: PlayletDetailByIdModel?): UnlockSelfPlayletDialog =
            UnlockSelfPlayletDialog().apply {
                // Passing the models through arguments instead of setters lets them survive when
                // the fragment is re-created.
                arguments = Bundle().apply {
                    putSerializable("videoData", video)
                    putSerializable("playletInfo", playletInfo)
                }
            }
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_unlock_self_playlet
    }

    override fun initView(view: View) {
        initViewById(view)
        initViewListener()
    }
    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private fun initViewById(view: View) {
        ivClose=view.findViewById(R.id.iv_close)
        tvHoneyNum=view.findViewById(R.id.tv_honey_num)
        tvTitle=view.findViewById(R.id.tv_title)
        tvHoneyBalance=view.findViewById(R.id.tv_honey_balance)
        tvRechargeAgreement=view.findViewById(R.id.tv_recharge_agreement)
        layoutAdUnlock=view.findViewById(R.id.layout_ad_unlock)
        layoutBuyPlaylet=view.findViewById(R.id.layout_buy_playlet)
        tvBuyPlayletPrice=view.findViewById(R.id.tv_price)
        tvBuyPlayletOldPrice=view.findViewById(R.id.tv_old_price)
        val before = "本集是付费剧情，购买后可继续观看"
        // The range 3 to 7 is tied to this exact wording, so changing the sentence moves the
        // highlighted part.
        val after = TextUtil.setTextColor(before, ColorUtils.getColor(R.color.color_ed3839), 3, 7)
        tvTitle?.text=after
        tvHoneyNum?.text="本集需要消耗${DataUtils.formatNumber(videoData?.mbNumber)}金币，金币充足情况下观看付费剧集将扣除相应金币"
        // A missing series price falls back to 9.9, so the buy-all layout always shows a price.
        buyPlayletPrice = playletData?.fullPrice ?: 9.9
        val temp = "${DataUtils.formatNumber(buyPlayletPrice)}元"
        // The range runs from the last character to the end, so only the trailing 元 is resized.
        // For example, if the price formats as "9.9", then temp is "9.9元" with length 4, giving
        // the range 3 to 4.
        val buyPlayStr = TextUtil.changeTextSize(temp, 12, temp.length - 1, temp.length)
        tvBuyPlayletPrice?.text=buyPlayStr
        tvBuyPlayletOldPrice?.text="${DataUtils.formatNumber(playletData?.fullOriginalPrice)}元"
        TextUtil.setTextViewMiddleLine(tvBuyPlayletOldPrice)
        // A null original price counts as 0.0, which hides the struck-through old price. Only a
        // positive value shows it.
        tvBuyPlayletOldPrice?.visibility = if ((playletData?.fullOriginalPrice
                ?: 0.0) > 0
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
    private fun initViewListener() {
        //看广告解锁
        layoutAdUnlock?.setOnClickListener {
            onAdUnlockListener?.invoke()
            dismissAllowingStateLoss()
        }
        //全集购买
        layoutBuyPlaylet?.setOnClickListener {
            // goRecharge is sent true before the buy-all callback runs and before the sheet is
            // dismissed.
            goRecharge?.invoke(true)//去购买
            onBuyAllListener?.invoke()
            dismissAllowingStateLoss()
        }
        //取消
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
        setRechargeAgreement()
        getWalletInfo()
    }

    override fun initAction() {

    }

    private fun getWalletInfo() {
        // The result reaches the caller only through getWalletInfoResult, which initObserver
        // watches.
        mViewModel?.getWallet()
    }


    override fun initObserver() {
        mViewModel?.apply {
            // The fragment is used as the lifecycle owner, so updates stop once the sheet is
            // destroyed.
            getWalletInfoResult.observe(this@UnlockSelfPlayletDialog){
                val before = "当前拥有：${DataUtils.formatNumber(it?.mbBalance)}金币"
                // The cost of the current episode is shown again next to the balance.
                val after = "(本集需要消耗${DataUtils.formatNumber(this@UnlockSelfPlayletDialog.videoData?.mbNumber)}金币)"
                tvHoneyBalance?.text = "$before$after"
            }
        }
    }

    private fun setRechargeAgreement() {
        val before = "请先阅读"
        val after = "《金币充值协议》"
        // This gives "请先阅读" (4 characters) followed by "《金币充值协议》" (8 characters), 12 in total.
        val tmp = before + after
        //用协议文本初始化 SpannableStringBuilder
        val style = SpannableStringBuilder(tmp)
        //设置点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The description dialog uses childFragmentManager, which places it under this
                // sheet.
                PlayeltRechargeDescDialog.newInstance()
                    .showNow(childFragmentManager, "")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorUtils.parseColors("#ED3921") //设置文字颜色
                ds.bgColor = ColorUtils.parseColors("#FFFFFF")
                // 去掉下划线
                ds.isUnderlineText = false
            }
        }
        // The span covers indices 4 to 12, so only the bracketed agreement title can be tapped. If
        // the wording changes, these bounds shift with the string lengths.
        style.setSpan(clickableSpan, before.length, before.length + after.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //配置给TextView
        tvRechargeAgreement?.movementMethod = LinkMovementMethod.getInstance()
        tvRechargeAgreement?.text = style
    }
    override fun onDestroy() {
        // This runs on every destroy, including after the buy-all click. In that case a listener
        // receives true first and then false.
        super.onDestroy()
        /**取消充值*/
        goRecharge?.invoke(false)
    }
}
