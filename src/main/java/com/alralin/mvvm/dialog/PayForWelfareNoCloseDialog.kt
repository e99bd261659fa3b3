/*
 * Non-cancelable variant of the welfare purchase dialog, built on the same layout. The close icon
 * is hidden, user cancellation is turned off, and a back-home link is shown instead. Tapping the
 * animated button sends an unlock request. The observed unlock result records an activity, starts
 * the Alipay task and registers a success callback that toasts, invokes paySuccess and dismisses.
 * The back-home link only notifies the host, so closing the dialog without paying is left to the
 * caller.
 */
package com.alralin.mvvm.dialog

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

/**
 * description ：福利支付弹窗，点击背景和返回键无法取消，带返回首页按钮
 */
class PayForWelfareNoCloseDialog : BaseMvvmDialogFragment<MhxqViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_pay_for_welfare;
    }

    override fun initView(view: View) {
        Glide.with(mContext).asGif().load(R.drawable.btn_open_welfare).into(this.view!!.findViewById<ImageView>(R.id.iv_open))
        this.view!!.findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE
        this.view!!.findViewById<ImageView>(R.id.iv_close)?.let {
            it.setOnClickListener {
                dismiss()
            }
        }
        // setCancelable(false) stops back-key and outside-touch dismissal of the underlying
        // dialog. The isCancelable override below also reports false to anyone who asks.
        setCancelable(false)
        this.view!!.findViewById<ImageView>(R.id.iv_open)?.let {
            it.setOnClickListener {
                payUnlockPlay()
            }
        }

        // This link is made visible only in this variant; the layout is shared with
        // PayForWelfareDialog.
        this.view!!.findViewById<TextView>(R.id.tv_back_home)?.visibility = View.VISIBLE
        this.view!!.findViewById<TextView>(R.id.tv_back_home)?.let {
            it.setOnClickListener {
                // This only notifies the host. The dialog stays open unless the callback dismisses
                // it.
                onClickBackHome?.invoke()
            }
        }
        getCashInfoData()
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

    var onClickBackHome:(()->Unit)? = null

    //取消
    override fun isCancelable() = false

    //支付
    private fun payUnlockPlay() {
        var payForUnlockOrVipReq = PayForUnlockOrVipReq()
        payForUnlockOrVipReq.payType = 1
        // These are the same fixed values as in the closable variant, so both dialogs send
        // identical unlock requests.
        payForUnlockOrVipReq.type = 1
        mViewModel?.unlockPlay(payForUnlockOrVipReq)
    }

    override fun initObserver() {
        mViewModel?.let {
            it.getCashInfoResult.observe(this) {
                unlockPayMoney = it?.payingUserMoney
            }
            it.unlockPlayResult.observe(this) {
                mViewModel?.activityAdd(4)
                AlipayUtil.alipayPayTask(it, requireActivity())
                // This handler is registered on each unlock result and replaces the previous one.
                // dismissAllowingStateLoss still closes the dialog, because being non-cancelable
                // only blocks cancellation by the user.
                AlipayUtil.alipayPaySuccess = {
                    ToastUtils.normal("支付成功")
                    paySuccess?.invoke()
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): PayForWelfareNoCloseDialog {
            val args = Bundle()
            val fragment = PayForWelfareNoCloseDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
