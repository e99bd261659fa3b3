/*
 * Dialog that shows a playlet reward total and lets the user claim it. newInstance stores the
 * model in the arguments, and onCreate reads it back into playletInfo. initData renders the sum of
 * the balance and freeze amounts. The confirm button sends a request through the view model, and
 * the observer turns each result into a toast, the listener callback and dismissal.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.NewPlayletPerkConfirmReq
import com.alralin.mvvm.model.response.NewPreparePlayletInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

/**
 * @description: 提现金额
 */
class NewPlayletPerkMoneyDialog: BaseMvvmDialogFragment<MyViewModel>(){
    private var ivClose: ImageView? = null
    private var tvMoneyNum: TextView? = null
    private var tvMoneyDesc: TextView? = null
    private var btnConfirm: LinearLayout? = null
    private var playletInfo: NewPreparePlayletInfoModel? = null;

    // 领取确认 回调
    var onConfirmCheckListener: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(type: Int, item: NewPreparePlayletInfoModel?): NewPlayletPerkMoneyDialog {
            val dialog = NewPlayletPerkMoneyDialog()
            val args = Bundle()
            // The model is stored under the key that onCreate reads back.
            args.putSerializable("playletInfo", item)
            dialog.arguments = args
            return dialog
        }
    }


    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before the view is created, so playletInfo is filled before any view setup
        // reads it.
        arguments?.let {
            playletInfo = it.getSerializable("playletInfo") as NewPreparePlayletInfoModel?
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_playlet_perk_money
    }

    override fun initView(view: View) {
        initViewById(view);
    }

    private fun initViewById(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvMoneyNum = view.findViewById(R.id.tv_money_num)
        tvMoneyDesc = view.findViewById(R.id.tv_money_desc)
        btnConfirm = view.findViewById(R.id.layout_reward)
    }

    /**
     * 确认领取现金
     */
    private fun playletPerkConfirm(){
        var moneyReq = NewPlayletPerkConfirmReq().apply {
            // If playletInfo or its batchId is null, Kotlin's toString on a null value makes
            // batchId the text "null".
            batchId = playletInfo?.batchId.toString()
        }
        mViewModel?.newPlayletPerkConfirm(moneyReq)
    }

    override fun initData() {
        val formatNumber = DataUtils.formatNumber(playletInfo?.balanceMoney)
        val formatNumber2 = DataUtils.formatNumber(playletInfo?.freezeMoney)

        // The formatted strings are parsed back to doubles, with 0.0 for any value that does not
        // parse. For example, 12.3 and 0.7 give 13.0, which is formatted again for tvMoneyNum.
        val formatNumber3 = formatNumber.toDoubleOrNull() ?: 0.0

        val formatNumber4 = formatNumber2.toDoubleOrNull() ?: 0.0

        tvMoneyNum?.text = DataUtils.formatNumber(formatNumber3 + formatNumber4)

        // The description shows each formatted amount separately: the two parts the total was
        // summed from.
        tvMoneyDesc?.text = "可提现"+formatNumber+"元和在途" + formatNumber2 + "元"
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            // Taps that DoubleCLickUtils reports as fast repeats are dropped, here and on the
            // confirm button.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            dismissAllowingStateLoss()
        }

        btnConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            playletPerkConfirm()
        }
    }

    override fun initObserver() {

        // Observed with the dialog as lifecycle owner. Every emission, whatever its value, shows
        // the success toast, calls onConfirmCheckListener and dismisses.
        mViewModel?.newPlayletPerkConfirmResult?.observe(this){
                    ToastUtils.normal("领取成功")
                    onConfirmCheckListener?.invoke()
                    dismissAllowingStateLoss()
        }

    }

}
