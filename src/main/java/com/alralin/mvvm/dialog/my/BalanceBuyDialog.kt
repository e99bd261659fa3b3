/*
 * Shows a bottom sheet that confirms exchanging balance for coins. newInstance stores a
 * BalanceBuyMode under the "buy" key, initData reads it back to fill the amount, fee and payment
 * labels, and the confirm button opens a notice dialog. Only that dialog's right button dismisses
 * this sheet and calls the listener set through setOnPaySuccessListener. The views are bound in
 * initView, and until then the ?. calls on them do nothing.
 */
package com.alralin.mvvm.dialog.my

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.math.BigDecimal
import java.math.RoundingMode

import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.BalanceBuyMode
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class BalanceBuyDialog : BaseMvvmBottomSheetDialog<MyViewModel>() {

    private var tvAmount: TextView? = null  // 充值余额

    private var tvPayMoney: TextView? = null  // 充值金额

    private var tvFeeDesc: TextView? = null // 手续费描述

    private var tvConfirm: TextView? = null

    private var tvFree: TextView? = null // 手续费

    private  var mBuyMode: BalanceBuyMode? = null

    private var mListener: OnPaySuccessListener? = null

    override fun initView(view: View) {
       setLayoutBgTransparent()
        initDataView(view)
    }

    override fun initAction() {
        // A click that DoubleCLickUtils.isFastDoubleClick flags is dropped, so repeated taps do
        // not stack notice dialogs.
        tvConfirm?.setOnClickListener { v ->
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            showNoticeDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        mBuyMode = arguments?.getSerializable("buy") as BalanceBuyMode?

        mBuyMode?.let {buy ->
            tvAmount?.setText(buy.buyName)

            // Fee and payment labels are filled only when both price and commission are non-empty;
            // otherwise they keep the layout's defaults.
            if (!buy.price.isNullOrEmpty() && !buy.commission.isNullOrEmpty()) {
                val price= buy.price
                val tax = buy.commission
                // The fee is price times commission percent, rounded half-up to two decimals, with
                // trailing zeros stripped. For example, "9.99" and "3" give 0.2997, then 0.30,
                // then "0.3". Text that is not numeric throws NumberFormatException.
                val fee = BigDecimal(price!!.trim()).multiply(BigDecimal(tax!!.trim())).divide(BigDecimal(100)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
                tvFree?.setText("¥${fee}元")
                tvFeeDesc?.setText("使用余额兑换金币，平台收取"+tax+"%手续费")
                tvPayMoney?.setText("¥"+ buy.price!!.toDouble()+"元")
            }
        }

    }


    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun initDataView(mRootView: View) {
        tvAmount = mRootView.findViewById(R.id.tv_amount)
        tvPayMoney = mRootView.findViewById(R.id.tv_pay_money)
        tvFeeDesc = mRootView.findViewById(R.id.tv_free_desc)
        tvConfirm = mRootView.findViewById(R.id.tv_confirm)
        tvFree = mRootView.findViewById(R.id.tv_free)
    }

    override fun getLayoutId(): Int {
       return R.layout.dialog_balance_buy
    }

    override fun initObserver() {
    }

    fun setOnPaySuccessListener(listener: OnPaySuccessListener) {
        mListener = listener
    }
    interface OnPaySuccessListener {
        fun toPay()
    }

    private fun showNoticeDialog(){
        val noticeDialog = CommonNoticeDialog.newInstance()
        noticeDialog.setContent("余额兑换金币后不可退回")
        noticeDialog.setTitleVisible(true)
        noticeDialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        noticeDialog.showNow(parentFragmentManager,"")
        noticeDialog.setOnClickRightBtn {
            // With no listener registered, confirming only closes the sheet.
            dismissAllowingStateLoss()
            mListener?.toPay()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance( buyMode: BalanceBuyMode?): BalanceBuyDialog {
            val dialog = BalanceBuyDialog()
            val bundle = Bundle()
            // The key must match the one read in initData. A null mode leaves every label unset.
            bundle.putSerializable("buy", buyMode)
            dialog.arguments = bundle
            return dialog
        }
    }



}
