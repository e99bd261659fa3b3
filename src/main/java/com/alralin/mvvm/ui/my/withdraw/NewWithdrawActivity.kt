/*
 * Shows the user's settlement balance and lets them withdraw part of it to Alipay or a bank card.
 * Each onResume requests user info, wallet info and rate info through the view model, and the
 * observers in initObserver copy the results into this activity's fields. The click handlers read
 * those fields; while userInfo is still null they only re-request it. The method dialog sets
 * cashType and the matching account fields, then confirm validates the amount and passes
 * everything to applyWithdraw, whose success reloads the wallet.
 */
package com.alralin.mvvm.ui.my.withdraw

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.dialog.my.BalanceWithdrawMethodDialog
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.ui.my.setting.UserOcrActivity
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.alralin.utils.MoneyTextWatcher
import java.math.BigDecimal
import java.math.RoundingMode

class NewWithdrawActivity : BaseMvvmActivity<WithdrawViewModel>() {

    /**
     * Single-withdrawal limits from the rate result. They stay null until it arrives, and confirm
     * checks the range and the balance only when both are set.
     */
    private var maxWithdrawAmount: BigDecimal? = null
    private var minWithdrawAmount: BigDecimal? = null
    private var userInfo: UserInfo? = null
    /**
     * Fee as a fraction, for example 0.1 for 10%. It falls back to 0.0 when the rate result has
     * none.
     */
    private var withdrawRate: Double = 0.0
    private var balance: String? = ""
    private var withdrawRateBalance: String = ""
    private var withdrawMoney: String? = ""

    // 提现方式
    private var cashType: Int = 0

    // 支付宝提现
    private var alipayAccount: String? = null
    private var alipayName: String? = null

    // 银行卡提现
    private var bankInfoId: String? = null
    private var bankName: String? = null
    private var bankNo: String? = null

    /**
     * Listeners use views that initDataView looks up, so this order has to stay.
     */
    override fun initView() {
        // 初始化 Title 控件
        initTitleView()
        // 初始化 数据展示
        initDataView()
        // 初始化 事件监听
        initViewListener()
    }

    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvTopTitle: TextView? = null
    private var tvTitleRight: TextView? = null

    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTitleRight = findViewById(R.id.tv_title_right)

        tvTopTitle?.isVisible = true
        tvTopTitle?.text = "结算奖励"

        tvTitleRight?.isVisible = true
        tvTitleRight?.text = "查看明细"

        setStatusBar(false)
        // The status bar is not fitted by the system here, so the title bar is pushed down by its
        // height.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)

        ivBack?.setOnClickListener { finish() }
        tvTitleRight?.setOnClickListener {
            NewWithdrawDetailActivity.start(mContext)
        }
    }

    private var tvBalance: TextView? = null
    private var tvBalanceWait: TextView? = null
    private var tvWithdrawMethod: TextView? = null
    private var etWithdrawMoney: AppCompatEditText? = null
    private var btnWithdrawAll: TextView? = null
    private var btnWithdrawConfirm: TextView? = null
    private var tvWithdrawDesc: TextView? = null

    private fun initDataView() {
        tvBalance = findViewById(R.id.tv_balance)
        tvBalanceWait = findViewById(R.id.tv_balance_wait)
        tvWithdrawMethod = findViewById(R.id.tv_withdraw_method)
        etWithdrawMoney = findViewById(R.id.et_withdraw_money)
        btnWithdrawAll = findViewById(R.id.tv_withdraw_all)
        btnWithdrawConfirm = findViewById(R.id.tv_withdraw_confirm)
        tvWithdrawDesc = findViewById(R.id.tv_withdraw_desc)

        // The `!!` throws if the layout has no et_withdraw_money view.
        etWithdrawMoney?.addTextChangedListener(MoneyTextWatcher(etWithdrawMoney!!))
    }

    private fun initViewListener() {
        tvWithdrawMethod?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (userInfo == null) {
                getUserInfo()
            } else {
                // Only status 1 counts as verified. Any other value sends the user to the OCR
                // screen, and the onResume refresh then picks up the new status.
                val hasRealName = userInfo?.realNameStatus == 1
                if (hasRealName) {
                    showWithdrawMethodDialog()
                } else {
                    ToastUtils.normal("请先完成实名认证")
                    UserOcrActivity.start(mContext, "")
                }
            }
        }
        btnWithdrawAll?.setOnClickListener {
            if (userInfo == null) {
                getUserInfo()
            } else {
                // The available amount is balance × (1 − withdrawRate), going through Double
                // before BigDecimal. Example: balance "100.00", rate 0.1 gives 90.0, shown as
                // 90.00 after DOWN scaling. Until the wallet has loaded a usable balance, the tap
                // does nothing.
                val balanceValue = balance?.toDoubleOrNull() ?: return@setOnClickListener
                withdrawRateBalance = (balanceValue * (1 - withdrawRate)).toString()
                val bigB = BigDecimal(withdrawRateBalance).setScale(2, RoundingMode.DOWN)
                // The filled-in amount is capped at the single-withdrawal maximum once it has
                // loaded.
                if (maxWithdrawAmount != null && bigB.compareTo(maxWithdrawAmount) > 0) {
                    // When the capped value applies, the limit itself is formatted instead of the
                    // computed amount.
                    etWithdrawMoney?.setText(DataUtils.formatNumber("$maxWithdrawAmount"))
                } else {
                    etWithdrawMoney?.setText(DataUtils.formatNumber(bigB.toString()))
                }
            }

        }
        btnWithdrawConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (userInfo == null) {
                getUserInfo()
                return@setOnClickListener
            }
            withdrawMoney = etWithdrawMoney?.text?.toString()?.trim()
            if (cashType < 1) {
                ToastUtils.normal("请选择提现到账方式")
                return@setOnClickListener
            } else if (withdrawMoney.isNullOrEmpty()) {
                ToastUtils.normal("请输入金额")
                return@setOnClickListener
            }
            // Truncates to two decimals, so "12.349" becomes 12.34.
            val withdrawBd = BigDecimal(withdrawMoney!!).setScale(2, RoundingMode.DOWN)
            // Without both limits, the request goes out with no range or balance check, and
            // withdrawMoney keeps the text as typed.
            if (maxWithdrawAmount != null && minWithdrawAmount != null) {
                if (withdrawBd.compareTo(maxWithdrawAmount) > 0) {
                    // 当前提现金额大于单笔最大提现金额
                    ToastUtils.normal("当前提现金额大于单笔最大提现金额{${maxWithdrawAmount}}")
                } else if (withdrawBd.compareTo(minWithdrawAmount) < 0) {
                    // 当前提现金额小于单笔最小提现金额
                    ToastUtils.normal("当前提现金额小于单笔最小提现金额{${minWithdrawAmount}}")
                } else {
                    val balanceValue = balance?.toDoubleOrNull() ?: return@setOnClickListener
                    // Same available amount as the all button. For example, balance "50" with rate
                    // 0.1 gives 45.00, so asking for 45.01 shows the insufficient balance toast.
                    val availableBd = BigDecimal((balanceValue * (1 - withdrawRate)).toString()).setScale(2, RoundingMode.DOWN)
                    if (withdrawBd.compareTo(availableBd) > 0) {
                        ToastUtils.normal("余额不足")
                    } else {
                        // Sends the truncated two-decimal string instead of the raw input.
                        withdrawMoney = withdrawBd.toString()
                        applyWithdraw()
                    }
                }
            } else {
                applyWithdraw()
            }

        }
    }

    private var isShowSignDialog = false

    private fun showWithdrawMethodDialog() {
        val dialog = BalanceWithdrawMethodDialog.newInstance()
        // showNow adds the dialog right away. The callbacks below are assigned afterwards and only
        // run on later user choices.
        dialog.showNow(supportFragmentManager, "")
        // A true flag clears the current choice and restores the placeholder text. False selects
        // Alipay using the account stored in userInfo.
        dialog.onSelectWithdrawAlipay = {
            if (it) {
                resetWithdrawInfo()
                tvWithdrawMethod?.text = "请选择结算到账方式"
            } else {
                resetWithdrawInfo()
                cashType = 1
                alipayAccount = userInfo?.alipay
                // An account containing ".com" is masked as an email; anything else is masked as a
                // phone number.
                val isEmail = userInfo?.alipay?.contains(".com") == true
                val showAlipay = userInfo?.alipay
                tvWithdrawMethod?.text = "支付宝(${if (isEmail) {
                    DataUtils.hiddenEmail(showAlipay)
                } else {
                    DataUtils.hidePhone(showAlipay)
                }})>"
            }
        }
        // A reset only clears the selection when it concerns the card currently chosen, matched by
        // id, so removing another card keeps the current choice.
        dialog.onSelectWithdrawBankCard = { bank, reset ->
            if (reset) {
                if (bank?.id == bankInfoId) {
                    resetWithdrawInfo()
                    tvWithdrawMethod?.text = "请选择结算到账方式"
                }
            } else {
                resetWithdrawInfo()
                cashType = 3
                bankInfoId = bank?.id
                bankName = bank?.backName
                bankNo = bank?.cardNo
                tvWithdrawMethod?.text = "$bankName(${DataUtils.hideBankCardNo(bankNo)})"
            }
        }
    }

    /**
     * Called before every new choice, so Alipay and bank fields are never filled at the same time
     * and the request carries only one method.
     */
    private fun resetWithdrawInfo() {
        cashType = 0
        alipayAccount = null
        bankInfoId = null
        bankName = null
        bankNo = null
    }

    /**
     * All three requests run again on every resume, so limits, rate, balance and verification
     * status stay current after returning from other screens.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
        getWalletInfo()
        getRateInfo()
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo()
    }

    private fun getRateInfo() {
        mViewModel?.getOrderSaleRate()
    }

    private fun applyWithdraw() {
        val params = BalanceWithdrawReq().apply {
            this.cashType = this@NewWithdrawActivity.cashType
            // The real name comes from the stored user, which the user info observer keeps
            // updated.
            this.realName = UserInfoUtil.getUser().realName
            this.money = this@NewWithdrawActivity.withdrawMoney
            this.aliAccount = alipayAccount

            this.backInfoId = bankInfoId
            this.backName = bankName
            this.cardNo = bankNo
        }

        mViewModel?.balanceApplyWithdraw(params)
    }

    override fun initObserver() {
        // Keeps a copy for the click checks and saves it through UserInfoUtil for applyWithdraw.
        mViewModel?.getUserInfoResult?.observe(this) {
            userInfo = it
            UserInfoUtil.updateUser(userInfo)
            userInfo?.cardId?.length
        }
        mViewModel?.getWalletDetailResult?.observe(this) {
            // The parsed balance and the displayed text come from the same getter, so the checks
            // match what the user sees.
            balance = it?.getBalance_2()
            tvBalance?.text = it?.getBalance_2()
            tvBalanceWait?.text = it?.getFreezeMoney_2()
        }
        // After a successful request only the wallet is reloaded; the entered amount and chosen
        // method stay as they are.
        mViewModel?.balanceApplyWithdrawResult?.observe(this) {
            ToastUtils.normal("申请提现成功")
            getWalletInfo()
        }
        mViewModel?.getSellRateInfoResult?.observe(this) {
            maxWithdrawAmount = it?.maxWithdrawAmount
            minWithdrawAmount = it?.minWithdrawAmount
            withdrawRate = it?.withdrawRate ?: 0.0
            // 手续费百分比，缺省按 10%
            var rate = it?.withdrawRate?.times(100)?.toInt() ?: 10
            var m100 = rate + 100
            tvWithdrawDesc?.text = "提示 :\n" +
                    "1、请正确填写您本人使用的账号和您的真实姓名，否则打款失败或打款错误平台概不负责。\n" +
                    "2、结算手续费${rate}%，提现100 元，将从余额扣除${m100} 元。\n" +
                    "3、结算审核将于3个工作日内审核完毕。\n" +
                    "4、结算审核时间：工作日10点~18点。\n" +
                    "5、刚获得的邀请分佣、预约短剧补贴为在途奖励，24小时后将自动转为可结算奖励。"

        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, NewWithdrawActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_new_withdraw

    /**
     * Nothing is loaded here; the requests are made in onResume instead.
     */
    override fun initData() {

    }

    /**
     * The base title bar is turned off because this layout has its own layout_top_title.
     */
    override fun isShowTitleBar(): Boolean = false

    override fun isSetFitSystemWindow(): Boolean = false

}
