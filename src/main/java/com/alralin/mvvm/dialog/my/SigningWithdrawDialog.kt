/*
 * Collects a real name and an ID number in a bottom sheet, together with an agreement check box,
 * and signs the user up for withdrawals through WithdrawViewModel. The confirm button validates
 * the fields and the check box, shows a loading dialog and sends a UserSigningReq. The observer
 * hides the loading dialog and toasts the returned text. When that text contains 成功 (success), the
 * observer dismisses and calls onSigningSuccess. The close icon dismisses and then calls
 * onClickCloseDialog.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText

import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.UserSigningReq
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel

class SigningWithdrawDialog : BaseMvvmBottomSheetDialog<WithdrawViewModel>() {

    var onSigningSuccess: (() -> Unit)? = null

    var onClickCloseDialog: (() -> Unit)? = null

    private var cardId: String? = null

    private var realName: String? = null

    private var ivClose: ImageView? = null

    private var etRealName: AppCompatEditText? = null

    private var etIdNum: AppCompatEditText? = null

    /**
     * Starts unchecked. The toggle below flips it and swaps the icon, so the image and the flag
     * stay in step.
     */
    private var isAgreementCheck: Boolean = false

    private var ivSigningCheck: ImageView? = null

    private var layoutConfirm: LinearLayout? = null

    override fun getLayoutId(): Int = R.layout.dialog_signing_withdraw

    override fun getHeight(): Int = -2

    override fun initView(view: View) {
        // Non-cancelable, so within this class only the close icon or a successful result
        // dismisses the sheet.
        isCancelable = false

        setLayoutBgTransparent()

        initDataView(view)
    }

    override fun initData() {}

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
            onClickCloseDialog?.invoke()
        }

        ivSigningCheck?.setOnClickListener {
            if (isAgreementCheck) {
                isAgreementCheck = false
                ivSigningCheck?.setImageResource(R.drawable.ic_signing_uncheck)
            } else {
                isAgreementCheck = true
                ivSigningCheck?.setImageResource(R.drawable.ic_signing_check)
            }
        }

        layoutConfirm?.setOnClickListener {
            // The values are trimmed, so input made only of spaces counts as empty. They are kept
            // in fields because userSigning reads them.
            realName = etRealName?.text?.toString()?.trim()
            cardId = etIdNum?.text?.toString()?.trim()

            // The checks run in order and only the first failure is toasted. For example, with a
            // name entered but an empty ID field, the ID prompt shows even if the agreement is
            // unchecked.
            when {
                realName.isNullOrEmpty() -> ToastUtils.normal("请输入本人姓名")
                cardId.isNullOrEmpty() -> ToastUtils.normal("请输入本人身份证号")
                !isAgreementCheck -> ToastUtils.normal("请同意签约提现协议")
                else -> {
                    showLoadingDialog("签约中...")
                    userSigning()
                }
            }
        }
    }

    override fun initObserver() {
        mViewModel?.userSigningResult?.observe(this) { result ->
            hideLoadingDialog()

            ToastUtils.normal(result)
            // A result without 成功 leaves the dialog open after the toast, so the user can correct
            // the fields and confirm again.
            if (result?.contains("成功") == true) {
                dismissAllowingStateLoss()
                onSigningSuccess?.invoke()
            }
        }
    }

    private fun initDataView(mRootView: View) {
        ivClose = mRootView.findViewById(R.id.iv_title_right)
        etRealName = mRootView.findViewById(R.id.et_real_name)
        etIdNum = mRootView.findViewById(R.id.et_id_num)
        layoutConfirm = mRootView.findViewById(R.id.layout_confirm)
        ivSigningCheck = mRootView.findViewById(R.id.iv_signing_check)
    }

    private fun userSigning() {
        val req = UserSigningReq()
        req.realName = realName
        req.cardId = cardId
        mViewModel?.userSigningWithdraw(req)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SigningWithdrawDialog {
            return SigningWithdrawDialog().apply {
                arguments = Bundle()
            }
        }
    }
}
