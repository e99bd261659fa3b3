/*
 * Runs a two-step bank card binding form. Tapping the get-code button reads and checks the form
 * without the SMS code, then sends a pre-bind authentication request with the card details. When
 * that request succeeds, its result is saved as uniqueCode and a 60-second countdown locks the
 * button. Tapping confirm checks the form again, this time also requiring the SMS code and
 * agreement, then submits only the code and uniqueCode. checkInputText writes the form values into
 * the shared fields that the request builders read, so it must run before each request is built.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.common.PageTopTitleView
import com.alralin.mvvm.dialog.my.BindBankCardTypeDialog
import com.alralin.mvvm.model.request.UserBindBankCardReq
import com.alralin.mvvm.ui.my.view.BindBankCardAgreementView
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel

/**
 * 绑定银行卡
 */
class PayBindBankCardActivity : BaseMvvmActivity<WithdrawViewModel>() {

    /**
     * 真实姓名
     */
    private var realName: String? = null

    /**
     * 身份证号
     */
    private var idCardNum: String? = null


    /**
     * Found in initDataView. The countdown makes it unclickable while running and re-enables it on
     * finish.
     */
    internal var btnGetCode: TextView? = null

    /**
     * 规则 储蓄卡 1储蓄卡 信用卡 2信用卡
     */
    internal var cardType: Int? = 1

    /**
     * 预留手机号
     */
    private var phoneNum: String? = null


    /**
     * 信用卡有效期
     */
    private var periodOfValidity: String? = null

    /**
     * 信用卡cvv2
     */
    private var cvv2: String? = null

    /**
     * 银行卡号
     */
    private var bankNo: String? = null

    /**
     * 短信验证码
     */
    private var smsCode: String? = null

    /**
     * Assigned only by the userPrepareBindBankCardResult observer. If confirm is tapped before a
     * code request succeeds, bindBankCard sends it as null.
     */
    private var uniqueCode: String? = null

    private var bankName: String? = null

    internal var etBankCardType: AppCompatTextView? = null

    internal var layoutCreditCard: LinearLayout? = null

    private var layoutTopTitle: PageTopTitleView? = null

    private var etRealName: AppCompatEditText?=null

    private var etIdNum: AppCompatEditText?=null

    private var etBankName: AppCompatEditText?=null

     private var etCardDeadline: AppCompatEditText?=null

    private var etCardCheckNum: AppCompatEditText?=null

    private var etBankNum: AppCompatEditText?=null

    private var etPhone: AppCompatEditText?=null

    private var etPhoneCode: AppCompatEditText?=null



    private var btnConfirm: TextView? = null

    private var viewAgreement: BindBankCardAgreementView? = null

    /**
     * Stays false until the agreement view reports a change. checkInputText reads it only when
     * isBind is true.
     */
    private var agreeAgreement = false

    /**
     * Keeps the latest started timer so onDestroy can cancel it.
     */
    private var phoneCodeDownTimer: CountDownTimer? = null

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_bind_bank_card
    }


    /**
     * initDataView must run before initViewListener, because the listeners are attached through
     * the view fields it fills. With those fields null, the safe calls would silently attach
     * nothing.
     */
    override fun initView() {
        setStatusBar(false)
        initTitleView()
        initDataView()
        initViewListener()
    }


    /**
     * 绑定银行卡-提现页面的绑定
     */
    private fun withdrawBindBankCard() {
        val reqData = UserBindBankCardReq()
        reqData.userName = realName
        reqData.idNumber = idCardNum
        reqData.userId = UserInfoUtil.getUserId()
        reqData.backName = bankName
        reqData.cardNo = bankNo
        reqData.phone = phoneNum
        reqData.smsCode = smsCode
        reqData.cardType = cardType
        reqData.protocolNo = "-1"
        reqData.state = 0
        reqData.periodOfValidity = periodOfValidity
        reqData.cvv2 = cvv2
        mViewModel?.userWithdrawBindBankCard(reqData)
    }


    /**
     * 绑卡鉴权
     */
    private fun prepareBindBankCard() {
        //报文
        val reqData = UserBindBankCardReq()
        // Sent with the full card and identity details but no uniqueCode. smsCode may be empty
        // here because checkInputText(false) does not require it.
        reqData.userName = realName
        reqData.idNumber = idCardNum
        reqData.userId = UserInfoUtil.getUserId()
        reqData.backName = bankName
        reqData.cardNo = bankNo
        reqData.cardType = cardType
        reqData.phone = phoneNum
        reqData.smsCode = smsCode
        reqData.state = 0
        reqData.periodOfValidity = periodOfValidity
        reqData.cvv2 = cvv2
        mViewModel?.userPrepareBindBankCard(reqData)
    }


    /**
     * 提交绑卡
     */
    private fun bindBankCard() {
        //报文
        val reqData = UserBindBankCardReq()
        // Only the SMS code and uniqueCode go in this request. The card details reach the server
        // solely through the earlier prepare request.
        reqData.smsCode = smsCode
        reqData.uniqueCode = uniqueCode
        mViewModel?.userBindBankCard(reqData)
    }


    /**
     * 初始化标题
     */
    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        // Top padding equals the status bar height, so the title sits below the bar. This is
        // needed because isSetFitSystemWindow returns false and the system does not inset the
        // layout.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        layoutTopTitle?.setCenterTitleText("银行卡")
        layoutTopTitle?.onClickBackListener = {
            finish()
        }
    }

    private fun initDataView() {
        etRealName = findViewById<AppCompatEditText>(R.id.et_real_name)
        etIdNum = findViewById<AppCompatEditText>(R.id.et_id_num)
        etBankName = findViewById<AppCompatEditText>(R.id.et_bank_name)
        etBankCardType = findViewById<AppCompatTextView>(R.id.et_bank_card_type)
        layoutCreditCard = findViewById<LinearLayout>(R.id.layout_credit_card)
        etCardDeadline = findViewById<AppCompatEditText>(R.id.et_card_deadline)
        etCardCheckNum = findViewById<AppCompatEditText>(R.id.et_card_check_num)
        etBankNum = findViewById<AppCompatEditText>(R.id.et_bank_num)
        etPhone = findViewById<AppCompatEditText>(R.id.et_phone)
        etPhoneCode = findViewById<AppCompatEditText>(R.id.et_phone_code)
        btnGetCode = findViewById<TextView>(R.id.btn_get_code)
        btnConfirm = findViewById<TextView>(com.bytedance.pangrowthsdk.R.id.tv_confirm)
        viewAgreement = findViewById<BindBankCardAgreementView>(R.id.view_agreement)
    }

    private fun initViewListener() {
        //点击获取验证码
        btnGetCode?.setOnClickListener {
            // Taps within 1000 ms of the previous one are ignored, so one click cannot fire two
            // authentication requests.
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) {
                return@setOnClickListener
            }
            // Passing false skips the SMS code and agreement checks, which are not needed to
            // request a code.
            if (checkInputText(false)) {
                prepareBindBankCard()
            }
        }

        viewAgreement?.onIsAgreeAgreementListener = {
            agreeAgreement = it
        }

        //银行卡类型
        etBankCardType?.setOnClickListener {
            hideKeyboard()
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            val dialog = BindBankCardTypeDialog.newInstance()
            // The callback is assigned right after showNow. The dialog reports a choice only when
            // the user picks one, which is after the assignment.
            dialog.showNow(supportFragmentManager, "")
            // Choosing bankType 2 shows the credit card fields; any other type hides them. A null
            // selection makes cardType null, so the credit checks are skipped.
            dialog.onSelectBankCardType = {
                cardType = it?.bankType
                etBankCardType?.text = it?.bankTypeName
                layoutCreditCard?.visibility =
                    if (it?.bankType == 2) View.VISIBLE else View.GONE
            }
        }

        //绑定
        btnConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) {
                return@setOnClickListener
            }
            if (checkInputText(true)) {
                bindBankCard()
            }
        }
    }


    /**
     * Reads every field into the shared properties before validating, so the properties update
     * even when it returns false. Only the first failing rule is toasted. The order is card
     * number, bank, type, name, ID, the credit fields, phone, then code and agreement.
     */
    private fun checkInputText(isBind: Boolean): Boolean {
        realName = etRealName?.text?.toString()?.trim()
        idCardNum = etIdNum?.text?.toString()?.trim()
        bankName = etBankName?.text?.toString()?.trim()
        bankNo = etBankNum?.text?.toString()?.trim()
        val bankCardTypeName = etBankCardType?.text?.toString()?.trim()
        phoneNum = etPhone?.text?.toString()?.trim()
        smsCode = etPhoneCode?.text?.toString()?.trim()
        periodOfValidity = etCardDeadline?.text?.toString()?.trim()
        cvv2 = etCardCheckNum?.text?.toString()?.trim()
        if (bankNo.isNullOrEmpty()) {
            ToastUtils.normal("请输入卡号")
            return false
        }
        if (bankName.isNullOrEmpty()) {
            ToastUtils.normal("请输入所属银行")
            return false
        }
        // Checks the type label's text rather than cardType, so the label must show text for the
        // check to pass.
        if (bankCardTypeName.isNullOrEmpty()) {
            ToastUtils.normal("请输入卡类别")
            return false
        }
        if (realName.isNullOrEmpty()) {
            ToastUtils.normal("请输入姓名")
            return false
        }

        if (idCardNum.isNullOrEmpty()) {
            ToastUtils.normal("请输入身份证号")
            return false
        }

        // Validity and cvv2 are required only for type 2. For type 1 their fields may be blank and
        // are still sent as read.
        if (cardType == 2) {
            if (periodOfValidity.isNullOrEmpty()) {
                ToastUtils.normal("请输入有效期")
                return false
            }
            if (cvv2.isNullOrEmpty()) {
                ToastUtils.normal("请输入校验码")
                return false
            }
        }

        if (phoneNum.isNullOrEmpty()) {
            ToastUtils.normal("请输入预留手机号")
            return false
        }
        // Only the final bind needs the SMS code and the agreement; requesting a code needs
        // neither.
        if (isBind) {
            if (smsCode.isNullOrEmpty()) {
                ToastUtils.normal("请输入验证码")
                return false
            }

            if (!agreeAgreement) {
                ToastUtils.normal("请阅读并同意协议")
                return false
            }
        }
        return true
    }


    override fun initData() {
        // These stored values last only until checkInputText runs, which overwrites them with the
        // edit field contents.
        realName = UserInfoUtil.getUser().realName
        idCardNum = UserInfoUtil.getUser().cardId
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // destroyed.
        phoneCodeDownTimer?.cancel()
    }

    override fun initObserver() {
        mViewModel?.apply {

            //发送短信返回
            getPhoneCodeResult.observe(this@PayBindBankCardActivity) {
                ToastUtils.normal("获取验证码成功")
                startCountdownTimer()
            }

            //绑卡返回
            userWithdrawBindBankCardResult.observe(this@PayBindBankCardActivity) {
                ToastUtils.normal("绑定成功")
                finish()
            }

            //绑卡鉴权返回
            userPrepareBindBankCardResult.observe(this@PayBindBankCardActivity) {
                // Saved for bindBankCard, which sends it with the SMS code to complete the
                // binding.
                uniqueCode = it
                ToastUtils.normal("获取验证码成功")
                startCountdownTimer()
            }

            //绑卡返回
            userBindBankCardResult.observe(this@PayBindBankCardActivity) {
                // After this the activity finishes, and the timer is cancelled in onDestroy.
                ToastUtils.normal("绑定成功")
                finish()
            }

        }

    }


    private fun startCountdownTimer() {

        // Runs for 60,000 ms with a tick every 1,000 ms. Integer division truncates the remaining
        // time, so 59,600 ms shows 59.
        phoneCodeDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(l: Long) {
                val seconds = l / 1000

                btnGetCode?.text = "重新获取(${seconds})s"
                btnGetCode?.setTextColor(
                    ColorUtils.getColor(
                        com.dalvoza.video.R.color.color_50p_ffffff
                    )
                )
                // Stops new code requests until onFinish restores clickability, about 60 seconds
                // later.
                btnGetCode?.isClickable = false
            }

            override fun onFinish() {
                btnGetCode?.text = "获取验证码"
                btnGetCode?.setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
                btnGetCode?.isClickable = true
            }
        }
        phoneCodeDownTimer?.start()
    }


    /**
     * 获取验证码
     */
    private fun getSmsCode() {
    }

    companion object {
        /**
         * 打开绑定银行卡页面
         */
        @JvmStatic
        fun start(
            context: Context,
        ) {
            // Passes no extras. The screen gets its data from UserInfoUtil and the form fields.
            val intent = Intent(context, PayBindBankCardActivity::class.java)
            context.startActivity(intent)
        }
    }


}
