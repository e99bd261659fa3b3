/*
 * Bottom-sheet dialog where the user picks WeChat or Alipay as the withdrawal method and confirms
 * it through a callback supplied by the host. initData requests cash info. Its observer stores the
 * binding state, redraws the authorization rows, and then requests user info, which pre-fills the
 * Alipay fields and the WeChat name and avatar. The confirm handler reads the binding fields set
 * by refreshData, so confirming before cash info arrives finds them empty and shows a toast
 * instead. Authorizing WeChat shares a link into WeChat, while binding Alipay opens
 * BindAlipayActivity and closes the dialog.
 */
package com.alralin.mvvm.dialog.my

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.dialog.WxAuthNoticeDialog
import com.alralin.mvvm.model.request.UpdateAlipayInfoReq
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.ui.withdraw.BindAlipayActivity
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.alralin.utils.ToastUtil
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 提现方式选择dialog
 **/
class WithdrawMethodDialog : BaseMvvmBottomSheetDialog<WithdrawViewModel>() {
    // 2: WeChat, 1: Alipay
    private var withdrawType = 2
    /**
     * Filled from h5OpenId in refreshData. A null or empty value means WeChat is not authorized,
     * so the confirm handler stops and shows a toast.
     */
    private var mWxOpenId: String? = ""
    private var mAlipayOpenId: String? = ""
    /**
     * Alipay counts as bound when either this field or alipayHeadimgurl is non-empty. Both
     * refreshData and the confirm handler use this same test.
     */
    private var alipayNickname: String? = ""
    private var alipayHeadimgurl: String? = ""
    private var api: IWXAPI? = null

    /**
     * Set by the host before showing the dialog. It receives the trimmed account and real-name
     * text read from the edit fields when the dialog is confirmed.
     */
    var onSelectWithdrawAlipay: ((account: String?, name: String?) -> Unit?)? = null
    var onSelectWithdrawWx: (() -> Unit?)? = null
    var onSelectWithdrawType: ((withdrawType: Int) -> Unit?)? = null

    companion object {
        @JvmStatic
        fun newInstance(): WithdrawMethodDialog {
            // Arguments are an empty Bundle, so every value the dialog shows comes from the view
            // model after it starts.
            return WithdrawMethodDialog().apply {
                val args = Bundle()
                arguments = args
            }
        }
    }


    /**
     * Makes the sheet background transparent and creates the WeChat API handle with the platform
     * factory, with signature checking enabled.
     */
    override fun initView(view: View) {
        setLayoutBgTransparent()
        regToWx()
    }

    private fun regToWx() {
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true)
    }

    /**
     * The sheet is sized to its content rather than a fixed height.
     */
    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_withdraw_method
    }

    private fun getWithdrawInfo() {
        mViewModel?.getCashInfo()

    }
    private fun getUserInfoDetail() {
        mViewModel?.getUserInfo()

    }

    /**
     * Builds the update request from the shared aliAccount and realName fields. Its result is
     * handled by the updateAlipayInfoResult observer, which fires the Alipay callback and closes
     * the dialog.
     */
    private fun updateAlipay() {
        val req = UpdateAlipayInfoReq()
        req.aliAccount = aliAccount
        req.realName = realName
        mViewModel?.updateAlipayInfo(req)
    }

    /**
     * Only cash info is requested here; the user-info request is chained from the cash-info
     * observer, so the two responses arrive in that order.
     */
    override fun initData() {
        getWithdrawInfo()
    }

    /**
     * The handlers use view!!, so they must be attached after the view is created.
     */
    override fun initAction() {
        view!!.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Selecting a method swaps the backgrounds, and bg_wx serves as the highlight for
        // whichever row is selected.
        view!!.findViewById<LinearLayout>(R.id.ll_wx)?.setOnClickListener {
            withdrawType = 2
            view!!.findViewById<LinearLayout>(R.id.ll_wx)
                ?.setBackgroundResource(R.drawable.bg_wx)
            view!!.findViewById<LinearLayout>(R.id.ll_ali)
                ?.setBackgroundResource(R.drawable.bg_alipay_grey)
        }
        view!!.findViewById<LinearLayout>(R.id.ll_ali)?.setOnClickListener {
            withdrawType = 1
            view!!.findViewById<LinearLayout>(R.id.ll_wx)
                ?.setBackgroundResource(R.drawable.bg_alipay_grey)
            view!!.findViewById<LinearLayout>(R.id.ll_ali)
                ?.setBackgroundResource(R.drawable.bg_wx)
        }
        dialog?.findViewById<TextView>(R.id.tv_wx_authorize)?.setOnClickListener {

            // showNow attaches the notice synchronously, and onClickConfirm is set before the user
            // can tap it.
            val dialog = WxAuthNoticeDialog.newInstance()
            dialog.showNow(
                (mContext as FragmentActivity).supportFragmentManager,
                ""
            )
            dialog.onClickConfirm = {
                shareToApp(
                    "https://h5.app.example/wxscope",
                    mContext
                )
            }
        }
        view!!.findViewById<TextView>(R.id.tv_wx_update)?.setOnClickListener {

            val dialog = WxAuthNoticeDialog.newInstance()
            dialog.showNow(
                (mContext as FragmentActivity).supportFragmentManager,
                ""
            )
            dialog.onClickConfirm = {
                shareToApp(
                    "https://h5.app.example/wxscope",
                    mContext
                )
            }

        }
        // Binding happens in a separate activity and this dialog is dismissed, so the new state is
        // only shown when the dialog is opened again.
        view!!.findViewById<TextView>(R.id.tv_alipay_authorize)?.setOnClickListener {
            BindAlipayActivity.start(mContext)
            dismissAllowingStateLoss()
        }
        view!!.findViewById<TextView>(R.id.tv_aplipay_update)?.setOnClickListener {
            BindAlipayActivity.start(mContext)
            dismissAllowingStateLoss()
        }
        view!!.findViewById<TextView>(R.id.tv_confirm)
            ?.setOnClickListener {

                // Read on every tap, so text the user edits replaces the values stored by the
                // user-info observer.
                aliAccount = dialog?.findViewById<EditText>(R.id.et_ali_id)?.text?.toString()?.trim()
                realName = dialog?.findViewById<EditText>(R.id.et_ali_name)?.text?.toString()?.trim()

                // Example: type 1 with nickname "" and head URL null shows a toast and returns
                // without calling the callback. With nickname "a", the Alipay callback runs and
                // the dialog closes.
                if (withdrawType == 1) {
                    if (alipayNickname.isNullOrEmpty() && alipayHeadimgurl.isNullOrEmpty()) {
                        ToastUtil.showToast(mContext,"请先绑定支付宝")
                        return@setOnClickListener
                    }
                    onSelectWithdrawAlipay?.invoke(aliAccount, realName)
                    dismissAllowingStateLoss()
                } else {
                    // Any withdrawType other than 1 takes this WeChat branch.
                    if (mWxOpenId.isNullOrEmpty()) {
                        ToastUtils.normal("请先微信授权")
                        return@setOnClickListener
                    }
                    onSelectWithdrawWx?.invoke()
                    dismissAllowingStateLoss()
                }

            }
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Each cash-info result redraws the binding rows and then starts a user-info fetch.
            getCashInfoResult.observe(this@WithdrawMethodDialog, Observer {
                refreshData(it)
                getUserInfoDetail()
            })
            getUserInfoResult.observe(this@WithdrawMethodDialog, Observer {
                // The shared fields are overwritten even when null, but the edit texts are filled
                // only when both values are non-empty.
                aliAccount = it?.alipay
                realName = it?.alipayname

                if (!TextUtils.isEmpty(it?.alipay)&&!TextUtils.isEmpty(it?.alipayname)) {
                    dialog?.findViewById<EditText>(R.id.et_ali_id)?.setText(it?.alipay)
                    dialog?.findViewById<EditText>(R.id.et_ali_name)?.setText(it?.alipayname)
                }

                // The WeChat avatar and name are shown only when wxName is non-empty; otherwise
                // the views keep their previous content.
                if (!it?.wxName.isNullOrEmpty()) {
                    ImageManager.getInstance()
                        .loadForFresco(
                            it?.wxHeadimgurl,
                            dialog?.findViewById<SimpleDraweeView>(R.id.iv_wx_head)
                        )
                    dialog?.findViewById<TextView>(R.id.tv_wx_name)?.text = it?.wxName
                }
            })
            updateAlipayInfoResult.observe(this@WithdrawMethodDialog, Observer {
                onSelectWithdrawAlipay?.invoke(aliAccount, realName)

                dismissAllowingStateLoss()
            })

        }
    }

    /**
     * Shared by the user-info observer, the confirm handler and updateAlipay; the most recent
     * writer wins.
     */
    private var aliAccount :String?=null
    private var realName :String?=null

    /**
     * Stores the binding fields read later by the confirm handler. It then shows either the
     * authorize button or the info row for each method, along with its status label.
     */
    private fun refreshData(data: UserCashValueInfoBean?) {

        mAlipayOpenId = data?.alipayUserId
        alipayNickname = data?.alipayNickname
        alipayHeadimgurl = data?.alipayHeadimgurl
        mWxOpenId = data?.h5OpenId


        // A WeChat open ID that is null or empty hides the info row and shows the authorize
        // button.
        if (mWxOpenId.isNullOrEmpty()) {
            dialog?.findViewById<TextView>(R.id.tv_wx_authorize)?.visibility = View.VISIBLE
            dialog?.findViewById<LinearLayout>(R.id.ll_wx_info)?.visibility = View.GONE
            dialog?.findViewById<TextView>(R.id.tv_wx_empower_status)?.text = "未授权"
        } else {
            dialog?.findViewById<TextView>(R.id.tv_wx_authorize)?.visibility = View.GONE
            dialog?.findViewById<LinearLayout>(R.id.ll_wx_info)?.visibility = View.VISIBLE
            dialog?.findViewById<TextView>(R.id.tv_wx_empower_status)?.text = "已授权"
        }
        // Example: nickname null and head URL "x" counts as bound, so the info row is shown with a
        // blank name.
        if (alipayNickname.isNullOrEmpty() && alipayHeadimgurl.isNullOrEmpty()) {
            dialog?.findViewById<TextView>(R.id.tv_alipay_authorize)?.visibility = View.VISIBLE
            dialog?.findViewById<LinearLayout>(R.id.ll_aplipay_info)?.visibility = View.GONE
            dialog?.findViewById<TextView>(R.id.tv_alipay_empower_status)?.text = "未绑定"
        } else {
            dialog?.findViewById<TextView>(R.id.tv_alipay_authorize)?.visibility = View.GONE
            dialog?.findViewById<LinearLayout>(R.id.ll_aplipay_info)?.visibility = View.VISIBLE
            dialog?.findViewById<TextView>(R.id.tv_alipay_empower_status)?.text = "已绑定"
            dialog?.findViewById<TextView>(R.id.tv_aplipay_name)?.text = data?.alipayNickname
            ImageManager.getInstance().loadForFresco(data?.alipayHeadimgurl,
                dialog?.findViewById<SimpleDraweeView>(R.id.iv_aplipay_head))
        }
    }

    /**
     * Sends the link as text/plain ACTION_SEND, with it set as both the text and the title. If
     * WeChat is not installed, ActivityNotFoundException is caught and reported with a toast and
     * an error log, and nothing is thrown to the caller.
     */
    fun shareToApp(link: String, context: Context) {
        val componentName = ComponentName(
            "com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareImgUI"
        )
        val intent = Intent()
        intent.action = Intent.ACTION_SEND //set android intent action SEND
        intent.type = "text/plain" // set type of intent
        intent.putExtra(Intent.EXTRA_TEXT, link) //post link
        intent.putExtra(
            Intent.EXTRA_TITLE,
            link
        ) // Extra title for intent
        // An explicit component skips the system chooser and targets WeChat's share screen
        // directly.
        intent.component = componentName
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.normal("请确保已经安装微信")
            LogUtil.e(e.message)
        }
    }
}
