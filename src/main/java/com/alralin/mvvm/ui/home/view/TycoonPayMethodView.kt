/*
 * Shows a pay-method picker made of an Alipay row, a WeChat row, a third-party row, a balance row
 * and a bank-card list, and reports the chosen method as an integer code through
 * onCheckPayMethodListener. Each row click stores its code in checkType (1, 6, 4 or 5), calls
 * reSetCheck to grey every row, clears the card selection, then highlights itself in the colours
 * of the current styleType. Card clicks store 3, but the last card position opens the bind-card
 * screen instead. setStyleType switches the colour scheme and the visible rows, setBankCardList
 * fills the cards, and the three string setters feed the balance and fee labels.
 */
package com.alralin.mvvm.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.home.BankCardAdapter
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.ui.my.activity.PayBindBankCardActivity

class TycoonPayMethodView : LinearLayout {
    /**
     * Backs rvBankCard; its data ends with the placeholder model that setBankCardList appends.
     */
    private var bankCardAdapter: BankCardAdapter? = null
    private var rvBankCard: RecyclerView? = null
    private var layoutAlipay: LinearLayout? = null
    private var ivCheckAlipay: ImageView? = null
    private var layoutPayWx: LinearLayout? = null
    private var ivCheckWx: ImageView? = null
    private var layoutPayThird: LinearLayout? = null
    private var ivCheckThird: ImageView? = null
    private var layoutBalance: LinearLayout? = null
    private var ivBalanceCheck: ImageView? = null
    private var tvBalance: TextView? = null
    private var tvBalanceCommission: TextView? = null

    /**
     * Card index checked when a list arrives while a card is the selected method; nothing
     * reassigns it, so it stays 0.
     */
    private var defaultPosition: Int = 0
    /**
     * Colour scheme: 1 and 2 have their own drawables, and any other value leaves clicked rows in
     * the reset look.
     */
    private var styleType = 1
    /**
     * Code of the selected method passed to the listener: 1 Alipay, 3 bank card, 4 third-party, 5
     * balance, 6 WeChat.
     */
    private var checkType = 1
    private var mCommission = ""
    private var mBalance = ""
    private var mAmount = ""

    private var rootView: View? = null

    /**
     * Receives the method code and, for card selections and setBankCardList, a card model; row
     * clicks and setStyleType pass null.
     */
    var onCheckPayMethodListener: ((checkType: Int, item: BindBankCardInfoModel?) -> Unit)? = null
    /**
     * Both shorter constructors chain to the three-argument one, so inflation and listener wiring
     * run once per instance.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) :this(context, attrs, 0){

    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflated with attachToRoot false and then added explicitly, so rootView is the layout's
        // own root rather than this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_tycoon_pay_method_view, this, false)
        addView(rootView)
        // initView must run before the other two, since they use the views it looks up; a missing
        // id leaves a null field whose calls are skipped by ?.
        initView(rootView)
        initRecycleBankCard()
        initViewListener()
    }

    private fun initView(rootView: View?) {
        rvBankCard = rootView?.findViewById(R.id.rv_bank_card)

        layoutAlipay = rootView?.findViewById(R.id.layout_alipay)
        ivCheckAlipay = rootView?.findViewById(R.id.iv_check_alipay)

        layoutPayWx = rootView?.findViewById(R.id.layout_pay_wx)
        ivCheckWx = rootView?.findViewById(R.id.iv_check_wx)


        layoutPayThird = rootView?.findViewById(R.id.layout_third)
        ivCheckThird = rootView?.findViewById(R.id.iv_check_third)

        layoutBalance = rootView?.findViewById(R.id.ll_balance)
        ivBalanceCheck = rootView?.findViewById(R.id.iv_balance_check)
        tvBalance = rootView?.findViewById(R.id.tv_balance)
        tvBalanceCommission = rootView?.findViewById(R.id.tv_balance_commission)
    }

    private fun initRecycleBankCard() {
        val layoutManager = LinearLayoutManager(context)
        bankCardAdapter = BankCardAdapter(null)
        rvBankCard?.layoutManager = layoutManager
        rvBankCard?.adapter = bankCardAdapter
        // The last index is the placeholder footer: with two cards plus the footer (size 3),
        // position 2 opens PayBindBankCardActivity and leaves the selection unchanged, while
        // positions 0 and 1 select a card.
        bankCardAdapter?.setOnItemClickListener { adapter, _, position ->
            if (position == (bankCardAdapter?.data?.size ?: 0) - 1) {
                PayBindBankCardActivity.start(context)
            } else {
                checkType = 3
                // Clearing the rows first keeps the card as the only marked choice.
                reSetCheck()
                val item = bankCardAdapter?.data?.safeGet(position)
                bankCardAdapter?.setCheckedPosition(position, styleType)
                onCheckPayMethodListener?.invoke(checkType, item)
            }
        }
    }

    /**
     * Mutates the caller's list by appending an empty model as the footer; a null list is passed
     * through, so no footer is added.
     */
    fun setBankCardList(list: MutableList<BindBankCardInfoModel>?) {
        //增加一个尾部，跳转绑定银行卡
        list?.add(BindBankCardInfoModel())
        bankCardAdapter?.setList(list)
        // The reported item is always index 0, which for an empty list is the footer placeholder
        // itself, and the listener fires with the current checkType even when no card is selected.
        val bindBankCardInfoModel = bankCardAdapter?.data?.safeGet(0)
        // Restores the card highlight on defaultPosition only when a card was the chosen method.
        if (checkType == 3) {
            bankCardAdapter?.setCheckedPosition(defaultPosition, styleType)
        }

        onCheckPayMethodListener?.invoke(checkType, bindBankCardInfoModel)
    }

    fun setServiceCharge(commission: String) {
        mCommission = commission
        setBalanceInfo()
    }

    fun setBalance(balance: String) {
        mBalance = balance
        setBalanceInfo()
    }

    fun setAmount(amount: String) {
        mAmount = amount
        setBalanceInfo()
    }

    private fun setBalanceInfo() {
        // The label is only filled once commission, balance and amount are known, so setters may be
        // called in any order.
        if (mCommission.isNotEmpty() && mBalance.isNotEmpty() && mAmount.isNotEmpty()) {
            val commission = (mAmount.toDouble() * mCommission.toDouble()) / 100
            // A zero rate or zero amount prints the fixed ¥0.0 instead of the computed value.
            if (mCommission.toDouble() == 0.0 || mAmount.toDouble() == 0.0) {
                tvBalanceCommission?.text = "*注：余额兑换需加收${mCommission}%手续费(¥0.0)"
            } else {
                tvBalanceCommission?.text = "*注：余额兑换需加收${mCommission}%手续费(¥$commission)"
            }
            tvBalance?.text = "余额支付(可用余额：￥$mBalance)"
        }
    }

    fun setStyleType(type: Int) {
        styleType = type
        // Position -1 clears the card selection, so switching style drops any chosen card.
        bankCardAdapter?.setCheckedPosition(-1, type)
        // Type 1 hides the Alipay and balance rows and preselects method 6, the WeChat row it
        // shows; type 2 preselects method 6 and shows them. Any other type leaves checkType
        // unchanged but still notifies.
        when (type) {
            1 -> {
                checkType = 6
                layoutAlipay?.setBackgroundResource(R.drawable.shape_c0fa50_20p_ffffff_12dp)
                ivCheckAlipay?.setImageResource(R.drawable.ic_qmyl_pay_check)

                layoutBalance?.setBackgroundResource(R.drawable.shape_c0fa50_20p_ffffff_12dp)
                ivBalanceCheck?.setBackgroundResource(R.drawable.ic_qmyl_pay_check)

                layoutAlipay?.visibility = GONE
                layoutPayWx?.setBackgroundResource(R.drawable.shape_c0fa50_20p_ffffff_12dp)
                ivCheckWx?.setImageResource(R.drawable.ic_qmyl_pay_check)
                layoutPayWx?.visibility = VISIBLE
                layoutBalance?.visibility = GONE
            }
            2 -> {
                checkType =6
                layoutAlipay?.setBackgroundResource(R.drawable.shape_c760cc_20p_ffffff_12dp)
                ivCheckAlipay?.setImageResource(R.drawable.ic_qmyl_pay_uncheck)
                layoutAlipay?.visibility = VISIBLE

                layoutPayWx?.setBackgroundResource(R.drawable.shape_c760cc_20p_ffffff_12dp)
                ivCheckWx?.setImageResource(R.drawable.ic_qmyl_pay_check_vip)
                layoutPayWx?.visibility = VISIBLE

                layoutBalance?.visibility = VISIBLE
            }
        }
        // Notifies with a null item even when this call left checkType unchanged.
        onCheckPayMethodListener?.invoke(checkType, null)
    }

    private fun initViewListener() {
        // Every row handler follows the same order: set the code, reset all rows, clear the cards,
        // highlight itself, notify; highlighting after reSetCheck keeps it from being overwritten.
        layoutAlipay?.setOnClickListener {
            checkType = 1
            reSetCheck()
            bankCardAdapter?.setCheckedPosition(-1, styleType)
            if (styleType == 1) {
                layoutAlipay?.setBackgroundResource(R.drawable.shape_c0fa50_20p_ffffff_12dp)
                ivCheckAlipay?.setImageResource(R.drawable.ic_qmyl_pay_check)
            } else if (styleType == 2) {
                layoutAlipay?.setBackgroundResource(R.drawable.shape_c760cc_20p_ffffff_12dp)
                ivCheckAlipay?.setImageResource(R.drawable.ic_qmyl_pay_check_vip)
            }

            onCheckPayMethodListener?.invoke(checkType, null)
        }

        layoutPayWx?.setOnClickListener {
            checkType = 6
            reSetCheck()
            bankCardAdapter?.setCheckedPosition(-1, styleType)
            if (styleType == 1) {
                layoutPayWx?.setBackgroundResource(R.drawable.shape_c0fa50_20p_ffffff_12dp)
                ivCheckWx?.setImageResource(R.drawable.ic_qmyl_pay_check)
            } else if (styleType == 2) {
                layoutPayWx?.setBackgroundResource(R.drawable.shape_c760cc_20p_ffffff_12dp)
                ivCheckWx?.setImageResource(R.drawable.ic_qmyl_pay_check_vip)
            }

            onCheckPayMethodListener?.invoke(checkType, null)
        }

        layoutPayThird?.setOnClickListener {
            checkType = 4
            reSetCheck()
            bankCardAdapter?.setCheckedPosition(-1, styleType)
            if (styleType == 1) {
                layoutPayThird?.setBackgroundResource(R.drawable.shape_c0fa50_20p_ffffff_12dp)
                ivCheckThird?.setImageResource(R.drawable.ic_qmyl_pay_check)
            } else if (styleType == 2) {
                layoutPayThird?.setBackgroundResource(R.drawable.shape_c760cc_20p_ffffff_12dp)
                ivCheckThird?.setImageResource(R.drawable.ic_qmyl_pay_check_vip)
            }

            onCheckPayMethodListener?.invoke(checkType, null)
        }

        layoutBalance?.setOnClickListener {
            checkType = 5
            reSetCheck()
            bankCardAdapter?.setCheckedPosition(-1, styleType)
            if (styleType == 1) {
                layoutBalance?.setBackgroundResource(R.drawable.shape_c0fa50_20p_ffffff_12dp)
                ivBalanceCheck?.setImageResource(R.drawable.ic_qmyl_pay_check)
            } else if (styleType == 2) {
                layoutBalance?.setBackgroundResource(R.drawable.shape_c760cc_20p_ffffff_12dp)
                ivBalanceCheck?.setImageResource(R.drawable.ic_qmyl_pay_check_vip)
            }

            onCheckPayMethodListener?.invoke(checkType, null)
        }
    }

    /**
     * Puts all four rows in the neutral look; it leaves the card list alone, so callers clear or
     * set the card check separately.
     */
    private fun reSetCheck() {
        layoutAlipay?.setBackgroundResource(R.drawable.shape_20p_ffffff_ffffff_12dp)
        ivCheckAlipay?.setImageResource(R.drawable.ic_qmyl_pay_uncheck)

        layoutPayWx?.setBackgroundResource(R.drawable.shape_20p_ffffff_ffffff_12dp)
        ivCheckWx?.setImageResource(R.drawable.ic_qmyl_pay_uncheck)

        layoutPayThird?.setBackgroundResource(R.drawable.shape_20p_ffffff_ffffff_12dp)
        ivCheckThird?.setImageResource(R.drawable.ic_qmyl_pay_uncheck)

        layoutBalance?.setBackgroundResource(R.drawable.shape_20p_ffffff_ffffff_12dp)
        ivBalanceCheck?.setImageResource(R.drawable.ic_qmyl_pay_uncheck)

    }
}
