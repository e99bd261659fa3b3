/*
 * Shows a tick image followed by an agreement sentence in which two bracketed titles are tappable
 * links. The constructor inflates the layout, looks up the tick and the text, builds the linked
 * text, and only then wires the tick listener, so every view it touches already exists. Tapping a
 * title opens WebAgreementActivity with that title's page address and name. Tapping the tick flips
 * a private flag and reports the new value through onIsAgreeAgreementListener.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.belretix.ylde.R
import com.alralin.webview.WebAgreementActivity

/**
 * 支付方式协议view
 */
class VipRechargeBindAgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var ivAgreementCheck: ImageView? = null
    private var tvBindAgreement: TextView? = null
    /**
     * Starts false, so the first tap on the tick reports true; only the tick listener changes it.
     */
    private var agreeAgreement = false
    /**
     * Both page addresses are built once, when the view is created, from the value of
     * LocalCacheUtil.cdnUrl at that moment; a later change to cdnUrl is not picked up.
     */
    private var userRechargeAgreement = LocalCacheUtil.cdnUrl + "2024/06/26/20240626180904601.html"
    private var userVipAgreement = LocalCacheUtil.cdnUrl + "2024/06/26/20240626190812564.html"

    //是否同意签约协议回调
    var onIsAgreeAgreementListener: ((agreeAgreement: Boolean) -> Unit)? = null

    init {
        // Inflated without attaching, then added explicitly as a child of this LinearLayout on the
        // next line.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_bind_bank_card_agreement_view, this, false)
        addView(rootView)
        initView(rootView)
        initBindAgreement()
        initViewListener()
    }

    private fun initView(rootView: View?) {
        ivAgreementCheck = rootView?.findViewById(R.id.iv_signing_check)
        tvBindAgreement = rootView?.findViewById(R.id.tv_bind_agreement)
    }

    private fun initViewListener() {
        // Each tap toggles the flag and swaps the tick image to match, then reports the flag, so
        // the listener always receives the value after the change.
        ivAgreementCheck?.setOnClickListener {
            if (agreeAgreement) {
                agreeAgreement = false
                ivAgreementCheck?.setImageResource(R.drawable.ic_signing_uncheck)
            } else {
                agreeAgreement = true
                ivAgreementCheck?.setImageResource(R.drawable.ic_signing_check)
            }
            onIsAgreeAgreementListener?.invoke(agreeAgreement)
        }
    }

    /**
     * 初始化支付协议
     */
    private fun initBindAgreement() {
        val agreeText =
            "已阅读并同意"+"《会员服务协议》"+"和"+"《用户充值协议》"
        val spannableString = SpannableStringBuilder(agreeText)
        // Offsets come from searching the assembled text: the prefix 已阅读并同意 is 6 characters, so
        // the first title runs from 6 to 14, and after the single character 和 the second runs from
        // 15 to 23.
        val vipAgreementStart = agreeText.indexOf("《会员服务协议》")
        val rechargeAgreementStart = agreeText.indexOf("《用户充值协议》")
        // The end offset start + 8 is the length of each bracketed title, brackets included, so
        // rewording a title means changing that length too. updateDrawState does not call super,
        // so the titles get only the given text and background colours and no underline.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebAgreementActivity.start(context, userVipAgreement, "会员服务协议")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorUtils.getColor(R.color.color_FF1F80E1)
                ds.bgColor = ColorUtils.getColor(com.calrolix.lib_core.R.color.color_212226)
            }
        }, vipAgreementStart, vipAgreementStart + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebAgreementActivity.start(context, userRechargeAgreement, "用户充值协议")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorUtils.getColor(R.color.color_FF1F80E1)
                ds.bgColor = ColorUtils.getColor(com.calrolix.lib_core.R.color.color_212226)
            }
        },
            rechargeAgreementStart, rechargeAgreementStart + 8,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // the titles would open nothing.
        tvBindAgreement?.movementMethod = LinkMovementMethod.getInstance()
        tvBindAgreement?.text = spannableString
    }
}
