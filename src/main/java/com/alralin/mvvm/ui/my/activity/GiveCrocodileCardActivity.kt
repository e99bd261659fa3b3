/*
 * Lets the user give the card named by the "cardId" extra to another user found by phone number.
 * initData reads cardId and requests the fee, and the fee observer writes it into tvFree. The
 * search button checks the typed number and queries that user; the lookup observer stores the
 * match in userData or clears it. The give button needs userData and opens a
 * VerificationCodeDialog, whose send-code and activate callbacks call sendPhoneCode and
 * giveCrocodile. When the gift succeeds, giveSuccess sets isGive, dismisses the dialog and posts
 * GiveCrocodileEvent on the Bus.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.GiveCrocodileEvent
import com.alralin.mvvm.dialog.VerificationCodeDialog
import com.alralin.mvvm.model.request.ActiveCrocodileCardReq
import com.alralin.mvvm.model.request.OcrUserPhoneReq
import com.alralin.mvvm.ui.my.view.UserInfoView
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.ShapeUtils

class GiveCrocodileCardActivity : BaseMvvmActivity<MyViewModel>() {

    /**
     * Set from the "cardId" extra. giveCrocodile converts it with toInt, which passes null through
     * and throws NumberFormatException on text that is not a decimal integer.
     */
    private var cardId: String? = null
    private var tvTopLeft: TextView? = null
    private var userView: UserInfoView? = null
    private var edPhone: EditText? = null
    private var tvFail: TextView? = null
    private var tvSearch: TextView? = null
    private var tvFree: TextView? = null
    private var layoutSearch: LinearLayout? = null
    /**
     * The gift's receiver. Only the lookup observer sets it, and the give button will not open the
     * dialog while it is null.
     */
    private var userData: UserInfo? = null
    private var verificationCodeDialog: VerificationCodeDialog? = null
    private var ivBack: ImageView? = null
    /**
     * Set by giveSuccess and never cleared. Once it is true, the search button refuses further
     * lookups.
     */
    private var isGive = false
    private var layoutTopTitle: ConstraintLayout? = null
    /**
     * Fee in coins shown in tvFree. It is 0 until the fee result arrives, and 0 when that result
     * or its coin is null.
     */
    private var giveFree = 0

    override fun initView() {
        userView = findViewById(R.id.view_userInfo)
        tvFail = findViewById(R.id.tv_query_fail)
        edPhone = findViewById(R.id.ed_phone)
        tvSearch = findViewById(R.id.tv_search)
        tvFree = findViewById(R.id.tv_free)
        layoutSearch = findViewById(R.id.layout_search)
        initTitle()

        setListener()
        tvSearch?.background = (ShapeUtils.commonShape(
            mContext.resources.getColor(R.color.color_FF19CB76),
            6f
        ))
    }

    override fun initData() {
        val intent = intent
        cardId = intent?.getStringExtra("cardId")
        // Only requests the fee here; the notice text changes when getGiveCrocodileFreeResult
        // emits.
        getGiveFree()
    }

    override fun initObserver() {
        // A null result means no user was found. The lookup section is shown either way, and
        // userData always holds the result of the latest lookup, cleared when none was found.
        mViewModel?.getOtherUserInfoResult?.observe(this) {
            layoutSearch?.visibility = View.VISIBLE
            if (it == null) {
                userData = null
                userView?.visibility = View.GONE
                tvFail?.visibility = View.VISIBLE
            } else {
                userData = it
                userView?.visibility = View.VISIBLE
                tvFail?.visibility = View.GONE
                userView?.setData(it)
            }
        }

        mViewModel?.getGiveCrocodileResult?.observe(this) {
            giveSuccess()
        }

        mViewModel?.getSendPhoneCodeResult?.observe(this) {
            ToastUtils.normal("发送成功")
        }

        mViewModel?.getGiveCrocodileFreeResult?.observe(this) {
            // Example: a result with coin 5 puts 5 into the notice, while a null result or null
            // coin puts 0.
            giveFree = it?.coin ?: 0
            tvFree?.text = "每次赠送平台将收取 $giveFree 的金币作为手续费。"
        }
    }

    private fun initTitle() {
        setStatusBar(false)
        tvTopLeft = findViewById(R.id.tv_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        layoutTopTitle = findViewById(R.id.layout_top_title)
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        tvTopLeft?.visibility = View.VISIBLE
        tvTopLeft?.text = "赠送大鳄"
    }


    private fun setListener() {
        ivBack?.setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_give)?.setOnClickListener {
            // Returns early when DoubleCLickUtils reports a repeat tap within 1000 ms.
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) {
                return@setOnClickListener
            }
            // A lookup must have found a user first. A failed lookup clears userData, so it also
            // blocks giving.
            if (userData == null) {
                ToastUtils.normal("请输入赠送的人手机号查询用户信息")
                return@setOnClickListener
            }
            showVerificationCodeDialog()
        }

        tvSearch?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) {
                return@setOnClickListener
            }
            val phone = edPhone?.text.toString().trim()
            // An empty field is ignored without a message.
            if (TextUtils.isEmpty(phone)) return@setOnClickListener
            // Only the character count is checked, not whether every character is a digit.
            if (phone.length != 11) {
                ToastUtils.normal("请输入正确的手机号")
                return@setOnClickListener
            }

            // The trimmed input is compared with UserInfoUtil.getUserPhone(), so leading or
            // trailing spaces cannot get round the check.
            if (phone == UserInfoUtil.getUserPhone()) {
                ToastUtils.normal("无法赠送给自己")
                return@setOnClickListener
            }

            // After a successful gift, no further lookup is sent.
            if (isGive) {
                ToastUtils.normal("当前大鳄卡已经赠送")
                return@setOnClickListener
            }


            queryUserInfo(phone)
        }
    }

    private fun giveSuccess() {
        isGive = true
        // dismissAllowingStateLoss also works after the activity's state has been saved, where a
        // plain dismiss would throw.
        verificationCodeDialog?.dismissAllowingStateLoss()
        ToastUtils.normal("赠送成功")
        // Tells other listeners on the Bus that a gift went through.
        Bus.getInstance().sendEvent(GiveCrocodileEvent(true))
    }

    private fun getGiveFree() {
        mViewModel?.getGiveCrocodileFree()
    }

    private fun showVerificationCodeDialog() {
        // A new dialog is built on every give tap and replaces this reference, so giveSuccess
        // dismisses only the latest one.
        verificationCodeDialog = VerificationCodeDialog.newInstance()
        verificationCodeDialog?.onSendCodeListener = { sendCode() }
        verificationCodeDialog?.onActiveListener = { giveCrocodile(it) }
        verificationCodeDialog?.dialog?.setOnDismissListener { hideKeyboard() }
        // showNow commits the fragment right away instead of in a later transaction.
        verificationCodeDialog?.showNow(supportFragmentManager, "")
    }


    private fun queryUserInfo(phone: String) {
        val req = OcrUserPhoneReq()
        req.phone = phone
        mViewModel?.queryUserInfo(req)
    }

    private fun sendCode() {
        mViewModel?.sendPhoneCode()
    }

    /**
     * Sends the card id, the phone of the user found by the last lookup and the code typed in the
     * dialog. The outcome arrives through getGiveCrocodileResult.
     */
    private fun giveCrocodile(code: String) {
        val req = ActiveCrocodileCardReq()
        req.blindBoxGoodsId = cardId?.toInt()
        req.receiver = userData?.phone
        req.code = code
        mViewModel?.giveCrocodile(req)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_give_crocodile_card
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    companion object {

        @JvmStatic
        fun start(context: Context, cardId: String) {
            val intent = Intent(context, GiveCrocodileCardActivity::class.java)
            intent.putExtra("cardId", cardId)
            context.startActivity(intent)
        }
    }

}
