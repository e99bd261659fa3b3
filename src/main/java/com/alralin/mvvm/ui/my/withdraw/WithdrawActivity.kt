/*
 * Screen for withdrawing wallet balance. onResume asks the view model for user info and wallet
 * info, and the observers then store the user, show the balance and refresh the wallet after a
 * successful withdrawal. Until user info has arrived, each button only requests it again instead
 * of acting. Choosing a payout method from the dialog is allowed only when realNameStatus is 1.
 * That choice sets cashType and the matching account fields, which the confirm button validates
 * and packs into a BalanceWithdrawReq.
 */
package com.alralin.mvvm.ui.my.withdraw

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.dialog.my.BalanceWithdrawMethodDialog
import com.alralin.mvvm.dialog.my.SigningWithdrawDialog
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.ui.my.setting.UserOcrActivity
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel

class WithdrawActivity : BaseMvvmActivity<WithdrawViewModel>() {

    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null

    private var userInfo: UserInfo? = null
    /**
     * Plain-string balance filled by the wallet observer; the withdraw-all button writes it,
     * formatted, into the amount field, so it stays empty until wallet info has arrived.
     */
    private var balance: String? = ""
    /**
     * Trimmed amount text captured on each confirm tap and sent unchanged as the request money.
     */
    private var withdrawMoney: String? = ""
    private var tvBalance: TextView? = null
    private var etWithdrawMoney: AppCompatEditText? = null
    private var tvWithdrawMethod: TextView? = null
    private var btnWithdrawAll: TextView? = null
    private var btnWithdrawConfirm: TextView? = null
    private var isShowSignDialog:Boolean = false

    //1支付宝 3银行卡
    private var cashType = 0
    /**
     * The Alipay and bank fields are exclusive: every new selection first clears all of them
     * through resetWithdrawInfo, so only the fields of the current cashType are set.
     */
    private var alipayAccount: String? = null
    private var bankName: String? = null
    private var bankNo: String? = null
    private var bankInfoId: String? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, WithdrawActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw
    }

    override fun initData() {
    }

    /**
     * Views must be looked up before the listeners are attached, because the listener setup
     * reaches the views through safe calls and would silently skip null ones.
     */
    override fun initView() {
        initTitleView()
        initDataView()
        initViewListener()
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo()
    }

    /**
     * Fields that don't match cashType stay null thanks to resetWithdrawInfo. realName is read
     * from the locally stored user, which the user-info observer keeps updated.
     */
    private fun applyWithdraw() {
        val req = BalanceWithdrawReq()
        req.cashType = cashType
        req.realName = UserInfoUtil.getUser().realName
        req.money = withdrawMoney
        req.aliAccount = alipayAccount
        req.backInfoId = bankInfoId
        req.backName = bankName
        req.cardNo = bankNo
        mViewModel?.balanceApplyWithdraw(req);
    }

    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        setStatusBar(false)
        // The window is set not to fit the status bar, so the title bar is padded down by the
        // status bar height to stay out from under it.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener { finish() }
    }

    private fun initDataView() {
        tvBalance = findViewById(R.id.tv_balance)
        tvWithdrawMethod = findViewById(R.id.tv_withdraw_method)
        etWithdrawMoney = findViewById(R.id.et_withdraw_money)
        btnWithdrawAll = findViewById(R.id.tv_withdraw_all)
        btnWithdrawConfirm = findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
        TextUtil.setTextViewUnderLine(btnWithdrawAll)
    }

    private fun initViewListener() {
        tvWithdrawMethod?.setOnClickListener { v ->
            if (DoubleCLickUtils.isFastDoubleClick(v)) return@setOnClickListener
            // A tap before user info loads only starts a fetch, and the user has to tap again once
            // it arrives.
            if (userInfo == null) {
                getUserInfo()
            } else {
                // Only realNameStatus exactly 1 counts as verified; null or any other value shows
                // a toast and opens the OCR screen.
                var isAuth = false
                userInfo?.let { userinfo ->
                    userinfo.realNameStatus?.let { realNameStatus ->
                        if(realNameStatus == 1) {
                            isAuth = true
                        }
                    }
                }
                if(isAuth) {
                    showWithdrawMethodDialog()
                }else{
                    ToastUtils.normal("请先完成实名认证")
                    UserOcrActivity.start(mContext, "")
                }
            }
        }
        btnWithdrawAll?.setOnClickListener {
            if (userInfo == null) {
                getUserInfo()
            } else {
                etWithdrawMoney?.setText(DataUtils.formatNumber(balance))
            }
        }
        btnWithdrawConfirm?.setOnClickListener { v ->
            if (DoubleCLickUtils.isFastDoubleClick(v)) return@setOnClickListener
            if (userInfo == null) {
                getUserInfo()
                return@setOnClickListener
            }
            // Checks run in order: a method is chosen (cashType 1 or 3), the amount is non-empty,
            // then the amount parses as a double. For example, "12.5" passes, while "12,5" or
            // "abc" gets the same enter-amount toast.
            withdrawMoney = etWithdrawMoney?.text?.toString()?.trim()
            if (cashType < 1) {
                ToastUtils.normal("请选择提现到账方式")
                return@setOnClickListener
            }
            if (withdrawMoney.isNullOrEmpty()) {
                ToastUtils.normal("请输入金额")
                return@setOnClickListener
            }
            try {
                // Parsed only to validate; the original text, not the number, is what gets sent.
                withdrawMoney?.toDouble()
            } catch (e: Exception) {
                LogUtil.e("请求--提现数据--" + e.message)
                ToastUtils.normal("请输入金额")
                return@setOnClickListener
            }
            applyWithdraw()
        }
    }

    private fun showWithdrawMethodDialog() {
        BalanceWithdrawMethodDialog.newInstance().also {
                it.showNow(supportFragmentManager, "")
                // If isUnBind is true, the selection is cleared. Otherwise cashType becomes 1 and
                // the stored account is masked for display: as an email when it contains ".com",
                // and as a phone number in all other cases.
                it.onSelectWithdrawAlipay = { isUnBind ->
                    if (isUnBind) {
                        resetWithdrawInfo()
                        tvWithdrawMethod?.text = "请选择提现到账方式>"
                    } else {
                        resetWithdrawInfo()
                        cashType = 1
                        alipayAccount = userInfo?.alipay
                        val hideAccount =
                            if (userInfo?.alipay?.contains(".com") == true) DataUtils.hiddenEmail(
                                userInfo?.alipay!!
                            ) else DataUtils.hidePhone(userInfo?.alipay)
                        tvWithdrawMethod?.text = "支付宝($hideAccount)>"
                    }
                }
                // Unbinding a card clears the selection only when its id equals bankInfoId, which
                // includes the case where both are null. Selecting a card sets cashType 3 and
                // shows the bank name with the masked card number.
                it.onSelectWithdrawBankCard = { model, isUnBind ->
                    if (isUnBind) {
                        if (model?.id == bankInfoId) {
                            resetWithdrawInfo()
                            tvWithdrawMethod?.text = "请选择提现到账方式>"
                        }
                    } else {
                        resetWithdrawInfo()
                        cashType = 3
                        bankInfoId = model?.id
                        bankName = model?.backName
                        bankNo = model?.cardNo
                        tvWithdrawMethod?.text =
                            "${bankName}(${DataUtils.hideBankCardNo(bankNo)})>"
                    }
                }
            }
    }

    /**
     * Returns to the no-method state; cashType 0 makes the confirm check refuse to submit until a
     * method is picked again.
     */
    private fun resetWithdrawInfo() {
        cashType = 0
        alipayAccount = null
        bankName = null
        bankNo = null
        bankInfoId = null
    }

    private fun showSigningDialog() {
        if(isShowSignDialog){
            return
        }
        SigningWithdrawDialog.newInstance().also {
            it.showNow(supportFragmentManager, "")
            isShowSignDialog = true
            it.onClickCloseDialog = {
                finish()
            }
            it.onSigningSuccess = {
                getUserInfo()
            }
        }
    }

    /**
     * Runs on every resume, so after returning, for example from the OCR screen, the user info and
     * balance are fetched anew.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
        getWalletInfo()
    }

    override fun initObserver() {
        mViewModel?.apply {
            getUserInfoResult.observe(this@WithdrawActivity, Observer {
                // Stored both here, which lets the buttons act, and in UserInfoUtil, where
                // applyWithdraw reads the real name.
                userInfo = it
                UserInfoUtil.updateUser(userInfo)
                userInfo?.cardId?.length
            })
            getWalletDetailResult.observe(this@WithdrawActivity, Observer {
                // toPlainString avoids exponent notation, so a BigDecimal of 1E+2 becomes "100". A
                // null result leaves balance null.
                balance = it?.balance?.toPlainString()
                tvBalance?.text = "${DataUtils.formatNumber(balance)}元"
            })
            balanceApplyWithdrawResult.observe(this@WithdrawActivity, Observer {
                // After success only the balance is fetched again; the amount field and the chosen
                // method are left as they are.
                ToastUtils.normal("申请提现成功")
                getWalletInfo()
            })
        }
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }
}
