/*
 * Drives phone-number one-key login through the ShanYan SDK and falls back to the app's own login
 * dialog whenever that path cannot be used. setAuthThemeConfig records the host activity and shows
 * the fallback dialog at once; openLoginActivity opens the SDK auth page and, on a token, chains
 * two requests: funLogin exchanges the token and, on code "200", funGetUserInfo loads the user.
 * Only after both succeed does the flow report state 0 through onStateChanged and close the SDK
 * auth page. All state lives in the companion object, so every caller shares one stored activity
 * and one set of callbacks.
 */
package com.alralin

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.calrolix.lib_core.LibCore
import com.dalvoza.video.R
import com.alralin.model.bean.respon.LoginResponInfo
import com.alralin.model.bean.respon.UserResponInfo
import com.alralin.mvvm.dialog.app.AppLoginDialog
import com.alralin.network.HttpHelper
import com.alralin.utils.AbScreenUtils
import com.alralin.utils.ToastUtil
import com.alralin.utils.UI2Utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONObject

class OneKeyLoginUtil {
    companion object {
        // 快速登录成功
        var oneKeyLoginSuccess: ((token: String) -> Unit)? = null
        /**
         * Invoked only with 0, and only after the user-info request returns code "200".
         */
        var onStateChanged: ((state: Int) -> Unit)? = null

        /**
         * Read by skipToLoginDialog; while it is null, every fallback request is silently dropped.
         */
        private var mContext: FragmentActivity? = null

        private val privacyLayout: RelativeLayout? = null

        fun setAuthThemeConfig(context: FragmentActivity) {
            // Keeps the activity in the companion object until it is destroyed. The fallback
            // dialog and the "其他方式登录" view both rely on it being set.
            mContext = context
            context.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // The identity check makes sure that destroying an older activity does not
                    // clear a newer one stored by a later call. Clearing on ON_DESTROY stops the
                    // companion object from holding a destroyed activity.
                    if (event == Lifecycle.Event.ON_DESTROY && mContext === context) {
                        mContext = null
                    }
                }
            })
            // The stored activity is set just above, so the dialog is shown here right away.
            skipToLoginDialog()
        }

        /**
         * 弹窗样式授权页配置
         *
         * @return
         */
        private fun getHConfig(
            context: FragmentActivity
        ): ShanYanUIConfig {
            // Builds the dialog-style auth page: a bold title view at the top, then the number,
            // slogan and login button stacked at offsets of 50, 90 and 130. Below them sits a
            // "其他方式登录" link whose click opens the fallback dialog, and the privacy row is anchored
            // 20 from the bottom.
            val btn = context.resources.getDrawable(R.drawable.ic_close)
            val login =
                context.resources.getDrawable(com.belretix.ylde.R.drawable.bg_theatre_title)
            val bg =
                context.resources.getDrawable(com.belretix.ylde.R.drawable.bg_dialog_2)
            val checkImg =
                context.resources.getDrawable(com.belretix.ylde.R.drawable.login_demo_check_cus)
            val unCheckImg = context.resources.getDrawable(com.belretix.ylde.R.drawable.login_demo_uncheck_cus)
            val sc: Context = context
            val tvFlag = TextView(sc)
            tvFlag.text = "登录/注册"
            tvFlag.setTextColor(-12959668)
            tvFlag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tvFlag.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            val tlp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            tlp.setMargins(0, 0, 0, 0)
            tlp.addRule(RelativeLayout.CENTER_HORIZONTAL)//水平居中
            tvFlag.layoutParams = tlp

            //弱提示
            val notifyTv = TextView(sc)
            notifyTv.text = "其他方式登录"
            notifyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            val tlp8 = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A 200dp top margin puts the link below the login button, which sits at offset 130.
            tlp8.setMargins(0, AbScreenUtils.dp2px(sc, 200f), 0, 0)
            tlp8.addRule(RelativeLayout.CENTER_HORIZONTAL) //水平居中
            notifyTv.setLayoutParams(tlp8)

            return ShanYanUIConfig.Builder()
                .setActivityTranslateAnim("login_demo_bottom_in_anim", "login_demo_bottom_out_anim")
                .setDialogTheme(
                    true,
                    UI2Utils.getScreenWidthDp(sc).toInt(),
                    370,
                    0,
                    0,
                    true
                )
                .setAuthBGImgPath(bg)
                .setNavText("")
                .setNavReturnImgPath(btn)
                .setNavReturnBtnOffsetRightX(25)
                .setNavReturnBtnWidth(15)
                .setNavReturnBtnHeight(15)
                .addCustomView(tvFlag, false, false, null)
                .setLogoHidden(true)
                .setNumFieldOffsetY(50)
                .setNumberBold(true)
                .setNumberSize(25)
                .setSloganOffsetY(90)
                .setSloganTextSize(13)
                .setLogBtnOffsetY(130)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(18)
                .setLogBtnImgPath(login)
                .addCustomView(notifyTv, true, false) { _, _ ->
                    skipToLoginDialog()
                }
                .setCheckedImgPath(checkImg)
                .setUncheckedImgPath(unCheckImg)
                .setCheckBoxWH(20, 20)
                .setPrivacyOffsetX(0)
                .setPrivacyOffsetBottomY(20)
                .setPrivacyWidth(UI2Utils.getScreenWidthDp(sc).toInt() - 50)
                .setPrivacyGravityHorizontalCenter(true)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(12)
                .setOperatorPrivacyAtLast(true)
                .setPrivacySmhHidden(true)
                .setPrivacyState(false)
                .setAppPrivacyColor(Color.parseColor("#777777"), Color.parseColor("#1966CC"))
                .setAppPrivacyOne("《用户协议》", "https://api.app.example/privacy/privacy1.html?isFromApp=true")
                .setAppPrivacyTwo("《隐私政策》", "https://api.app.example/privacy/privacy2.html?isFromApp=true")
                .setPrivacyText(
                    "已阅读并同意",  //协议前文
                    "、", "和",  //最后两个URL处文字
                    "", ""
                ) //协议后文
                .build()
        }

        /**
         * showNow adds the dialog synchronously using the stored activity's fragment manager;
         * nothing happens when no activity is stored or it has been destroyed.
         */
        private fun skipToLoginDialog() {
            mContext?.let {
                AppLoginDialog.newInstance().showNow(it.supportFragmentManager, "")
            }
        }

        /**
         * The first callback reports whether the auth page opened, and the second reports the
         * user's login action on it. Each callback wraps its JSON parsing in try/catch, so a
         * malformed result string only prints a stack trace.
         */
        fun openLoginActivity(activity: Activity?) {
            OneKeyLoginManager.getInstance().openLoginAuth(true, { code, result ->
                // 拉起授权页的回调
                try {
                    // Any code other than 1000 means the page did not open. The user sees the
                    // SDK's innerDesc message and is sent to the app's own login dialog instead.
                    if (code != 1000) {
                        AbScreenUtils.showToast(
                            activity,
                            JSONObject(result).optString("innerDesc")
                        )
                        skipToLoginDialog()
                    } else {
                        setPrivacyLayoutVisible()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { code, result ->
                // 一键登录结果回调
                try {
                    when (code) {
                        1000 -> {
                            //获取token成功
                            val token = JSONObject(result).getString("token")
                            startResultActivity(code, token)
                            // finish runs right after the login request starts. Later toasts from
                            // the request use LibCore.mContext, not this activity.
                            activity?.finish()
                        }
                        // Here only a toast is shown, and the auth page stays as it is.
                        1011 -> {
                            //用户点击授权页返回
                            AbScreenUtils.showToast(activity, JSONObject(result).optString("innerDesc"))
                        }
                        else -> {
                            // Any other failure hides the SDK loading indicator first, so the user
                            // can press the button again.
                            OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                            AbScreenUtils.showToast(activity, JSONObject(result).optString("innerDesc"))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 显示隐私协议布局
         */
        private fun setPrivacyLayoutVisible() {
            privacyLayout?.let {
                it.visibility = View.VISIBLE
            }
        }

        /**
         * Ignores code and passes the token string on as the login token.
         */
        private fun startResultActivity(code: Int, result: String) {
            funLogin(result)
        }

        /**
         * On success it moves straight to funGetUserInfo. On an error or a non-"200" code it hides
         * the SDK loading indicator and shows the reason, with the auth page left open.
         */
        private fun funLogin(token: String) {
            HttpHelper.getInstance().loginOne(token,object :
                Observer<LoginResponInfo> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                    ToastUtil.showToast(LibCore.mContext,"登录异常：$e")
                }

                override fun onNext(data: LoginResponInfo) {
                    // Codes are compared as strings, so a code of 200 only counts when sent as
                    // "200".
                    if ("200" == data.code) {
                        handleUserinfo(data.data)
                        ToastUtil.showToast(LibCore.mContext,"登录成功")
                        funGetUserInfo()
                    } else {
                        Log.e("LoginDialog.TAG", "funLogin() ${data.msg}")
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                        ToastUtil.showToast(LibCore.mContext,"登录失败：${data.msg}")
                    }
                }

                override fun onComplete() {
                }

            })
        }
        internal fun handleUserinfo(userinfo: LoginResponInfo.LoginUserInfo?) {}

        /**
         * Second step of the chain, called only after the login request has succeeded.
         */
        internal fun funGetUserInfo() {
            HttpHelper.getInstance().getUserInfo(object : Observer<UserResponInfo> {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastUtil.showToast(LibCore.mContext,"获取用户信息异常：$e")
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(data: UserResponInfo) {
                    if ("200" == data.code) {
                        handleUserInfo2(data.data)
                        OneKeyLoginUtil.onStateChanged?.invoke(0)
                        // The auth page is closed only here, so a failed user-info request leaves
                        // it open.
                        OneKeyLoginManager.getInstance().finishAuthActivity()
                    } else {
                        Log.e("LoginDialog.TAG", "funGetUserInfo() ${data.msg}")
                        ToastUtil.showToast(LibCore.mContext,"获取用户信息失败：${data.msg}")
                    }
                }

            })
        }

        internal fun handleUserInfo2(userinfo: UserResponInfo.UserInfo?) {}
    }
}
