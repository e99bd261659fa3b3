/*
 * Shows a tappable check icon beside a sentence that holds one agreement link, and tracks whether
 * the user has agreed. The constructor inflates the layout, looks up the two child views, builds
 * the linked text, then wires the icon's toggle. A tap on the icon and a call to setAgreement both
 * update agreeAgreement, swap the icon and notify onIsAgreeAgreementListener. Tapping the
 * bracketed title opens WebAgreementActivity on rechargeAgreement, a page path appended to
 * LocalCacheUtil.cdnUrl.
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

import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.belretix.ylde.R
import com.alralin.webview.WebAgreementActivity

class BindAgreementView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    // Built once when the view is constructed, so later changes to LocalCacheUtil.cdnUrl do not
    // reach this view.
    private var rechargeAgreement = LocalCacheUtil.cdnUrl + "2024/06/26/20240626180904601.html"

    private var rootView: View? = null
    private var ivAgreementCheck: ImageView? = null
    private var tvBindAgreement: TextView? = null

    // The code sets no icon at construction, so the image follows this flag only after the first
    // tap or setAgreement call.
    private var agreeAgreement: Boolean = false

       init {
           // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
           // the single child of this LinearLayout.
           rootView = LayoutInflater.from(context).inflate(R.layout.layout_bind_agreement_view, this,false)
           addView(rootView)
           initView(rootView)
           // initView must run first: the next two steps read the looked-up views, and if those
           // were still null the safe calls would skip silently.
           initBindAgreement()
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
                ivAgreementCheck?.setImageResource(R.drawable.ic_pay_uncheck)
            } else {
                agreeAgreement = true
                ivAgreementCheck?.setImageResource(R.drawable.ic_pay_check)
            }
            // The listener receives the state after the flip, so the first tap reports true.
            onIsAgreeAgreementListener?.invoke(agreeAgreement)
        }
    }

    // Sets the state from code and fires onIsAgreeAgreementListener just as a tap does, so callers
    // are notified of these changes too.
    fun setAgreement(isAgree: Boolean) {
        if (isAgree){
            ivAgreementCheck?.setImageResource(R.drawable.ic_pay_check)
        }else{
            ivAgreementCheck?.setImageResource(R.drawable.ic_pay_uncheck)
        }
        agreeAgreement = isAgree
        onIsAgreeAgreementListener?.invoke(isAgree)
    }

    private fun initBindAgreement() {
        val bindAgreement = "已阅读并同意《用户充值协议》"
        // The title ends the string, so the span reaches its end: the prefix is 6 characters,
        // giving start 6 and end 6 + 8 = 14, the full length.
        val start = bindAgreement.indexOf("《用户充值协议》")

        val ssb: SpannableStringBuilder = SpannableStringBuilder(bindAgreement)
        //设置点击
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebAgreementActivity.start(context,rechargeAgreement, "用户充值协议")
            }

            // super is not called, so the default link underline and link color are not applied;
            // only this color is drawn.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorUtils.getColor(R.color.color_FF1F80E1)
            }
        }, start, start + "《用户充值协议》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the TextView passes no taps to the span's onClick.
        tvBindAgreement?.movementMethod = LinkMovementMethod.getInstance()
        tvBindAgreement?.text = ssb

    }

    var onIsAgreeAgreementListener : ((isAgreeAgreement : Boolean) ->Unit) ?= null

}
