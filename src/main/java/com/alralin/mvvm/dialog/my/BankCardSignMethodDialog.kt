/*
 * Shows a bottom sheet listing the ways to sign a bound bank card, and starts the signing. The
 * card model arrives as a Serializable argument and is read in initView before the list is built.
 * The list holds one entry whose signed state comes from the card's bfState. Tapping the unsigned
 * entry sends a signing request. When that result arrives, the sheet opens BankCardSignCodeDialog
 * with the card's phone number and id, then dismisses itself. The close icon and the cancel text
 * both dismiss the sheet.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.BankCardSignAdapter
import com.alralin.mvvm.model.request.BankCardSignBfReq
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.BindBankCardSignMethodBean
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel

class BankCardSignMethodDialog : BaseMvvmBottomSheetDialog<WithdrawViewModel>() {
    private var bankCardInfo: BindBankCardInfoModel? = null


    private var ivClose: ImageView? = null
    private var rvData: RecyclerView? = null
    private var dataAdapter: BankCardSignAdapter? = null
    private var layoutBankAdd: LinearLayout? = null
    private var tvCancel: TextView? = null
    // 选择签约
    var onSelectSignMethod: ((BindBankCardSignMethodBean)-> Unit)? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_bank_card_sign_method
    }

    override fun initView(view: View) {
        // This must run before initRecycle, because showTestData reads bfState; a missing argument
        // gives null, and the sheet then shows the unsigned entry.
        bankCardInfo = arguments?.getSerializable("bankCardInfo") as BindBankCardInfoModel?
        setLayoutBgTransparent()
        initDataView(view)
        initRecycle()
    }


    private fun initDataView(mRootView: View) {
        ivClose = mRootView.findViewById(R.id.iv_title_right)
        rvData = mRootView.findViewById(R.id.rv_data)
        layoutBankAdd = mRootView.findViewById(R.id.layout_bank_add)
        // The cancel id comes from another module's R class; if the layout lacks it, tvCancel
        // stays null and gets no handler.
        tvCancel = mRootView.findViewById(com.tb.mob.R.id.tv_cancel)
    }


    /**
     * 申请签约
     */
    private fun bankCardSingBfApply() {
        mViewModel?.payBankCardSignBfApply(
            BankCardSignBfReq().apply {
                // Sends a null id when no card model was passed in.
                this.id = bankCardInfo?.id
            }
        )
    }
    private fun initRecycle() {
        dataAdapter = BankCardSignAdapter(null)
        val llm = LinearLayoutManager(mContext)
        rvData?.layoutManager = llm
        // The local val shadows the property and gives the click lambda a stable reference that it
        // can use without further null checks.
        val dataAdapter = dataAdapter
        rvData?.adapter = dataAdapter
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            // bean is nullable, so a failed lookup makes the check below false and the tap does
            // nothing.
            val bean = dataAdapter.data.safeGet(position)
            // Only an unsigned entry of method type 2 starts a request; for example, with bfState
            // 1 the entry is (…, 2, true), so tapping it sends nothing.
            if (bean?.signMethodType == 2 && bean.isSign == false) {
                // 宝付签约申请
                bankCardSingBfApply()
            }
        }
        // Called after the adapter is attached, so setList goes straight to the visible list.
        showTestData()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            this@BankCardSignMethodDialog.dismissAllowingStateLoss()
        }
        tvCancel?.setOnClickListener {
            this@BankCardSignMethodDialog.dismissAllowingStateLoss()
        }
    }


    override fun initData() {

    }

    /**
     * 显示宝付签约验证码dialog
     */
    private fun showPayBankCodeDialog() {
        // showNow commits synchronously on the parent manager, so the code dialog is added to the
        // host rather than to this sheet, which is dismissed right afterwards.
        BankCardSignCodeDialog.newInstance(bankCardInfo?.phone, bankCardInfo?.id)
            .showNow(getParentFragmentManager(), "")
    }

    override fun initObserver() {
        mViewModel?.bankCardSingBfApplyResult?.observe(this) {
            // The code dialog is shown first and this sheet is dismissed after it, while the sheet
            // is still attached to its parent manager.
            showPayBankCodeDialog()
            this@BankCardSignMethodDialog.dismissAllowingStateLoss()
        }
    }

    private fun showTestData() {
        val list = mutableListOf<BindBankCardSignMethodBean>()
        // Only bfState 1 counts as signed; any other value, including a null card, gives the
        // unsigned entry with isSign false.
        if (bankCardInfo?.bfState == 1) {
            list.add(BindBankCardSignMethodBean("宝付-已签约", 2, true))
        } else {
            list.add(BindBankCardSignMethodBean("签约宝付支付", 2, false))
        }
        dataAdapter?.setList(list)
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    companion object {
        @JvmStatic
        fun newInstance(bankCardInfo: BindBankCardInfoModel?) =
            BankCardSignMethodDialog().apply {
                arguments = Bundle().apply {
                    // This key must match the getSerializable call in initView.
                    putSerializable("bankCardInfo", bankCardInfo)
                }
            }
    }
}
