/*
 * Bottom-sheet dialog where the user picks WeChat or Alipay as the withdrawal method and links the
 * matching account before confirming. Loading starts in initData with a cash-info request. Its
 * result fills the open ids and the authorized or unauthorized views, then triggers a user-info
 * request that prefills the Alipay fields and the WeChat profile. Alipay linking chains view-model
 * calls: fetch auth params, authorize through AlipayUtil, bind the returned code, then reload cash
 * info. WeChat linking hands a link to WeChat's share screen, and confirm reports the choice
 * through one of two caller-set callbacks.
 */
package com.alralin.mvvm.dialog

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.alipay.AlipayUtil
import com.alralin.mvvm.model.request.AlipayAuthBindReq
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class IntegralWithdrawMethodDialog : BaseMvvmBottomSheetDialog<WithdrawViewModel>() {
    /**
     * Changed only by the two method tiles; the confirm handler treats 1 as Alipay and any other
     * value as WeChat.
     */
    private var withdrawType: Int = 2//默认微信
    private var api: IWXAPI? = null
    /**
     * Set from the cash-info result in refreshData; confirm refuses a method whose id is null or
     * empty, so starting empty blocks confirming before data arrives.
     */
    private var mWxOpenId: String? = ""
    private var mAlipayOpenId: String? = ""
    private var alipayNickname: String? = ""
    private var alipayHeadimgurl: String? = ""// 支付宝用户头像地址
    /**
     * Prefilled from user info, then overwritten from the text fields on every confirm and passed
     * to onSelectWithdrawAlipay.
     */
    private var aliAccount: String? = null
    private var realName: String? = null
    /**
     * Set by the AlipayUtil success callback right before alipayAuthBind, which sends whatever
     * value it holds.
     */
    var alipayAuthCode: String? = null

    override fun initView(view: View) {
        setLayoutBgTransparent()
        regToWx()
    }

    private fun regToWx() {
        // Creates the WeChat API handle with signature checking enabled and keeps it in api.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true)
    }

    // 获取提现信息
    private fun getWithdrawInfo() {
        mViewModel?.getCashInfo()
    }

    // 获取用户信息
    private fun getUserInfoDetail() {
        mViewModel?.getUserInfo()
    }

    // 获取支付宝授权所需参数
    private fun getAlipayAuthParams() {
        mViewModel?.alipayAuth()
    }

    // 绑定支付宝
    fun alipayAuthBind() {
        // A successful bind result is observed in initObserver and triggers getWithdrawInfo, which
        // refreshes the authorized state.
        val alipayAuthBindReq = AlipayAuthBindReq()
        alipayAuthBindReq.code = alipayAuthCode
        mViewModel?.alipayAuthBind(alipayAuthBindReq)
    }
    override fun initData() {
        // Only cash info is requested here; user info follows from the cash-info observer, so the
        // two loads always run in that order.
        getWithdrawInfo()
    }

    override fun initAction() {
        view!!.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { dismissAllowingStateLoss() }
        // Tile taps only change the selection and swap backgrounds: the selected tile gets bg_wx
        // and the other gets bg_alipay_grey.
        view!!.findViewById<LinearLayout>(R.id.ll_wx)?.setOnClickListener {
            withdrawType = 2// 提现方式：1-支付宝，2-微信
            view!!.findViewById<LinearLayout>(R.id.ll_wx)?.setBackgroundResource(R.drawable.bg_wx)
            view!!.findViewById<LinearLayout>(R.id.ll_ali)?.setBackgroundResource(R.drawable.bg_alipay_grey)
        }
        view!!.findViewById<LinearLayout>(R.id.ll_ali)?.setOnClickListener {
            withdrawType = 1// 提现方式：1-支付宝，2-微信
            view!!.findViewById<LinearLayout>(R.id.ll_wx)?.setBackgroundResource(R.drawable.bg_alipay_grey)
            view!!.findViewById<LinearLayout>(R.id.ll_ali)?.setBackgroundResource(R.drawable.bg_wx)
        }
        // The authorize and change buttons behave alike: both show the notice dialog and, on its
        // confirm, open WeChat's share screen with the authorization link.
        dialog?.findViewById<TextView>(R.id.tv_wx_authorize)?.setOnClickListener {
            // 微信授权
            val wxAuthNoticeDialog = WxAuthNoticeDialog.newInstance()
            wxAuthNoticeDialog.showNow((mContext as FragmentActivity).supportFragmentManager, "")
            wxAuthNoticeDialog.onClickConfirm = {
                shareToApp("https://h5.app.example/wxscope", mContext)
            }
        }
        view!!.findViewById<TextView>(R.id.tv_wx_update)?.setOnClickListener {
            // 更换微信 重新授权
            val wxAuthNoticeDialog = WxAuthNoticeDialog.newInstance()
            wxAuthNoticeDialog.showNow((mContext as FragmentActivity).supportFragmentManager, "")
            wxAuthNoticeDialog.onClickConfirm = {
                shareToApp("https://h5.app.example/wxscope", mContext)
            }
        }
        // Both Alipay buttons start the same chain; the alipayAuthResult and alipayAuthBindResult
        // observers carry it on.
        view!!.findViewById<TextView>(R.id.tv_alipay_authorize)?.setOnClickListener {
            // 支付宝授权
            getAlipayAuthParams()// 先调用接口获取授权所需参数
        }
        view!!.findViewById<TextView>(R.id.tv_aplipay_update)?.setOnClickListener {
           // 更换支付宝授权
            getAlipayAuthParams()// 先调用接口获取授权所需参数
        }
        view!!.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            // Trim removes surrounding spaces; if a field view is missing, the value becomes null
            // rather than keeping the prefilled one.
            aliAccount = dialog?.findViewById<EditText>(R.id.et_ali_id)?.text?.toString()?.trim()
            realName = dialog?.findViewById<EditText>(R.id.et_ali_name)?.text?.toString()?.trim()
            // Example: withdrawType 1 with mAlipayOpenId empty shows a toast and keeps the dialog
            // open; with an id set, the callback gets account and name and the dialog closes.
            // WeChat follows the same pattern with mWxOpenId.
            if (withdrawType == 1){// 支付宝
                if (mAlipayOpenId.isNullOrEmpty()){
                    ToastUtils.normal("请先支付宝授权")
                    return@setOnClickListener
                }
                onSelectWithdrawAlipay?.invoke(aliAccount, realName)
                dismissAllowingStateLoss()
            }else{
                if (mWxOpenId.isNullOrEmpty()){
                    ToastUtils.normal("请先微信授权")
                    return@setOnClickListener
                }
                onSelectWithdrawWx?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initObserver() {
        // Every cash-info result also requests user info, so the reload after binding refreshes
        // both.
        mViewModel?.getCashInfoResult?.observe(this) {
            refreshData(it)
            getUserInfoDetail()
        }
        mViewModel?.getUserInfoResult?.observe(this) {
            aliAccount = it?.alipay
            realName = it?.alipayname
            // The Alipay fields are prefilled only if both account and name are non-empty, but the
            // properties above take the values either way.
            if (!TextUtils.isEmpty(it?.alipay) && !TextUtils.isEmpty(it?.alipayname)){
                dialog?.findViewById<EditText>(R.id.et_ali_id)?.setText(it?.alipay)
                dialog?.findViewById<EditText>(R.id.et_ali_name)?.setText(it?.alipayname)
            }
            // The WeChat avatar and name are shown only when the name is non-empty.
            if (!it?.wxName.isNullOrEmpty()){
                ImageManager.getInstance().loadForFresco(it?.wxHeadimgurl, dialog?.findViewById<SimpleDraweeView>(R.id.iv_wx_head))
                dialog?.findViewById<TextView>(R.id.tv_wx_name)?.text = it?.wxName
            }
        }
        // 获取支付宝授权参数
        mViewModel?.alipayAuthResult?.observe(this) {
            // Runs Alipay authorization in the hosting activity with the returned params. The
            // success hook is a property on AlipayUtil, so whichever dialog last assigned it
            // receives the code.
            AlipayUtil.alipayAuth(it, requireActivity())
            AlipayUtil.alipayAuthSuccess = {
                //授权成功，绑定支付宝
                this.alipayAuthCode = it
                alipayAuthBind()
            }
        }
        // 绑定支付宝
        mViewModel?.alipayAuthBindResult?.observe(this) {
            getWithdrawInfo()
        }
    }

    // 刷新UI
    private fun refreshData(data: UserCashValueInfoBean?) {
        // Each method switches between its authorize button and its info row based on whether the
        // open id is null or empty; the Alipay nickname and avatar are filled only in the
        // authorized branch.
        mAlipayOpenId = data?.alipayUserId
        alipayNickname = data?.alipayNickname
        alipayHeadimgurl = data?.alipayHeadimgurl
        mWxOpenId = data?.h5OpenId
        if (mWxOpenId.isNullOrEmpty()) {
            dialog?.findViewById<TextView>(R.id.tv_wx_authorize)?.visibility = View.VISIBLE
            dialog?.findViewById<LinearLayout>(R.id.ll_wx_info)?.visibility = View.GONE
            dialog?.findViewById<TextView>(R.id.tv_wx_empower_status)?.text = "未授权"
        } else {
            dialog?.findViewById<TextView>(R.id.tv_wx_authorize)?.visibility = View.GONE
            dialog?.findViewById<LinearLayout>(R.id.ll_wx_info)?.visibility = View.VISIBLE
            dialog?.findViewById<TextView>(R.id.tv_wx_empower_status)?.text = "已授权"
        }
        if (mAlipayOpenId.isNullOrEmpty()) {
            dialog?.findViewById<TextView>(R.id.tv_alipay_authorize)?.visibility = View.VISIBLE
            dialog?.findViewById<LinearLayout>(R.id.ll_aplipay_info)?.visibility = View.GONE
            dialog?.findViewById<TextView>(R.id.tv_alipay_empower_status)?.text = "未授权"
        } else {
            dialog?.findViewById<TextView>(R.id.tv_alipay_authorize)?.visibility = View.GONE
            dialog?.findViewById<LinearLayout>(R.id.ll_aplipay_info)?.visibility = View.VISIBLE
            dialog?.findViewById<TextView>(R.id.tv_alipay_empower_status)?.text = "已授权"
            dialog?.findViewById<TextView>(R.id.tv_aplipay_name)?.text = data?.alipayNickname
            ImageManager.getInstance().loadForFresco(data?.alipayHeadimgurl, dialog?.findViewById<SimpleDraweeView>(R.id.iv_aplipay_head))
        }
    }

    /**
     * Assigned by the caller and invoked before dismissal; if a callback is null, confirm just
     * dismisses.
     */
    var onSelectWithdrawWx : (() -> Unit)? = null
    var onSelectWithdrawAlipay : ((account:String?,name: String?) -> Unit)? = null

    /**
     * Lets the sheet size itself to the layout content.
     */
    override fun getHeight() = LinearLayout.LayoutParams.WRAP_CONTENT

    override fun getLayoutId(): Int = R.layout.dialog_integral_withdraw_method

    companion object {
        @JvmStatic
        fun newInstance() = IntegralWithdrawMethodDialog().apply {
            arguments = Bundle().apply {

            }
        }
    }

    /**
     * Sends the link as plain text to an explicit WeChat activity. If that activity cannot be
     * found, startActivity throws ActivityNotFoundException, which is caught here to show a toast
     * and log the message.
     */
    fun shareToApp(link: String, context: Context) {
        val componentName = ComponentName("com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareImgUI")
        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, link)
        intent.putExtra(Intent.EXTRA_TITLE, link)
        intent.setComponent(componentName)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.normal("请确保已经安装微信")
            LogUtil.e(e.message)
        }
    }
}
