/*
 * A bottom-sheet dialog lets the user list a quantity of debris for sale at a unit price, for a
 * number of days, and submits the order through HomeViewModel. The wallet and rate models arrive
 * as fragment arguments and are read back in onCreate. Stepper clicks and edits to the price field
 * all lead to setContent, which recomputes the total and the listing fee and refreshes the labels.
 * Confirming needs a login and a unit price of at least 100, then shows a notice dialog whose
 * right button sends the request. A non-null result notifies the caller, opens recharge or shows a
 * toast, and then closes the dialog.
 */
package com.alralin.mvvm.dialog.order

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.request.DebrisSellInfoReq
import com.alralin.mvvm.model.response.MyWalletInfoModel
import com.alralin.mvvm.model.response.SellRateModel
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import java.math.BigDecimal
import java.math.RoundingMode

class NewCroSellDebrisDialog : BaseMvvmBottomSheetDialog<HomeViewModel>() {

    /**
     * Supplies saleRate for the fee and successRate for the second description; when it is null
     * the fee works out to zero.
     */
    private var sellRateModel: SellRateModel? = null
    /**
     * setContent reads unSaleCrocodileDebris from this model as the quantity cap; when the model
     * is null the cap is 1 and the label shows 0.
     */
    private var myWalletInfoModel: MyWalletInfoModel? = null
    private var lin_add: LinearLayout? = null
    private var lin_add_day: LinearLayout? = null
    private var lin_sub: LinearLayout? = null
    private var lin_sub_day: LinearLayout? = null
    private var tv_num: TextView? = null
    private var tv_confirm: TextView? = null
    private var ed_gold_count_price: AppCompatEditText? = null
    private var tv_gold_name: TextView? = null
    private var tv_content: TextView? = null
    private var tv_content_sale: TextView? = null
    private var tv_num_day: TextView? = null
    private var tv_sell_desc_1: TextView? = null
    private var tv_sell_desc_2: TextView? = null

    /**
     * Views must be bound before setContent writes to them; calling setContent here shows the
     * starting quantity, days and price before any input.
     */
    override fun initView(view: View) {
        setLayoutBgTransparent()
        initViewById(view)
        setContent()
    }

    private fun initViewById(view: View) {
        tv_num = view.findViewById(R.id.tv_num)
        tv_num_day = view.findViewById(R.id.tv_num_day)
        tv_content = view.findViewById(R.id.tv_content)
        tv_gold_name = view.findViewById(R.id.tv_gold_name)
        // The editable price field is bound through the id tv_gold_count_price.
        ed_gold_count_price = view.findViewById(R.id.tv_gold_count_price)
        tv_confirm = view.findViewById(R.id.tv_confirm)
        lin_add = view.findViewById(R.id.lin_add)
        lin_add_day = view.findViewById(R.id.lin_add_day)
        lin_sub = view.findViewById(R.id.lin_sub)
        lin_sub_day = view.findViewById(R.id.lin_sub_day)
        tv_content_sale = view.findViewById(R.id.tv_content_sale)
        tv_sell_desc_1 = view.findViewById(R.id.tv_sell_desc_1)
        tv_sell_desc_2 = view.findViewById(R.id.tv_sell_desc_2)
    }

    override fun initAction() {
        lin_add?.setOnClickListener {
            // A click that DoubleCLickUtils reports as a repeat within the 200 interval is
            // dropped, so one rapid tap cannot step twice.
            if (DoubleCLickUtils.isFastDoubleClick(it, 200)) return@setOnClickListener
            add()
        }
        lin_sub?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 200)) return@setOnClickListener
            sub()
        }
        lin_add_day?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 200)) return@setOnClickListener
            addDay()
        }
        lin_sub_day?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 200)) return@setOnClickListener
            subDay()
        }
        tv_confirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // A logged-out user gets a LoginEvent(false) on the Bus, and no notice dialog or order
            // follows.
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            // oneMbNum holds the value from the last setContent, so an empty price field (which
            // gives 1) always fails this check.
            if (oneMbNum >= 100) {
                showTips()
            } else {
                ToastUtils.normal("单价不能低于100金币")
            }
        }

        // Every edit to the price recomputes totals; setContent never writes back to this field,
        // so the watcher does not retrigger itself.
        ed_gold_count_price?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                setContent()
            }
        })
    }

    private fun showTips() {
        val commonNoticeDialog = CommonNoticeDialog.newInstance()
        commonNoticeDialog.setContent("支付手续费并确定挂单出售，取消出售手续费金币不可退还!")
        commonNoticeDialog.setTitleVisible(true)
        commonNoticeDialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        commonNoticeDialog.showNow(parentFragmentManager, "")
        // Only the right button of the notice leads to sellDebris; this listener is attached after
        // showNow.
        commonNoticeDialog.setOnClickRightBtn {
            sellDebris()
        }
    }

    /**
     * The request carries whatever setContent last computed for days, unit price and quantity,
     * with type fixed at 2.
     */
    private fun sellDebris() {
        val req = DebrisSellInfoReq()
        req.sellDay = currentNumDay
        req.unitPrice = oneMbNum
        req.num = currentNum
        req.type = 2
        mViewModel?.orderDebrisSell(req)
    }

    /**
     * Together with the check in subDay, this keeps currentNumDay within 1 to 3.
     */
    private var maxNumDay = 3L
    private fun addDay() {
        if (currentNumDay >= maxNumDay) {
            ToastUtils.normal("最多上架${maxNumDay}天")
            return
        }
        ++currentNumDay
        setContent()
    }

    private fun subDay() {
        if (currentNumDay <= 1) {
            // Reached only when currentNumDay is 1, so the toast always shows 1.
            ToastUtils.normal("最少上架${currentNumDay}天")
            return
        }
        --currentNumDay
        setContent()
    }

    /**
     * setContent overwrites this starting 10 with the wallet's unsold count, and initView already
     * calls it once.
     */
    private var maxBuyNum = 10
    private fun add() {
        // For example, with 4 unsold in the wallet, the quantity stops at 4 and a further tap only
        // shows the toast.
        if (currentNum >= maxBuyNum) {
            ToastUtils.normal("最多出售${maxBuyNum}份")
            return
        }
        ++currentNum
        setContent()
    }

    private fun sub() {
        if (currentNum <= 1) {
            ToastUtils.normal("最少出售${currentNum}份")
            return
        }
        --currentNum
        setContent()
    }

    private var currentNum = 1
    private var oneMbNum: Long = 1
    private var totalMbNum: Long = 0
    private var saleMbNum: Long = 0
    private var currentNumDay = 1
    private fun setContent() {
        // The cap is re-read from the wallet on every call, so changes made elsewhere to maxBuyNum
        // do not last past the next call.
        maxBuyNum = myWalletInfoModel?.unSaleCrocodileDebris ?: 1
        tv_gold_name?.text = "${myWalletInfoModel?.unSaleCrocodileDebris ?: 0}枚"
        tv_num?.text = currentNum.toString()
        tv_num_day?.text = currentNumDay.toString()
        val gold: String? = ed_gold_count_price?.text?.toString()?.trim()
        // An emptied field resets oneMbNum to its starting value of 1.
        // Non-digit or overlong input makes toLong throw NumberFormatException.
        oneMbNum = if (!TextUtils.isEmpty(gold)) gold?.toLong() ?: 0L else 1L
        // Worked example: a price of 150 and a quantity of 2 give a total of 300; with 3 days and
        // a saleRate of 0.05 the fee is 45.
        totalMbNum = oneMbNum * currentNum
        // Listing fee: total price * days * sale rate
        saleMbNum = roundToLong((totalMbNum.toDouble() * currentNumDay) * (sellRateModel?.saleRate ?: 0.0))
        tv_content?.text = "总计金币 : ${totalMbNum}金币"
        tv_content_sale?.text = "委托消耗 : ${saleMbNum}金币"

        // Rates are stored as fractions and shown as percentages: a saleRate of 0.125 prints as
        // 12.5.
        tv_sell_desc_1?.text = "1. 挂单委托交易，平台托管费：挂单金额*天数*${sellRateModel?.saleRate?.times(100)}%。"
        tv_sell_desc_2?.text = "2. 成功扣除${sellRateModel?.successRate?.times(100)}%金币手续费，交易不成功不收取。"
    }

    private fun roundToLong(value: Double): Long {
        // BigDecimal(double) takes the exact binary value of the double, and HALF_UP then rounds
        // halves away from zero: 12.5 becomes 13.
        val decimalValue = BigDecimal(value)
        val roundedLong = decimalValue.setScale(0, RoundingMode.HALF_UP)
        return roundedLong.toLong()
    }

    override fun initObserver() {
        // The observer is tied to this dialog's lifecycle, so results stop arriving once it is
        // destroyed.
        mViewModel?.orderDebrisSellResult?.observe(this) {
            it?.let { str ->
                str.let {
                    // Success is recognised only by the substring success_code. The listed
                    // quantity is then taken off maxBuyNum before the caller is notified.
                    if (str.contains("success_code")) {
                        maxBuyNum -= currentNum
                        onSellSuccessListener?.invoke()
                    } else if (str.contains("余额不足")) {
                        ToastUtils.normal(str)
                        RechargeCoinActivity.start(mContext)
                    } else {
                        ToastUtils.normal(it)
                    }
                }
                // Every non-null result closes the dialog; dismissAllowingStateLoss also works
                // after the host has saved its state.
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Set by the caller and invoked only on a success result; when it is null, nothing runs.
     */
    var onSellSuccessListener: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(myWalletInfoModel: MyWalletInfoModel?, sellRateModel: SellRateModel?): NewCroSellDebrisDialog =
            NewCroSellDebrisDialog().apply {
                // Both models travel as Serializable under keys that onCreate must read back with
                // the same names.
                arguments = Bundle().apply {
                    putSerializable("sellRateModel", sellRateModel)
                    putSerializable("myWalletInfoModel", myWalletInfoModel)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Because the models come from the arguments, they are restored when the fragment is
            // recreated, before initView runs setContent.
            sellRateModel = it.getSerializable("sellRateModel") as SellRateModel?
            myWalletInfoModel = it.getSerializable("myWalletInfoModel") as MyWalletInfoModel?
        }
    }

    override fun getHeight(): Int {
        // The sheet sizes to its content instead of using a fixed height.
        return WRAP_CONTENT
    }

    override fun getLayoutId(): Int = R.layout.dialog_new_crocodile_sell_debris

    override fun initData() {

    }

}
