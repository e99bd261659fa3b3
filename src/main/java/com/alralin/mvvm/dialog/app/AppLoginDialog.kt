/*
 * A bottom-sheet dialog that handles three flows selected by loginType: password login (1),
 * SMS-code login (2) and registration (3). The mode buttons call resetLoginView to change which
 * inputs are visible. The login button validates the inputs for the current mode, copies them into
 * the phone, password, code and inviteCode fields, and login() packs them into one AppLoginReq for
 * the view model. An SMS code is requested by sending the typed captcha together with the uid that
 * loadImgCode generated for the image currently shown. The observers in initObserver then carry
 * the flow forward: the countdown, switching to registration, the account notice, or storing the
 * session, fetching the profile and closing.
 */
package com.alralin.mvvm.dialog.app

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.PublicUtils
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.util.TokenUtils
import com.google.android.material.textfield.TextInputEditText
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.contants.MyContants
import com.alralin.mvvm.dialog.AccountDeleteLoginNoticeDialog
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.webview.WebAgreementActivity

/**
 * The MhxqViewModel type argument gives the type of mViewModel, whose LiveData results are
 * observed in initObserver.
 */
class AppLoginDialog : BaseMvvmBottomSheetDialog<MhxqViewModel>() {
    private var btnLogin: TextView? = null
    private var btnPasswordLogin: TextView? = null
    private var btnPhoneCodeLogin: TextView? = null
    private var btnRegister: TextView? = null
    /**
     * This is the SMS code typed by the user. It is read from etPhoneCode only when login or
     * register is pressed.
     */
    private var code: String? = null
    private var etImgCode: TextInputEditText? = null
    private var etInviteCode: TextInputEditText? = null
    private var etPassword: TextInputEditText? = null
    private var etPasswordSet: TextInputEditText? = null
    private var etPhoneCode: TextInputEditText? = null
    private var etPhoneNum: TextInputEditText? = null
    /**
     * This is the captcha text typed by the user. It is read each time an SMS code is requested.
     */
    private var imgCode: String? = null
    private var inviteCode: String? = null
    /**
     * It starts false, so every submit path stops at the agreement check until the checkbox has
     * been tapped once.
     */
    private var isAgreement: Boolean = false
    /**
     * This tracks only the registration password field, and layoutPasswordSet's click listener
     * toggles it. The login password field has no toggle in this dialog.
     */
    private var isShowSetPassword: Boolean = false
    private var ivCheckAgreement: ImageView? = null
    private var ivClose: ImageView? = null
    private var ivImgCode: ImageView? = null
    private var ivPasswordSetShow: ImageView? = null
    private var layoutImgCode: LinearLayout? = null
    private var layoutPassword: LinearLayout? = null
    private var layoutPasswordSet: LinearLayout? = null
    private var layoutPasswordSetShow: LinearLayout? = null
    private var layoutPhoneCode: LinearLayout? = null
    private var password: String? = null
    private var phone: String? = null
    private var tvGetImgCode: TextView? = null
    private var tvGetPhoneCode: TextView? = null
    private var tvPhoneCodeTimer: TextView? = null
    private var tvPrivacyAgreement: TextView? = null
    private var tvUserAgreement: TextView? = null
    /**
     * It is empty until initView calls loadImgCode, which overwrites it with a millisecond
     * timestamp. getCodeByImgCode sends the same value, so the typed captcha is checked against
     * the image issued for that uid.
     */
    private var uid = ""
    private var userAgreement = "https://api.app.example/privacy/privacy1.html?isFromApp=true"
    private var privacyAgreement = "https://api.app.example/privacy/privacy2.html?isFromApp=true"


    /**
     * The value is 1 for password login, 2 for SMS-code login and 3 for registration. Only
     * resetLoginView changes it, and initView never calls it, so the first visible fields come
     * from the layout while loginType is 1.
     */
    private var loginType = 1

    companion object {
        @JvmStatic
        fun newInstance(): AppLoginDialog {
            val args = Bundle()
            val fragment = AppLoginDialog()

            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_app_login
    }

    /**
     * Views are bound before listeners are attached and before the captcha loads, because both
     * steps read the view fields.
     */
    override fun initView(view: View) {
        initDataView(view)
        initViewListener()
        loadImgCode(uid)
    }


    private fun initDataView(mRootView: View) {
        btnPasswordLogin = mRootView.findViewById(R.id.tv_password_login)
        btnPhoneCodeLogin = mRootView.findViewById(R.id.tv_yanzhengma)
        btnRegister = mRootView.findViewById(R.id.tv_register)
        btnLogin = mRootView.findViewById(R.id.tv_login)
        ivClose = mRootView.findViewById(R.id.iv_close)
        etInviteCode = mRootView.findViewById(R.id.et_invite_code)
        etPhoneNum = mRootView.findViewById(R.id.et_zhanghao_phone)
        layoutPassword = mRootView.findViewById(R.id.layout_password)
        etPassword = mRootView.findViewById(R.id.et_password)
        layoutImgCode = mRootView.findViewById(R.id.layout_img_code)
        etImgCode = mRootView.findViewById(R.id.et_img_code)
        ivImgCode = mRootView.findViewById(R.id.iv_img_code)
        tvGetImgCode = mRootView.findViewById(R.id.tv_img_code_get)
        layoutPhoneCode = mRootView.findViewById(R.id.layout_phone_code)
        etPhoneCode = mRootView.findViewById(R.id.et_yanzhengma_code)
        tvGetPhoneCode = mRootView.findViewById(R.id.tv_yanzhengma_get)
        tvPhoneCodeTimer = mRootView.findViewById(R.id.tv_yanzhengma_timer)
        layoutPasswordSet = mRootView.findViewById(R.id.layout_password_set)
        etPasswordSet = mRootView.findViewById(R.id.et_password_set)
        layoutPasswordSetShow = mRootView.findViewById(R.id.ll_password_set_show)
        ivPasswordSetShow = mRootView.findViewById(R.id.iv_password_set_show)
        ivCheckAgreement = mRootView.findViewById(R.id.check_code)
        tvUserAgreement = mRootView.findViewById(R.id.tv_xieyi_user)
        tvPrivacyAgreement = mRootView.findViewById(R.id.tv_xieyi_yinsi)
    }


    private fun getSmsCode() {
        var reqData = GetCodeReq()
        reqData.phone = phone
        mViewModel?.getCode(reqData)
    }

    /**
     * The request carries the phone number, the typed captcha text and the current uid. Any value
     * posted to getCodeByImgCodeResult starts the 60-second countdown.
     */
    private fun getCodeByImgCode() {
        var reqData = AppLoginReq()
        reqData.phone = phone
        reqData.code = imgCode
        reqData.uid = uid
        mViewModel?.getCodeByImgCode(reqData)
    }

    /**
     * Both login modes send type 2, and registration sends type 1. Example: with loginType 3, the
     * request carries the phone, SMS code, invite code and registration password. With loginType
     * 1, it carries only the phone and password, and code and inviteCode keep the AppLoginReq
     * defaults.
     */
    private fun login() {
        var reqData = AppLoginReq()
        reqData.phone = phone
        if (loginType == 1) {
            reqData.password = password
            reqData.type = 2
        } else if (loginType == 2) {
            reqData.code = code
            reqData.type = 2
        } else {
            reqData.code = code
            reqData.inviteCode = inviteCode
            reqData.type = 1
            reqData.password = password
        }
        mViewModel?.appLogin(reqData)
    }

    /**
     * It reads the user id from UserInfoUtil. It is called only from the login observer, right
     * after handleLoginInfo has handled the login result.
     */
    private fun getUserInfoById() {
        var reqData = GetUserInfoByIdReq(UserInfoUtil.getUserId())
        mViewModel?.getUserInfoById(reqData)
    }

    private fun initViewListener() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        btnPasswordLogin?.setOnClickListener {
            resetLoginView(1)
        }
        btnPhoneCodeLogin?.setOnClickListener {
            resetLoginView(2)
        }
        btnRegister?.setOnClickListener {
            resetLoginView(3)
        }
        // Refreshing replaces uid. A captcha typed for the previous image will then be checked
        // against the new one.
        tvGetImgCode?.setOnClickListener {
            loadImgCode(uid)
        }
        // This button sends the captcha request, and the server response decides whether an SMS
        // goes out. Fast repeated taps are ignored, and empty phone or captcha input stops the
        // request with a toast.
        tvGetPhoneCode?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            phone = etPhoneNum?.text?.trim()?.toString()
            imgCode = etImgCode?.text?.trim()?.toString()
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.normal("请输入手机号")
            } else if (TextUtils.isEmpty(imgCode)) {
                ToastUtils.normal("请输入图形验证码")
            } else {
                getCodeByImgCode()
            }
        }
        // The flag and the checkbox icon change together, so the icon always shows whether
        // submission is allowed.
        ivCheckAgreement?.setOnClickListener {
            if (isAgreement) {
                isAgreement = false
                ivCheckAgreement?.setImageResource(R.drawable.login_demo_uncheck_cus)
            } else {
                isAgreement = true
                ivCheckAgreement?.setImageResource(R.drawable.login_demo_check_cus)
            }
        }
        // The click target is the whole registration-password container. Tapping it switches
        // etPasswordSet between masked and plain text and swaps the eye icon.
        layoutPasswordSet?.setOnClickListener {
            if (isShowSetPassword) {
                isShowSetPassword = false
                ivPasswordSetShow?.setImageResource(R.drawable.ic_password_hide)
                etPasswordSet?.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                isShowSetPassword = true
                ivPasswordSetShow?.setImageResource(R.drawable.ic_password_show)
                etPasswordSet?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
        }
        // The agreement screen is chosen by index, 0 here and 1 for the privacy policy, along with
        // a title string.
        tvUserAgreement?.setOnClickListener {
            WebAgreementActivity.startAgreement(
                mContext,
                0,
                "用户协议"
            )
        }
        tvPrivacyAgreement?.setOnClickListener {
            WebAgreementActivity.startAgreement(
                mContext,
                1,
                "隐私政策"
            )
        }
        // The 2000 ms double-click window stops a second login request while the first is in
        // flight. The submit handler is then chosen from loginType.
        btnLogin?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 2000)) {
                return@setOnClickListener
            }
            if (loginType == 1) {
                toPasswordLogin()
            } else if (loginType == 2) {
                toPhoneCodeLogin()
            } else {
                toRegister()
            }
        }
    }

    /**
     * Every mode button is greyed and every optional input hidden first, then only the inputs for
     * the chosen mode are shown. Switching from registration to password login therefore hides the
     * invite code, captcha and SMS rows. Text typed in hidden fields is kept.
     */
    private fun resetLoginView(type: Int) {
        loginType = type
        btnPasswordLogin?.setTextColor(ColorUtils.getColor(R.color.tv_gray_3))
        btnPhoneCodeLogin?.setTextColor(ColorUtils.getColor(R.color.tv_gray_3))
        btnRegister?.setTextColor(ColorUtils.getColor(R.color.tv_gray_3))
        // The phone number field is never hidden, so the same number carries over between modes.
        etInviteCode?.visibility = View.GONE
        layoutPassword?.visibility = View.GONE
        layoutImgCode?.visibility = View.GONE
        tvGetImgCode?.visibility = View.GONE
        layoutPhoneCode?.visibility = View.GONE
        layoutPasswordSet?.visibility = View.GONE
        if (type == 1) {
            //密码登录
            btnPasswordLogin?.setTextColor(ColorUtils.getColor(R.color.tv_black))
            layoutPassword?.visibility = View.VISIBLE
        } else if (type == 2) {
            //验证码登录
            btnPhoneCodeLogin?.setTextColor(ColorUtils.getColor(R.color.tv_black))
            layoutImgCode?.visibility = View.VISIBLE
            tvGetImgCode?.visibility = View.VISIBLE
            layoutPhoneCode?.visibility = View.VISIBLE
        } else if (type == 3) {
            //注册登录
            btnRegister?.setTextColor(ColorUtils.getColor(R.color.tv_black))
            etInviteCode?.visibility = View.VISIBLE
            layoutImgCode?.visibility = View.VISIBLE
            tvGetImgCode?.visibility = View.VISIBLE
            layoutPhoneCode?.visibility = View.VISIBLE
            layoutPasswordSet?.visibility = View.VISIBLE
        }
    }


    /**
     * The checks run in order: phone, password, agreement. The first one that fails shows a toast
     * and returns. The loading dialog appears only when all pass, and an observer in initObserver
     * hides it.
     */
    private fun toPasswordLogin() {
        phone = etPhoneNum?.text?.toString()?.trim()
        password = etPassword?.text?.toString()?.trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.normal("请输入手机号")
            return
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.normal("请输入密码")
            return
        } else if (!isAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        } else {
            showLoadingDialog()
            login()
        }
    }

    /**
     * This follows the same pattern as password login, except it checks the SMS code where
     * password login checks the password.
     */
    private fun toPhoneCodeLogin() {
        phone = etPhoneNum?.text?.toString()?.trim()
        code = etPhoneCode?.text?.trim()?.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.normal("请输入手机号")
            return
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.normal("请输入验证码")
            return
        } else if (!isAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        } else {
            showLoadingDialog()
            login()
        }
    }

    /**
     * The checks run in order: invite code, phone, password format (PublicUtils.isPasswordValid),
     * SMS code, then agreement. Only the first failure is reported.
     */
    private fun toRegister() {
        inviteCode = etInviteCode?.text?.toString()?.trim()
        phone = etPhoneNum?.text?.toString()?.trim()
        code = etPhoneCode?.text?.trim()?.toString()
        password = etPasswordSet?.text?.trim()?.toString()
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtils.normal("请输入邀请码")
            return
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.normal("请输入手机号")
            return
        } else if (!PublicUtils.isPasswordValid(password.toString())) {
            ToastUtils.normal("请输入正确格式的密码，只能由数字、英文大小写、符号组成，6-18位")
            return
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.normal("请输入验证码")
            return
        } else if (!isAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        } else {
            showLoadingDialog()
            login()
        }
    }


    /**
     * The timer runs 60000 ms and ticks every 1000 ms. onTick shows whole seconds left, so at
     * 59500 ms remaining the label shows 59. The timer is started but never kept in a field.
     */
    private fun startCountdown() {
        var countClock = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvGetPhoneCode?.text = "重新获取(${millisUntilFinished / 1000})s"
                tvGetPhoneCode?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
                // Disabling clicks on every tick blocks new captcha-SMS requests during the
                // countdown. onFinish restores the label, the color and clickability.
                tvGetPhoneCode?.isClickable = false
            }

            override fun onFinish() {
                tvGetPhoneCode?.text = "获取验证码"
                tvGetPhoneCode?.setTextColor(ColorUtils.getColor(R.color.tv_red_2))
                tvGetPhoneCode?.isClickable = true
            }
        }.start()
    }


    private fun loadImgCode(phone: String) {
        // A fresh uid makes the server issue a new captcha image
        uid = System.currentTimeMillis().toString()
        // The image URL combines MyContants.urlBase with the fresh uid and asks for a PNG.
        var url =
            MyContants.urlBase + "applet/captcha/graphics?uid=" + uid + "&type=png"
        // Memory and disk caching are both off, so each captcha image is fetched from the network
        // and none is stored.
        var options = RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        // The image loads only when ivImgCode has been bound. Otherwise the uid still changes, but
        // nothing is shown.
        ivImgCode?.let {
            Glide.with(mContext)
                .setDefaultRequestOptions(options)
                .load(url)
                .into(it)
        }

    }


    override fun initData() {
    }

    override fun initAction() {
    }

    override fun initObserver() {
        // The posted value is not read. Any emission is treated as a successful request and starts
        // the countdown.
        mViewModel?.getCodeByImgCodeResult?.observe(this, {
            ToastUtils.normal("获取验证码成功")
            startCountdown()
        })
        mViewModel?.appLoginResult?.observe(this, {
            // A refused login posts null: the server's message is already shown.
            // An empty sessionId is not treated as an error here. It switches the dialog to the
            // registration form so the user can sign up with the same phone number.
            if (it == null) {
                hideLoadingDialog()
            } else if (it.sessionId.isNullOrEmpty()) {
                hideLoadingDialog()
                resetLoginView(3)
            } else {
                // For userStatus 2, the token and login info are saved and an account notice is
                // shown as a child dialog. This dialog stays open, and the profile is not fetched.
                if (it?.userStatus == 2) {
                    hideLoadingDialog()
                    TokenUtils.saveToken(it?.sessionId)
                    UserInfoUtil.saveUserLoginInfo(it)
                    AccountDeleteLoginNoticeDialog.newInstance().showNow(childFragmentManager, "")
                } else {
                    // In the normal case, the loading dialog stays visible through the profile
                    // request. It is hidden only by the getUserInfoById observer.
                    ToastUtils.normal("登录成功")
                    handleLoginInfo(it)
                    getUserInfoById()
                }
            }
        })
        // The loading dialog is hidden and the dialog closed on every emission, even a null one. A
        // null profile is simply skipped by handleUserInfo.
        mViewModel?.getUserInfoByIdResult?.observe(this, {
            hideLoadingDialog()
            handleUserInfo(it)
            dismissAllowingStateLoss()
        })
    }

    /**
     * A null login result is ignored, so MyApplication.handleLoginInfo only ever receives a
     * non-null UserInfo.
     */
    private fun handleLoginInfo(data: UserInfo?) {
        if (data != null) {
            MyApplication.handleLoginInfo(data)
        }
    }

    private fun handleUserInfo(data: UserInfo?) {
        if (data != null) {
            MyApplication.handleUserInfo(data)
        }
    }
    /**
     * The sheet wraps its content, so its height changes as resetLoginView shows or hides rows.
     */
    override fun getHeight() = LinearLayout.LayoutParams.WRAP_CONTENT
}
