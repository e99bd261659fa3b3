/*
 * Collects a name and an 18-character ID number, checks them on the device, and sends them through
 * MyViewModel.ocrSaveUserInfo. A true result on ocrSaveInfoResult shows a success toast and closes
 * the screen, and the settings screen then refetches the status when it resumes. initView binds
 * the views, wires the title bar and clicks, and registers a bus listener that onDestroy removes
 * again.
 */
package com.alralin.mvvm.ui.my.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.common.MyToast
import com.alralin.mvvm.model.request.OcrUserInfoReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

import kotlin.jvm.JvmStatic

class UserOcrActivity : BaseMvvmActivity<MyViewModel>() {

    private val TAG = "请求--UserOcrActivity："

    private var layoutTopTitle : ConstraintLayout? = null
    private var ivPageBack : ImageView? = null

    private var edTvUserName : AppCompatEditText? = null
    private var edTvUserID : AppCompatEditText? = null
    private var tvCommit : TextView? = null
    private var tvTopTitle:TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_user_orc
    }
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initData() {

    }

    companion object{
        @JvmStatic
        fun start(context: Context, title:String?) {
            val intent = Intent(context, UserOcrActivity::class.java).putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        // Views must be found before initTitleView runs, since it sets padding, text and listeners
        // on them. In the reverse order the fields would still be null, and the safe calls would
        // skip silently.
        initDataView()
        initTitleView()
        // 监听登录
        Bus.getInstance().addListener(function)
    }

    @SuppressLint("CheckResult", "CutPasteId", "SetTextI18n")
    private fun initDataView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivPageBack = findViewById(R.id.iv_page_back)
        edTvUserName = findViewById(R.id.ed_tv_user_name)
        edTvUserID = findViewById(R.id.ed_tv_user_id)
        tvCommit = findViewById(R.id.tv_commit)
        tvTopTitle = findViewById(R.id.tv_top_title)
    }

    @SuppressLint("SetTextI18n")
    private fun initTitleView() {
        // 标题栏的设置
        setStatusBar(false)
        layoutTopTitle?.setPadding(0,statusBarHeight,0,0)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "实名认证"

        // 点击事件
        ivPageBack?.setOnClickListener { v ->
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            finish()
        }
        // 【提交】
        tvCommit?.setOnClickListener { v ->
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            // Values are passed untrimmed, so leading or trailing spaces count toward the
            // 18-character check.
            val name = edTvUserName?.text.toString()
            val userId = edTvUserID?.text.toString()
            saveOcrInfo(name, userId)
        }

        // Focus goes to the name field first, which matches the order the validation checks the
        // inputs.
        edTvUserName?.requestFocus()
    }

    private fun isValidIDLength( idNumber : String?) : Boolean {
        // The rule is exactly 18 characters: 17 digits, then a digit or X in either case. For
        // example, 17 digits followed by "x" passes. A 15-digit number, or an X anywhere else,
        // fails. No checksum is computed.
        if (idNumber == null || idNumber.length != 18) {
            return false
        } else {
            val regex = """^\d{17}[\dXx]$""".toRegex()
            return regex.matches(idNumber)
        }
    }


    private fun saveOcrInfo( userName : String?, userId : String?) {
        // The checks run in order and stop at the first failure, so only one toast shows: empty
        // name, then empty ID, then ID format.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.normal("输入的姓名不能为空");
        } else if (TextUtils.isEmpty(userId)) {
            ToastUtils.normal("输入的身份证号码不能为空");
        } else if (!isValidIDLength( userId)) {
            ToastUtils.normal("输入的身份证号码不合法");
        } else {
            val req = OcrUserInfoReq()
            // 设置页面实名上传参数
            req.name = userName
            req.idCard = userId
            // The outcome comes back on ocrSaveInfoResult, observed in initObserver.
            mViewModel?.ocrSaveUserInfo( req)
        }
    }

    override fun initObserver() {
        mViewModel?.ocrSaveInfoResult?.observe(this) {
            // Only an explicit true closes the screen. False or null leaves the form open for
            // another try, with no message from this observer.
            if (it == true) {
                MyToast.normal( "实名认证成功");
                finish()
            }
        }
    }

    private val function = IBusListener { event ->
        if (event is LoginEvent) {
            val isSuccess = event.isSuccess
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same listener instance that initView added, so the registration lasts only
        // from initView until onDestroy.
        Bus.getInstance().removeListener( function)
    }
}
