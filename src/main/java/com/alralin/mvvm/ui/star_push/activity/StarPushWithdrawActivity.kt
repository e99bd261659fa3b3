/*
 * Lets the user withdraw their star-push balance to a bound Alipay account. Each onResume asks the
 * view model for income data, user info and the service charge. The observers set up in
 * initObserver write those results into the views and into balance, alipayAccount and alipayName,
 * which the text watcher and click listeners read later. The confirm button is enabled only while
 * the amount field has text and an Alipay account is known. A confirm click checks that the amount
 * parses as a number before it builds a BalanceWithdrawReq, and a withdrawal response replaces the
 * shown balance with the remaining money.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.dialog.my.WithdrawMethodDialog
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.ui.withdraw.BindAlipayActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel

/**
 * Every view model call in this screen goes through mViewModel with a safe call, so a null view
 * model just skips the request or observer.
 */
class StarPushWithdrawActivity : BaseMvvmActivity<StarPushViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, StarPushWithdrawActivity::class.java))
        }
    }


    /**  余额 */
    private var balance: String? = ""
    /** 提现金额  */
    private var withdrawMoney: String? = ""
    /**
     * Set to 1 right before each request sent from the confirm button; the dialog callbacks can
     * also set it to 2.
     */
    private var cashType:Int = 0//1 支付包 2微信
    /**
     * Filled from the user-info response; while it is null or empty, the confirm button stays
     * disabled and submission is refused.
     */
    private var alipayAccount:String?=null
    private var alipayName:String?=null

    override fun getLayoutId(): Int = R.layout.activity_star_push_withdraw

    override fun initData() {

    }


    override fun initView() {
        setTitle("立即提现")
        initViewListener()
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo(){
        mViewModel?.getMhxqUserInfo()
    }

    /**
     * 获取返佣收益数据
     */
    private fun getStarPushIncomeData(){
        mViewModel?.getStarPushIncomeData()
    }

    /**
     * 提现申请
     */
    private fun applyWithdraw(){
        val req = BalanceWithdrawReq()
        req.cashType = cashType
        req.aliAccount = alipayAccount//支付宝账号
        req.realName = alipayName//真实姓名
        // Both type codes are fixed at 3 for every request sent from this screen.
        req.balanceType = 3
        req.withdrawType = 3
        // The raw text of the amount field, which the confirm click has already checked parses as
        // a Double.
        req.money = withdrawMoney
        mViewModel?.balanceWithdraw(req)
    }

    /**
     * 获取提现手续费
     */
    private fun getServiceCharge(){
        mViewModel?.getServiceCharge()
    }

    /**
     * The three requests are made on every resume, not once in initData, so coming back from
     * BindAlipayActivity reloads the account shown.
     */
    override fun onResume() {
        super.onResume()
        getStarPushIncomeData()
        getUserInfo()
        getServiceCharge()
    }

    override fun initObserver() {
        mViewModel?.let { viewModel ->
            //用户信息
            viewModel.getUserInfoResult.observe(this, Observer {

                // The account and name are stored before the label changes so the text watcher and
                // confirm click see the latest binding.
                alipayAccount = it?.alipay
                alipayName = it?.alipayname
                if (it?.alipay.isNullOrEmpty()){
                    findViewById<TextView>(R.id.tv_withdraw_method)?.text = "您还未绑定支付宝 >"
                }else {
                    val zfbAccount= it?.alipay
                    // Accounts containing ".com" are masked as an email, all others as a phone
                    // number.
                    val alipay = if (it?.alipay?.contains(".com") == true) DataUtils.hiddenEmail(zfbAccount) else DataUtils.hidePhone(zfbAccount)
                    findViewById<TextView>(R.id.tv_withdraw_method)?.text = "$alipay >"
                }
            })
            viewModel.getServiceChargeResult.observe(this, Observer {
                try {
                    // The charge is multiplied by 100 and shown with a "%" sign, so "0.5" becomes
                    // 50.0 and then the formatted number plus "%"; a null value gives 0.0, and a
                    // non-numeric string throws, is only logged, and leaves the tip text
                    // unchanged.
                    val num = ((it?.toDouble() ?: 0.0)*100)
                    val shouxufei = DataUtils.formatNumber(num)+"%"
                    val content = getString(R.string.txt_sevice_charge_desc)
                    val format = String.format(content,shouxufei)
                    findViewById<TextView>(R.id.tv_tips3)?.text = format
                }catch (e:Exception){
                    LogUtil.e("请求--提现手续费--${e.message}")
                }
            })

            //返佣收益信息
            viewModel.getStarPushIncomeDataResult.observe(this, Observer {
                // A null starBalance leaves balance null, and the "all" button copies balance into
                // the amount field.
                balance = it?.starBalance?.toString()
                val textBalance = TextUtil.changeTextSize("￥${DataUtils.formatNumber(balance)}", 14, 0, 1)//设置字体大小
                findViewById<TextView>(R.id.tv_balance)?.text=textBalance

                findViewById<AppCompatEditText>(R.id.et_withdraw_money)?.hint = "可提现为${DataUtils.formatNumber(balance)}元"
            })

            //提现结果
            viewModel.balanceWithdrawResult.observe(this, Observer {
                ToastUtils.normal("提现申请成功")
                // The balance is taken from the withdrawal response instead of requesting the
                // income data again.
                balance = it?.remainMoney.toString()
                val textBalance = TextUtil.changeTextSize("￥${DataUtils.formatNumber(balance)}", 14, 0, 1)//设置字体大小
                findViewById<TextView>(R.id.tv_balance)?.text=textBalance
                findViewById<AppCompatEditText>(R.id.et_withdraw_money)?.hint = "可提现为${DataUtils.formatNumber(balance)}元"
            })
        }

    }

    private fun initViewListener(){
        //设置下划线
        TextUtil.setTextViewUnderLine(findViewById(R.id.tv_withdraw_log))
        TextUtil.setTextViewUnderLine(findViewById(R.id.tv_withdraw_all))

        // The button state is worked out again only when the field's text changes.
        findViewById<AppCompatEditText>(R.id.et_withdraw_money)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Both the amount text and a bound account are needed before the button is
                // enabled.
                if (s.isNullOrEmpty() || alipayAccount.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_confirm)?.isEnabled = false
                    findViewById<TextView>(R.id.tv_confirm)?.setBackgroundResource(R.drawable.shape_e0e0e0_e0e0e0_4dp)
                    findViewById<TextView>(R.id.tv_confirm)?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
                } else {
                    findViewById<TextView>(R.id.tv_confirm)?.isEnabled = true
                    findViewById<TextView>(R.id.tv_confirm)?.setBackgroundResource(R.drawable.shape_ed3921_ed3921_4dp)
                    findViewById<TextView>(R.id.tv_confirm)?.setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
                }
            }
        })

        //全部
        findViewById<TextView>(R.id.tv_withdraw_all)?.setOnClickListener {
            // Putting the full balance into the field also fires the watcher above, which updates
            // the button state.
            findViewById<AppCompatEditText>(R.id.et_withdraw_money)?.setText(balance)
        }

        findViewById<LinearLayout>(R.id.ll_withdraw_method)?.setOnClickListener {
            // Taps that come too quickly after the last one are ignored, so a withdrawal request
            // is not sent twice.
            if (DoubleCLickUtils.isFastDoubleClick(it)){
                return@setOnClickListener
            }
            // Binding happens on another screen, and the new account is loaded by getUserInfo when
            // this activity resumes.
            BindAlipayActivity.start(mContext)
        }


        //提现记录
        findViewById<TextView>(R.id.tv_withdraw_log)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)){
                return@setOnClickListener
            }
            StarPushWithdrawLogActivity.start(mContext)
        }

        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)){
                return@setOnClickListener
            }
            // The amount is read at click time, so the request uses whatever is in the field now.
            withdrawMoney = findViewById<AppCompatEditText>(R.id.et_withdraw_money)?.text?.toString()
            when {
                alipayAccount.isNullOrEmpty() -> {
                    ToastUtils.normal("请绑定支付宝")
                    return@setOnClickListener
                }
                withdrawMoney.isNullOrEmpty() -> {
                    ToastUtils.normal("请输入提现金额")
                    return@setOnClickListener
                }
                else -> {
                    try {
                        // The amount is parsed only to check it; the string itself is sent. Text
                        // such as "1.2.3" lands in the catch and the request is not made.
                        withdrawMoney?.toDouble()
                    }catch (e:Exception){
                        LogUtil.e("请求--提现数据--${e.message}")
                        ToastUtils.normal("请输入提现金额")
                        return@setOnClickListener
                    }
                }
            }
            // This path always sends the request as an Alipay withdrawal.
            cashType = 1
            applyWithdraw()
        }

    }

    /**
     * 弹出提现方式弹窗
     */
    private fun showWithdrawMethodDialog(){
        // The callbacks overwrite cashType and the label; choosing WeChat leaves the stored Alipay
        // account and name as they were.
        val dialog = WithdrawMethodDialog.newInstance()
        dialog.showNow(supportFragmentManager,"")
        dialog.onSelectWithdrawAlipay = { alicount, aliname ->
            cashType = 1
            alipayAccount = alicount
            alipayName = aliname
            findViewById<TextView>(R.id.tv_withdraw_method)?.text = "支付宝>"
        }
        dialog.onSelectWithdrawWx = {
            cashType = 2
            findViewById<TextView>(R.id.tv_withdraw_method)?.text = "微信>"
        }

    }
}
