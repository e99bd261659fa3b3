/*
 * Shows a consent dialog whose body text links to the user agreement and privacy policy pages, and
 * reports the user's choice through two optional callbacks. initView makes the dialog
 * non-cancelable, wires the agree and disagree buttons, and then builds the linked text. Each
 * button dismisses the dialog first and only then runs its callback, so the host acts after the
 * dialog is gone. While an agreement page is open, the dialog stays behind it; onPause removes it
 * only when the activity itself is finishing.
 */
package com.alralin.mvvm.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.ColorUtils
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.webview.WebAgreementActivity

class PrivacyAgreementDialog : BaseMvvmDialogFragment<MhxqViewModel>() {

    /**
     * Set by the host before showing. Agree runs agreeAgreement and disagree runs
     * disAgreeAgreement, each after dismissal. When a callback is null, the button only dismisses
     * the dialog.
     */
    var agreeAgreement :(() -> Unit) ?= null
    var disAgreeAgreement :(() -> Unit)?  = null

    private var userAgreement = "https://app.example/privacy/privacy1.html?isFromApp=true"
    private var privacyAgreement = "https://app.example/privacy/privacy2.html?isFromApp=true"

    override fun initObserver() {
    }

    companion object {
        @JvmStatic
        fun newInstance(): PrivacyAgreementDialog {
            val args = Bundle()
            val fragment = PrivacyAgreementDialog()
            fragment.arguments = args
            return fragment

        }
    }

    override fun initAction() {
    }

    override fun initView(view: View?) {
        // Back presses and outside taps cannot close the dialog, so the only ways out are the two
        // buttons or a finishing activity.
        this@PrivacyAgreementDialog.isCancelable = false
        requireView().findViewById<TextView>(R.id.tv_agree)?.setOnClickListener {
            // The state-loss variant avoids the exception that plain dismiss() throws once the
            // fragment state has been saved.
            this@PrivacyAgreementDialog.dismissAllowingStateLoss()
            agreeAgreement?.let {
                it()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_disagree)?.setOnClickListener {
            this@PrivacyAgreementDialog.dismissAllowingStateLoss()
            disAgreeAgreement?.let {
                it()
            }
        }
        initPrivacyAgreement()
    }

    /**
     * A pause dismisses only when the host activity is finishing; leaving to read an agreement
     * page keeps the dialog showing.
     */
    override fun onPause() {
        super.onPause()
        if (activity?.isFinishing == true) {
            this@PrivacyAgreementDialog.dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun initData() {

    }

    private fun initPrivacyAgreement(){
        val mySpannableStr = "1、我们将通过《用户协议》、《隐私政策》帮助您了解我们收集、使用、存储个人信息的情况。特别是我们所收集的个人信息类型及用途，以及对信息的保护措施。您可以在本软件内“我的-关于我们“中查看《用户协议》、《隐私政策》的内容并了解到您所享有的相关权利实现途径。"

        // indexOf returns the first occurrence of each bracketed title, so only those first
        // mentions become links, and the repeats near the end stay plain text. Each title with its
        // brackets is 6 characters long, which is where the +6 end offsets come from.
        val startPrivacy = mySpannableStr.indexOf("《用户协议》")
        val endPrivacy = mySpannableStr.indexOf("《隐私政策》")

        val spanableInfo = SpannableStringBuilder(mySpannableStr);

        spanableInfo.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {

                // Opens the agreement page with index 0 and the user-agreement title; the second
                // span below passes index 1 with the privacy-policy title.
                WebAgreementActivity.startAgreement(mContext,0,"用户协议")
            }

            // Because this override does not call super, the default underline and link colour are
            // dropped, and the span is drawn only in this blue on a white background.
            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(ColorUtils.parseColors("#4393FD"))
                ds.bgColor = ColorUtils.getColor(com.apm.applog.R.color.white)
            }
        }, startPrivacy, startPrivacy+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spanableInfo.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                WebAgreementActivity.startAgreement(mContext,1,"隐私政策")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(ColorUtils.parseColors("#4393FD"))
                ds.bgColor = ColorUtils.getColor(com.apm.applog.R.color.white)
            }
        }, endPrivacy, endPrivacy+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the spans
        // would still be drawn but would not respond to taps.
        requireView().findViewById<TextView>(R.id.tv_agreement1)?.setMovementMethod(LinkMovementMethod.getInstance());
        requireView().findViewById<TextView>(R.id.tv_agreement1)?.setText(spanableInfo);

    }




    override fun getLayoutId(): Int {
       return R.layout.dialog_privacy_agreement
    }


}
