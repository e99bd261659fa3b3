/*
 * Lets a signed-in user set a new password, gated by a phone verification code that is requested
 * with a graphic captcha. The captcha image is fetched under a fresh uid, and that same uid is
 * sent with the typed captcha when the code is requested, so the two must stay paired. Requests go
 * through MyViewModel, and its result LiveData drive the 60-second resend countdown and, after a
 * successful change, logout. Input checks run before any request is sent.
 */
package com.alralin.mvvm.ui.my.setting

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.google.android.material.textfield.TextInputEditText
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.contants.MyContants
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.UpdatePasswordReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.ToastUtil

class PasswordActivity : BaseMvvmActivity<MyViewModel>() {

    private var ivBack: ImageView? = null
    private var tvTopTitle: TextView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var countDownTimer: CountDownTimer? = null
    private var isCountingDown = false
    private var password: String? = null
    private var code: String? = null
    private var imgCode: String? = null
    /**
     * Identifies the captcha image on screen; it is replaced on every reload, so it always matches
     * the image last requested.
     */
    private var uid = ""
    override fun getLayoutId(): Int = R.layout.activity_password

    override fun initView() {
        initTitleView()
        findViewById<TextView>(R.id.tv_phone).text = "将给登录账号${UserInfoUtil.getUserPhone()}发送验证码"
        loadImgCode(uid)
    }

    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "设置密码"
        setStatusBar(false)
        // Top padding equal to the status bar height keeps the custom title below the status bar,
        // because the base title bar and system window fitting are both turned off.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)

        ivBack?.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_ok)?.setOnClickListener {
            // Rapid repeated taps on the same view are dropped before any field is read.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            password = findViewById<TextInputEditText>(R.id.et_pwd)?.text?.trim()?.toString()
            val pwd2 = findViewById<TextInputEditText>(R.id.et_pwd_2)?.text?.trim()?.toString()
            code = findViewById<TextInputEditText>(R.id.et_code)?.text?.trim()?.toString()
            // Only the first failing check is shown, in order: format, code present, match. A null
            // password becomes the text "null", which has 4 characters and fails the 6-18 length
            // rule.
            if (!isPasswordValid(password.toString())) {
                ToastUtil.showToast(
                    mContext,
                    "请输入正确格式的密码，只能由数字、英文大小写、符号组成，6-18位"
                )
            } else if (code.isNullOrEmpty()) {
                ToastUtil.showToast(mContext, "请输入验证码")
            } else if (password != pwd2) {
                ToastUtil.showToast(mContext, "两次密码不同，请确认")
            } else {
                // Reached only when all three checks pass, so pwd2 equals password from here on.
                updatePassword()
            }
        }

        findViewById<TextView>(R.id.tv_get_code)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            imgCode = findViewById<TextInputEditText>(R.id.et_img_code)?.text?.trim()?.toString()
            if (imgCode.isNullOrEmpty()) {
                ToastUtils.normal("请输入图形验证码")
            } else {
                getCodeByImgCode()
            }
        }

        findViewById<TextView>(R.id.tv_get_img)?.setOnClickListener {
            // Loads a new captcha under a new uid, so a code typed from the old image would be
            // sent with the new uid.
            loadImgCode(uid)
        }
    }

    private fun sendPhoneCode() {
        val req = GetCodeReq()
        req.phone = UserInfoUtil.getUserPhone()
        mViewModel?.getCode(req)
    }

    private fun updatePassword() {
        val req = UpdatePasswordReq()
        req.code = code
        req.password = password
        // confirmPassword repeats password because the click handler has already required both
        // entries to match.
        req.confirmPassword = password
        mViewModel?.modifyPwd(req)
    }

    private fun getCodeByImgCode() {
        val req = AppLoginReq()
        req.phone = UserInfoUtil.getUserPhone()
        req.code = imgCode
        // Sends the uid of the image last loaded, which the typed captcha has to belong to.
        req.uid = uid
        mViewModel?.getCodeByImgCode(req)
    }

    override fun initObserver() {
        mViewModel?.run {
            // Both code request paths share the same success handling: a toast and the resend
            // countdown.
            getCodeResult.observe(this@PasswordActivity, {
                ToastUtil.showToast(mContext, "获取验证码成功")
                startCountdown()
            })
            updatePasswordResult.observe(this@PasswordActivity, {
                ToastUtil.showToast(mContext, "修改密码成功，请重新登录")
                // A changed password ends the session, so logout follows right after the toast.
                MyApplication.logout(this@PasswordActivity)
            })
            getCodeByImgCodeResult.observe(this@PasswordActivity, {
                ToastUtil.showToast(mContext, "获取验证码成功")
                startCountdown()
            })
        }
    }

    private fun loadImgCode(phone: String?) {
        // The uid is the current time in milliseconds, so each reload builds a different URL.
        uid = System.currentTimeMillis().toString()
        val url = MyContants.urlBase + "applet/captcha/graphics?uid=" + uid +
                "&type=" + "png"
        // With memory and disk caching off, each load fetches the image from the server instead of
        // reusing a stored copy.
        val options1 = RequestOptions()
            .skipMemoryCache(true)//不使用内存缓存
            .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存

        Glide.with(mContext).setDefaultRequestOptions(options1)
            .load(url)
            .into(findViewById<ImageView>(R.id.iv_img_code))
    }

    companion object {
        private const val TAG: String = "PasswordActivity"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PasswordActivity::class.java))
        }
    }

    private fun isPasswordValid(password: String): Boolean {
        // Accepts 6 to 18 characters drawn from ASCII letters, digits and the listed symbols:
        // "abc123" passes, "abc12" is too short, and any space fails.
        val regex = Regex("^[a-zA-Z0-9!@#\$%^&*()\\-=_+\\\\\\[\\]{}|;:'\",.<>/?]{6,18}\$")
        return regex.matches(password)
    }

    private fun startCountdown() {
        // Counts 60 seconds in 1-second ticks; the label shows whole seconds left, so 59400 ms
        // remaining shows 59.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_get_code).text = "重新获取(${millisUntilFinished / 1000})"
                findViewById<TextView>(R.id.tv_get_code).setTextColor(resources.getColor(R.color.tv_white_3))
                // Blocks new code requests until onFinish makes the view clickable again.
                findViewById<TextView>(R.id.tv_get_code).isClickable = false
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tv_get_code).text = "获取验证码"
                findViewById<TextView>(R.id.tv_get_code).setTextColor(resources.getColor(R.color.tv_white_2))
                findViewById<TextView>(R.id.tv_get_code).isClickable = true
            }
        }
        countDownTimer?.start()
        isCountingDown = true
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

}
