/*
 * Shows the user's withdrawable balance and submits a withdrawal request through
 * WithdrawViewModel. initData asks the view model for withdraw info. The observers set up in
 * initObserver store the raw balance and display it with a currency sign, then refresh it from the
 * remaining money after a successful withdrawal. The method dialog sets cashType, and for cashType
 * 1 it also sets the account and name. The confirm button checks that a method was chosen and that
 * the amount parses as a number before applyWithdraw builds the request from these fields.
 */
package com.alralin.mvvm.ui.withdraw

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.dialog.my.WithdrawMethodDialog
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel

class BalanceWithdrawActivity : BaseMvvmActivity<WithdrawViewModel>() {

    /**
     * Raw, unformatted balance string from the last server result, kept so the withdraw-all link
     * can copy it into the amount field.
     */
    private var balance: String? = ""
    var alipayAccount: String? = null
    var alipayName: String? = null
    /**
     * Stays 0 until a method is picked in the dialog; the confirm handler refuses to submit while
     * it is 0.
     */
    var cashType: Int = 0 //2 wx 1 zfb
    private var withdrawMoney: String? = ""

    companion object {
        @JvmStatic
        fun start(context: Context){
            val starter = Intent(context, BalanceWithdrawActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun initView() {
        findViewById<ConstraintLayout?>(R.id.layout_top_view)?.setPadding(0,getStatusBarHeight(),0,0)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setStatusBar(false)
        initViewListener()
    }

    /**
     *  获取邀请提现信息
     */
    private fun getInviteWithdrawInfo() {
        mViewModel?.getInviteWithdrawInfo()
    }

    /**
     * 提现
     */
    private fun applyWithdraw() {
        // Reads the activity fields as they stand at call time, so alipayAccount and alipayName
        // are sent as null when only cashType 2 was ever chosen.
        val req = BalanceWithdrawReq()
        req.cashType = cashType //提现方式
        req.aliAccount = alipayAccount //支付宝账号
        req.realName = alipayName //支付宝名字
        req.balanceType = 1 //账户类型
        req.withdrawType = 1 //提现类型
        req.money = withdrawMoney //提现金额
        mViewModel?.balanceWithdraw(req)
    }

    override fun initData() {
        getInviteWithdrawInfo()
    }

    override fun initObserver() {

        mViewModel?.apply {
            getInviteWithdrawInfoResult.observe(this@BalanceWithdrawActivity){
                // Assigns the field before the local of the same name below shadows it, so the raw
                // value survives for the withdraw-all link.
                balance = it?.balance
                val balance = "¥" + DataUtils.formatNumber(balance)
                val tvBalance = TextUtil.changeTextSize(balance, 14, 0, 1)
                findViewById<TextView?>(R.id.tv_balance)?.text = tvBalance
            }

            balanceWithdrawResult.observe(this@BalanceWithdrawActivity){
                ToastUtils.normal("提现申请成功")
                // Replaces the stored balance with the server's remaining money, so a later
                // withdraw-all click uses the updated amount.
                balance = it?.remainMoney.toString()
                val balance = "¥" + DataUtils.formatNumber(balance)
                val tvBalance = TextUtil.changeTextSize(balance, 14, 0, 1)
                findViewById<TextView?>(R.id.tv_balance)?.text = tvBalance
            }
        }
    }


    private fun initViewListener(){
        TextUtil.setTextViewUnderLine(findViewById(R.id.tv_withdraw_method))
        TextUtil.setTextViewUnderLine(findViewById(R.id.tv_withdraw_log))

        findViewById<ImageView?>(R.id.iv_back)?.setOnClickListener {
            finish()
        }

        findViewById<TextView?>(R.id.tv_withdraw_all)?.setOnClickListener {
            // Copies the raw balance, without the currency sign or formatting, so the confirm
            // check can parse it as a number.
            findViewById<AppCompatEditText?>(R.id.et_withdraw_money)?.setText(balance)
        }

        findViewById<TextView?>(R.id.tv_withdraw_method)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            val dialog = WithdrawMethodDialog.newInstance()
            dialog.showNow(supportFragmentManager, "")
            // Callbacks are attached right after showNow and before any user tap, so a selection
            // in the dialog reaches them.
            dialog.onSelectWithdrawAlipay = { alipayAccount, alipayName ->
                cashType = 1
                this.alipayAccount = alipayAccount
                this.alipayName = alipayName
                findViewById<TextView?>(R.id.tv_withdraw_method)?.text = "支付宝>"
            }
            dialog.onSelectWithdrawWx = {
                this.cashType = 2
                findViewById<TextView?>(R.id.tv_withdraw_method)?.text = "微信>"
            }
        }

        findViewById<TextView?>(R.id.tv_withdraw_log)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it!!)) return@setOnClickListener
            WithdrawLogActivity.start(mContext)
        }

        findViewById<TextView?>(R.id.tv_confirm)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it!!)) return@setOnClickListener

            // The amount is read from the field only on confirm, so edits made after choosing a
            // method are still picked up.
            this.withdrawMoney = findViewById<AppCompatEditText?>(R.id.et_withdraw_money)?.text?.toString()

            // The method check comes before the amount check, so the method prompt appears first
            // when both are missing.
            if (cashType == 0){
                ToastUtils.normal("请选择提现方式")
                return@setOnClickListener
            }

            if (withdrawMoney.isNullOrEmpty()){
                ToastUtils.normal("请输入提现金额")
                return@setOnClickListener
            }else{
                try {
                    // The parsed value is discarded; this only rejects text such as "abc", which
                    // throws. Input like "12.5" passes, and the original string, not the parsed
                    // double, goes into the request.
                    withdrawMoney?.toDouble()
                }catch (e: Exception){
                    LogUtil.e("请求--提现数据--${e.message}")
                    ToastUtils.normal("请输入提现金额")
                    return@setOnClickListener
                }
            }

            applyWithdraw()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_balance_withdraw
    }

    /**
     * Returning false here works with the padding in initView: the top layout is pushed down by
     * the status bar height itself instead of relying on system window fitting.
     */
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }
}
