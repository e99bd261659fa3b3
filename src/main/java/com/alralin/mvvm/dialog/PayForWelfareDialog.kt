/*
 * Dialog that offers a welfare purchase. On view creation it loads an animated open button,
 * strikes through the old price and requests cash info. Tapping the button sends an unlock request
 * through the view model. When the unlock result is observed, it records an activity, hands the
 * result to the Alipay helper, and registers a success callback that toasts, fires paySuccess and
 * dismisses. The host learns of outcomes only through the paySuccess and dialogClose lambdas.
 */
package com.alralin.mvvm.dialog

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.alipay.AlipayUtil
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel

class PayForWelfareDialog : BaseMvvmDialogFragment<MhxqViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_pay_for_welfare;
    }

    override fun initView(view: View) {
        // asGif makes Glide decode the drawable as an animated GIF, so the open button plays
        // instead of showing a still frame.
        Glide.with(mContext).asGif().load(R.drawable.btn_open_welfare).into(this.view!!.findViewById<ImageView>(R.id.iv_open))
        this.view!!.findViewById<ImageView>(R.id.iv_close)?.let {
            it.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
        this.view!!.findViewById<ImageView>(R.id.iv_open)?.let {
            it.setOnClickListener {
                payUnlockPlay()
            }
        }
        getCashInfoData()
        // setFlags replaces the paint's whole flag set with the strike-through flag alone.
        // Anti-aliasing is therefore switched back on in the next line.
        this.view!!.findViewById<TextView>(R.id.tv_old_price)?.paint?.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        this.view!!.findViewById<TextView>(R.id.tv_old_price)?.paint?.isAntiAlias = true

    }

    override fun initAction() {
    }

    override fun initData() {
    }

    /**
     * 获取现金信息
     */
    private fun getCashInfoData() {
        mViewModel?.getCashInfo()
    }
    private var unlockPayMoney: Double? = 0.0

    var paySuccess:(()->Unit)? = null

    //支付
    private fun payUnlockPlay() {
        var payForUnlockOrVipReq = PayForUnlockOrVipReq()
        // Both fields are fixed at 1, and no amount is set on the request.
        payForUnlockOrVipReq.payType = 1
        payForUnlockOrVipReq.type = 1
        mViewModel?.unlockPlay(payForUnlockOrVipReq)
    }

    //关闭回调
    var dialogClose:(()->Unit)? = null

    override fun initObserver() {
        mViewModel?.let {
            it.getCashInfoResult.observe(this) {
                unlockPayMoney = it?.payingUserMoney
            }
            it.unlockPlayResult.observe(this) {
                mViewModel?.activityAdd(4)
                AlipayUtil.alipayPayTask(it, requireActivity())
                // This is assigned after the pay task starts and again on every unlock result,
                // replacing whatever handler the helper held before.
                AlipayUtil.alipayPaySuccess = {
                  ToastUtils.normal("支付成功")
                  paySuccess?.invoke()
                  dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * This runs on every dismissal, whether from the close icon, after payment success, or by any
     * other route. As a result, dialogClose also fires right after paySuccess.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }

    companion object {

        @JvmStatic
        fun newInstance(): PayForWelfareDialog {
            val args = Bundle()
            val fragment = PayForWelfareDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
