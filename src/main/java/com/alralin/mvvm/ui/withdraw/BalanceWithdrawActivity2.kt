/*
 * Runs a balance withdrawal screen backed by WithdrawViewModel. Each onResume asks the view model
 * for the withdrawable balance, the user's bound Alipay account and the service charge rate.
 * Observers registered in initObserver copy those results into fields and text views. The amount
 * field's watcher enables the confirm button only while text is present and an account is known.
 * The confirm handler re-checks the account, a non-empty amount and a parseable number before
 * applyWithdraw builds a BalanceWithdrawReq from the shared fields. A successful withdrawal
 * replaces the stored balance and refreshes the amount hint.
 */
package com.alralin.mvvm.ui.withdraw

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.dialog.my.WithdrawMethodDialog
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.model.response.WithdrawResultModel
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel

class BalanceWithdrawActivity2 : BaseMvvmActivity<WithdrawViewModel>() {

    /**
     * Sent as request.cashType; the confirm handler sets it to 1 just before each request, and the
     * dialog callbacks set it to 1 or 2.
     */
    private var cashType = 0
    /**
     * Filled by the user-info observer; null or empty means no account is bound, which keeps the
     * confirm button disabled and makes the confirm handler stop.
     */
    private var alipayAccount: String? = null
    private var alipayName: String? = null
    /**
     * Kept as the raw string from the server, so "withdraw all" copies it into the amount field
     * unchanged.
     */
    private var balance: String? = ""
    /**
     * Read from the edit text only inside the confirm handler, so applyWithdraw must run after
     * that read.
     */
    private var withdrawMoney: String? = ""

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, BalanceWithdrawActivity2::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData() {

    }

    private fun getUserInfoDetail() {
        mViewModel?.getUserInfo()
    }

    //获取余额
    private fun getInviteWithdrawInfo() {
        mViewModel?.getInviteWithdrawInfo()
    }

    //提现
    private fun applyWithdraw() {
        // Amount goes out as the typed text rather than the parsed double; balanceType and
        // withdrawType are always 1 here.
        val request = BalanceWithdrawReq()
        request.cashType = cashType
        request.aliAccount = alipayAccount
        request.realName = alipayName
        request.balanceType = 1
        request.withdrawType = 1
        request.money = withdrawMoney
        mViewModel?.balanceWithdraw(request)
    }


    private fun getServiceCharge() {
        mViewModel?.getServiceCharge()
    }

    /**
     * Because the requests are repeated on every resume, returning from BindAlipayActivity reloads
     * the account, and a newly bound account appears without reopening the screen.
     */
    override fun onResume() {
        super.onResume()
        getInviteWithdrawInfo()
        getUserInfoDetail()
        getServiceCharge()
    }

    override fun initObserver() {
        mViewModel?.apply {
            //用户信息
            getUserInfoResult.observe(this@BalanceWithdrawActivity2) {
                // Both fields are stored before the label is chosen, so a later confirm tap uses
                // the latest bound account.
                alipayAccount = it?.alipay
                alipayName = it?.alipayname
                val account = it?.alipay
                if (account.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_withdraw_method)?.text = "您还未绑定支付宝 >"
                } else {
                    // An account containing ".com" is masked as an email, and any other account is
                    // masked as a phone number.
                    val newAccount = if (account.contains(".com")) {
                        DataUtils.hiddenEmail(account)
                    } else {
                        DataUtils.hidePhone(account)
                    }
                    findViewById<TextView>(R.id.tv_withdraw_method)?.text = "$newAccount >"
                }
            }
            //提现手续费率
            getServiceChargeResult.observe(this@BalanceWithdrawActivity2) {
                try{
                    //提现手续费
                    val serviceCharge = (it?.toDouble()?:0.0) * 100
                    val chargeStr = "${DataUtils.formatNumber(serviceCharge)}%"
                    findViewById<TextView>(R.id.tv_tips3)?.apply {
                        // The string resource holds a format placeholder that receives the
                        // percentage text, such as "0.6%".
                        var descStr = getString(R.string.txt_sevice_charge_desc)
                        descStr = String.format(descStr, chargeStr)
                        this.text = descStr
                    }
                }catch (e : Exception){
                    LogUtil.e("请求--提现手续费--${e.message}")
                }

            }
            //余额
            getInviteWithdrawInfoResult.observe(this@BalanceWithdrawActivity2) {
                balance = it?.balance
                findViewById<AppCompatEditText>(R.id.et_withdraw_money)?.hint =
                    "可提现为${DataUtils.formatNumber(balance)}元"
            }
            balanceWithdrawResult.observe(this@BalanceWithdrawActivity2) {
                ToastUtils.normal("提现申请成功")
                // Replacing balance with the remainder makes a later "withdraw all" tap fill in
                // the new amount.
                balance = it?.remainMoney.toString()
                findViewById<AppCompatEditText>(R.id.et_withdraw_money)?.hint =
                    "可提现为${DataUtils.formatNumber(balance)}元"
            }
        }
    }

    override fun initView() {
        setTitle("立即提现")
        initViewListener()
    }

    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(findViewById(R.id.tv_withdraw_log))
        TextUtil.setTextViewUnderLine(findViewById(R.id.tv_withdraw_all))
        findViewById<AppCompatEditText>(R.id.et_withdraw_money)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Checks only that text is present, not that it is a number; the numeric check waits
            // for the confirm tap. The button state is recalculated only on edits, so it reflects
            // the account value known at the last keystroke.
            override fun afterTextChanged(p0: Editable?) {
                val money = p0?.toString()
                if (!money.isNullOrEmpty() && !alipayAccount.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_confirm)?.apply {
                        isEnabled = true
                        setBackgroundResource(R.drawable.shape_ed3921_ed3921_4dp)
                        setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
                    }
                } else {
                    findViewById<TextView>(R.id.tv_confirm)?.apply {
                        isEnabled = false
                        setBackgroundResource(R.drawable.shape_e0e0e0_e0e0e0_4dp)
                        setTextColor(
                            ColorUtils.getColor(
                                R.color.color_aaaaaa
                            )
                        )
                    }
                }
            }
        })
        findViewById<TextView>(R.id.tv_withdraw_all)?.setOnClickListener {
            findViewById<AppCompatEditText>(R.id.et_withdraw_money)?.setText(balance)
        }
        findViewById<LinearLayout>(R.id.ll_withdraw_method)?.setOnClickListener {
            // Ignores rapid repeat taps so the bind screen is not opened twice.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            BindAlipayActivity.start(mContext)
        }
        findViewById<TextView>(R.id.tv_withdraw_log)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            WithdrawLogActivity.start(mContext)
        }
        // The guard blocks double taps, which could otherwise send duplicate withdrawal requests.
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            withdrawMoney = findViewById<AppCompatEditText>(R.id.et_withdraw_money)?.text?.toString()
            // Checked again here because the button may have been enabled before the account was
            // cleared or reloaded.
            if (alipayAccount.isNullOrEmpty()) {
                ToastUtils.normal("请绑定支付宝")
                return@setOnClickListener
            }
            if (withdrawMoney.isNullOrEmpty()) {
                ToastUtils.normal("请输入提现金额")
                return@setOnClickListener
            }
            try {
                // The parsed value is discarded; the call only tests validity. "12.5" passes,
                // while "." or "1.2.3" throws and shows the amount prompt.
                withdrawMoney?.toDouble()
            }catch (e : Exception){
                LogUtil.e("请求--提现数据--${e.message}")
                ToastUtils.normal("请输入提现金额")
                return@setOnClickListener
            }
            // Fixes the method to 1 for every request sent from this button.
            cashType = 1
            applyWithdraw()
        }
    }

    private fun showWithdrawMethodDialog() {
        val dialog = WithdrawMethodDialog.newInstance()
        dialog.showNow(supportFragmentManager, "")
        dialog.onSelectWithdrawAlipay = { account, fullName ->
            cashType = 1
            alipayAccount = account
            alipayName = fullName
            findViewById<TextView>(R.id.tv_withdraw_method)?.text = "${"支付宝"}>"
        }
        dialog.onSelectWithdrawWx = {
            cashType = 2
            findViewById<TextView>(R.id.tv_withdraw_method)?.text = "${"微信"}>"
        }
    }

    /**
     * Supplies the layout that holds every view id looked up above.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_balance_withdraw2
    }
}
