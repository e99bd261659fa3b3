/*
 * A compound view that inflates its layout and hosts a RecyclerView backed by PayMethodAdapter.
 * Callers feed it values as strings, and it pushes display text into the adapter. Coin balance
 * text is pushed as soon as it is set. Balance text is pushed only once commission, balance and
 * amount are all non-empty. setStyleType supplies the pay-type list and forwards the adapter's
 * selection to onCheckPayMethodListener.
 */
package com.alralin.mvvm.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.util.DataUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.PayMethodAdapter
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.PayTypeInfoModel
import java.math.BigDecimal
import java.math.RoundingMode

class NewTycoonPayMethodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var mCommission = ""
    private var mBalance = ""
    private var mCoinBalance = ""
    private var mAmount = ""
    private var rootView: View? = null
    private var rvPayMethod: RecyclerView? = null
    private var payMethodAdapter: PayMethodAdapter? = null
    /**
     * Receives the selected pay type. setStyleType's callback always passes null as the card
     * model.
     */
    var onCheckPayMethodListener: ((Int, BindBankCardInfoModel?) -> Unit)? = null



    init {
        // The layout is inflated with attachToRoot set to false and then added explicitly with
        // addView.
        rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_new_tycoon_pay_method_view,
            this, false
        )
        addView(rootView)
        // initView runs initAdapter, so the adapter exists before any setter can push text into
        // it.
        initView(rootView)
    }

    private fun initView(rootView: View?) {
        rvPayMethod = rootView?.findViewById(R.id.rv_pay_method)
        initAdapter()

    }

    fun setServiceCharge(commission: String) {
        mCommission = commission;
        setBalanceInfo()
    }

    fun setBalance(balance: String) {
        mBalance = balance;
        setBalanceInfo()
    }

    fun setCoinBalance(coin: String) {
        mCoinBalance = coin;
        // Coin text does not depend on commission, balance or amount, so it is sent right away.
        payMethodAdapter?.setCoin("金币（可用 : ${DataUtils.formatNumber(mCoinBalance)}枚）")
    }

    fun setAmount(amount: String) {
        this.mAmount = amount
        setBalanceInfo()
    }

    /**
     * Runs only after commission, balance and amount are non-empty; until then, calls from any setter
     * do nothing.
     */
    private fun setBalanceInfo() {
        if (mCommission.isNotEmpty() && mBalance.isNotEmpty() && mAmount.isNotEmpty()) {


            val t1 = mAmount.toDouble() * mCommission.toDouble() / 100
            val calCommission = BigDecimal(t1).setScale(2, RoundingMode.HALF_EVEN).toDouble()


            if (mCommission.toDouble() != 0.0) {

                if (mAmount.toDouble() != 0.0) {

                } else {
                }
            } else {
            }
            // The balance string is shown as given, not passed through DataUtils.formatNumber like
            // the coin balance.
            payMethodAdapter?.setBalanceInfo("余额（可用 : ${mBalance}元）")
        }
    }


    fun setStyleType(typeList: MutableList<PayTypeInfoModel>?) {
        payMethodAdapter?.setList(typeList)
        // Each call replaces the previous adapter callback. A null selection from the adapter is
        // forwarded as 1.
        payMethodAdapter?.onCheckPayListener = { integer ->
            onCheckPayMethodListener?.invoke(integer?:1, null)
        }
    }

    //初始化适配器
    private fun initAdapter() {
        // The adapter starts with no data, and its list arrives through setStyleType.
        payMethodAdapter = PayMethodAdapter(null)
        rvPayMethod?.adapter = payMethodAdapter
        rvPayMethod?.layoutManager = LinearLayoutManager(context)
    }
}
