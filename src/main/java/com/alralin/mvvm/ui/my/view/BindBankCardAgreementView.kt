/*
 * Shows a tappable check icon beside a sentence with two links, one for the user agreement and one
 * for the privacy policy, and tracks whether the user has agreed. The constructor inflates the
 * layout, looks up the views, builds both spans, then wires the toggle. Each tap flips
 * agreeAgreement, swaps the check icon and reports the new state through
 * onIsAgreeAgreementListener. Each link opens WebAgreementActivity.startAgreement with its own
 * index and title; both links are drawn as white text on a colored background.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.util.ColorUtils
import com.belretix.ylde.R
import com.alralin.webview.WebAgreementActivity

class BindBankCardAgreementView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private var userAgreement = "https://app.example/privacy/privacy1.html?isFromApp=true"
    private var privacyAgreement =
        "https://app.example/privacy/privacy2.html?isFromApp=true"

    private var rootView: View? = null
    private var ivAgreementCheck: ImageView? = null
    private var tvBindAgreement: TextView? = null

    private var agreeAgreement: Boolean = false

    init {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_bind_bank_card_agreement_view, this, false)
        addView(rootView)
        initView(rootView)
        initBindAgreement()
        // initView must come first, because the span setup and the listener both read the views it
        // finds.
        initViewListener()
    }

    private fun initView(rootView: View?) {
        ivAgreementCheck = rootView?.findViewById(R.id.iv_signing_check)
        tvBindAgreement = rootView?.findViewById(R.id.tv_bind_agreement)
    }

    private fun initViewListener() {
        ivAgreementCheck?.setOnClickListener {
            if (agreeAgreement) {
                agreeAgreement = false
                ivAgreementCheck?.setImageResource(R.drawable.ic_signing_uncheck)
            } else {
                agreeAgreement = true
                ivAgreementCheck?.setImageResource(R.drawable.ic_signing_check)
            }
            // Called after the flip, so the listener always gets the state the icon now shows.
            onIsAgreeAgreementListener?.invoke(agreeAgreement)
        }
    }

    private fun initBindAgreement() {
        val bindAgreement = "已阅读并同意《用户协议》、《隐私政策》"
        // Worked positions: the prefix is 6 characters, so the first title spans 6 to 12, the
        // separator sits at 12, and the second title spans 13 to 19, the full length.
        val start = bindAgreement.indexOf("《用户协议》")
        val privacyStart = bindAgreement.indexOf("《隐私政策》")

        val ssb: SpannableStringBuilder = SpannableStringBuilder(bindAgreement)
        //设置点击
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The number tells the two documents apart: 0 here, 1 for the privacy link.
                WebAgreementActivity.startAgreement(context, 0, "用户协议")
            }

            // super is not called, so there is no underline; the span sets a text color and a
            // background highlight instead.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorUtils.getColor(com.apm.applog.R.color.white)
                ds.bgColor = ColorUtils.getColor(R.color.color_140c2b)
            }
        }, start, start + "《用户协议》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebAgreementActivity.startAgreement(context, 1, "隐私政策")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorUtils.getColor(com.apm.applog.R.color.white)
                ds.bgColor = ColorUtils.getColor(R.color.color_140c2b)
            }
        }, privacyStart, privacyStart + "《隐私政策》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Needed so taps on the text reach the spans' onClick handlers.
        tvBindAgreement?.movementMethod = LinkMovementMethod.getInstance()
        tvBindAgreement?.text = ssb

    }

    // Set by the owning screen; it stays null until assigned, and then taps change the state
    // without notifying anyone.
    var onIsAgreeAgreementListener : ((isAgreeAgreement : Boolean) ->Unit) ?= null

}
