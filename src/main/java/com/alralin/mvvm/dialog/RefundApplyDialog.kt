/*
 * A dialog fragment over OrderViewModel. The confirm button checks the reason and asks the view
 * model for a refund, and the observer of orderRefundResult reports the outcome, runs the success
 * listener and closes the dialog.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.OrderRefundReq
import com.alralin.mvvm.viewmodel.viewmodel.OrderViewModel

/**
 * 退款申请：填写原因后提交版权预售订单的退款
 */
class RefundApplyDialog : BaseMvvmDialogFragment<OrderViewModel>() {

    /**
     * Set by the opener to react to success; called before the dialog closes.
     */
    private var onRefundApplySuccess: (() -> Unit)? = null

    fun setOnRefundApplySuccess(listener: () -> Unit) {
        onRefundApplySuccess = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_refund_apply

    override fun initView(view: View) {
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            val reason = requireView().findViewById<EditText>(R.id.et_reason)?.text?.toString()?.trim()
            // A reason of only spaces trims to empty and is refused here.
            if (reason.isNullOrEmpty()) {
                ToastUtils.normal("请填写退款原因")
                return@setOnClickListener
            }
            // Bundle.getInt gives 0 when newInstance got a null orderId and stored no key; with no
            // arguments at all the id is null.
            val orderId = arguments?.getInt("orderId")
            mViewModel?.orderRefund(OrderRefundReq(orderId = orderId, reason = reason))
        }
    }

    override fun initData() {
    }

    override fun initAction() {
    }

    override fun initObserver() {
        mViewModel?.orderRefundResult?.observe(this) {
            // Only an explicit success of true counts; a null result shows the default failure
            // text and keeps the dialog open.
            if (it?.success == true) {
                ToastUtils.normal("退款申请已提交")
                onRefundApplySuccess?.invoke()
                dismissAllowingStateLoss()
            } else {
                ToastUtils.normal(it?.msg ?: "退款申请失败")
            }
        }
    }

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    companion object {
        @JvmStatic
        fun newInstance(orderId: Int?): RefundApplyDialog {
            val fragment = RefundApplyDialog()
            fragment.arguments = Bundle().apply { orderId?.let { putInt("orderId", it) } }
            return fragment
        }
    }
}
