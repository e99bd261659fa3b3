/*
 * Shows a bottom sheet for choosing how to withdraw a balance: the user's Alipay account or one of
 * the bank cards they have bound. It also lets the user bind or unbind either kind. initView finds
 * the views and sets up the card list, and initData asks WithdrawViewModel for user info and the
 * card list. The observers in initObserver turn those results into UI state. A choice reaches the
 * host through the on-select callbacks and then closes the sheet. An unbind runs in three steps:
 * confirmation dialog, view-model request, then an observer that refreshes the data and fires the
 * callback with isUnbind = true.
 */
package com.alralin.mvvm.dialog.my

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.wallet.WithdrawMethodAdapter
import com.alralin.mvvm.model.request.UserBindBankCardReq
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.ui.my.withdraw.WithdrawBindAlipayActivity
import com.alralin.mvvm.ui.my.withdraw.WithdrawBindBankCardActivity
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 余额提现-方式
 */
class BalanceWithdrawMethodDialog : BaseMvvmBottomSheetDialog<WithdrawViewModel>() {
    private var ivClose: ImageView? = null

    private var layoutAlipay: LinearLayout? = null
    private var tvAlipayName: TextView? = null
    private var btnBindAlipay: TextView? = null

    /**
     * Set by the user-info observer to true when the alipay field is non-empty. It decides whether
     * tapping the Alipay row selects Alipay and whether the button binds or unbinds.
     */
    private var isBindAlipay: Boolean = false

    private var rvData: RecyclerView? = null
    private var layoutBankAdd: LinearLayout? = null

    /**
     * Created with no data; its list is filled only when getBindBankCardListResult emits.
     */
    private var methodAdapter: WithdrawMethodAdapter? = null

    private var withdrawType: Int = 1

    private var mWxOpenId: String? = ""
    private var mAlipayOpenId: String? = ""

    /**
     * Id of the card being unbound. unbindBankCard reads it to build the request.
     */
    private var bankCardId: String? = null

    private var realName: String? = null

    private var alipayAccount: String? = null
    private var alipayName: String? = null
    private var alipayNickname: String? = ""
    private var alipayHeadimgurl: String? = ""

    private var isCheckAlipay = false
    private var api: IWXAPI? = null

    /**
     * Remembers which card is being unbound so the success observer can pass it to
     * onSelectWithdrawBankCard. A second unbind started before the first returns overwrites it.
     */
    private var unbindBankInfo: BindBankCardInfoModel? = null


    override fun getLayoutId(): Int = R.layout.dialog_balance_withdraw_method

    /**
     * 选择提现方式 Alipay
     */
    var onSelectWithdrawAlipay: ((isUnbind: Boolean) -> Unit)? = null

    /**
     * 选择提现方式  BankCard
     */
    var onSelectWithdrawBankCard: ((bankInfo: BindBankCardInfoModel?, isUnbind: Boolean) -> Unit)? =
        null

    /**
     * 选择提现方式  Wx
     */
    var onSelectWithdrawWx: (() -> Unit)? = null


    /**
     * initDataView must run before initRecycle, because initRecycle attaches the adapter to
     * rvData, which is found in initDataView.
     */
    override fun initView(view: View) {
        setLayoutBgTransparent()

        initDataView(view)
        initRecycle()
    }

    private fun initDataView(mRootView: View) {
        ivClose = mRootView.findViewById(R.id.iv_title_right)

        layoutAlipay = mRootView.findViewById(R.id.layout_alipay)
        tvAlipayName = mRootView.findViewById(R.id.tv_alipay_name)
        btnBindAlipay = mRootView.findViewById(R.id.tv_alipay_bind)

        rvData = mRootView.findViewById(R.id.rv_data)
        layoutBankAdd = mRootView.findViewById(R.id.layout_bank_add)
    }

    private fun initRecycle() {
        methodAdapter = WithdrawMethodAdapter(null)
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = linearLayoutManager
        rvData?.adapter = methodAdapter
        // Tapping a card row selects that card as the withdraw target (isUnbind = false) and
        // closes the sheet.
        methodAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = methodAdapter?.data?.safeGet(position)
            onSelectWithdrawBankCard?.invoke(item, false)
            dismissAllowingStateLoss()
        }
        // Unbinding happens only after the right button of the confirmation dialog is pressed.
        methodAdapter?.onClickUnbindBankCard = {
            val dialog = CommonNoticeDialog.newInstance()
            dialog.setContent("确定要解绑吗？")
            dialog.setTitleVisible(true)
            dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
            dialog.showNow(childFragmentManager, "")
            dialog.setOnClickRightBtn {
                // The card and its id are stored before the request is sent, so the result
                // observer can report which card was removed.
                unbindBankInfo = it
                bankCardId = it?.id
                unbindBankCard()
            }
        }
    }

    private fun regToWx() {
        api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", true)
    }


    private fun getBindBankCardList() {
        mViewModel?.getBindBankCardList()
    }

    private fun getUserInfoDetail() {
        mViewModel?.getUserInfo()
    }

    /**
     * 解绑支付宝
     */
    private fun unbindAlipay() {
        // Takes no arguments. The outcome arrives through userUnbindAlipayResult.
        mViewModel?.userUnbindAlipay()
    }

    /**
     * 解绑银行卡
     */
    private fun unbindBankCard() {
        // The request carries only the card id. Any other fields of UserBindBankCardReq stay at
        // their defaults.
        val reqBean = UserBindBankCardReq()
        reqBean.id = bankCardId
        mViewModel?.userUnbindBankCard(reqBean)
    }

    /**
     * Both requests are independent. Their results arrive in whatever order the observers fire.
     */
    override fun initData() {
        getUserInfoDetail()
        //银行卡
        getBindBankCardList()
    }

    override fun initObserver() {
        mViewModel?.run {
            // Rebuilds the Alipay row from fresh user info and also saves the user through
            // UserInfoUtil. This observer runs again after every unbind, which is how the button
            // flips back to the bind state.
            getUserInfoResult.observe(this@BalanceWithdrawMethodDialog) {
                UserInfoUtil.updateUser(it)
                alipayAccount = it?.alipay
                alipayName = it?.alipayname
                // The button is shown in both states; only its text changes.
                btnBindAlipay?.visibility = View.VISIBLE
                isBindAlipay = !it?.alipay.isNullOrEmpty()
                if (it?.alipay.isNullOrEmpty()) {
                    btnBindAlipay?.text = "绑定"
                    tvAlipayName?.text = ""
                } else {
                    btnBindAlipay?.text = "解绑"
                    val isEmail = it?.alipay?.contains(".com") == true
                    val account = if (isEmail) {
                        DataUtils.hiddenEmail(it?.alipay)
                    } else {
                        DataUtils.hidePhone(it?.alipay)
                    }
                    tvAlipayName?.text = "($account)"
                }
            }

            getBindBankCardListResult.observe(this@BalanceWithdrawMethodDialog) {
                // Replaces the whole card list, so a card removed on the server disappears after
                // the refresh.
                methodAdapter?.setList(it)
            }
            // After success the user info is refreshed and the host is told Alipay was unbound.
            // The sheet stays open.
            userUnbindAlipayResult.observe(this@BalanceWithdrawMethodDialog) {
                ToastUtils.normal("解绑成功")
                getUserInfoDetail()
                onSelectWithdrawAlipay?.invoke(true)
            }
            // Refreshes both the user info and the card list, then passes the card stored in
            // unbindBankInfo to the host.
            userUnbindBankCardResult.observe(this@BalanceWithdrawMethodDialog) {
                ToastUtils.normal("解绑成功")
                getUserInfoDetail()
                getBindBankCardList()
                onSelectWithdrawBankCard?.invoke(unbindBankInfo, true)
            }
        }
    }

    private fun refreshData(data: UserCashValueInfoBean?) {
        mAlipayOpenId = data?.alipayUserId
        alipayNickname = data?.alipayNickname
        alipayHeadimgurl = data?.alipayHeadimgurl
        mWxOpenId = data?.h5OpenId
    }


    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // When Alipay is not bound, tapping the row does nothing; binding goes through the button
        // instead.
        layoutAlipay?.setOnClickListener {
            if (isBindAlipay) {
                onSelectWithdrawAlipay?.invoke(false)
                dismissAllowingStateLoss()
            }
        }
        btnBindAlipay?.setOnClickListener {
            // Ignores rapid repeat taps so at most one dialog or activity opens.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

            if (isBindAlipay) {
                val dialog = CommonNoticeDialog.newInstance()
                dialog.setContent("确定要解绑吗？")
                dialog.setTitleVisible(true)
                dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
                dialog.showNow(childFragmentManager, "")
                dialog.setOnClickRightBtn {
                    unbindAlipay()
                }
            } else {
                // The sheet is dismissed after opening the bind screen, so it does not observe the
                // result of binding.
                WithdrawBindAlipayActivity.start(mContext)
                dismissAllowingStateLoss()
            }
        }
        layoutBankAdd?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            WithdrawBindBankCardActivity.start(mContext)
            dismissAllowingStateLoss()
        }
    }


    private fun shareToApp(link: String, context: Context) {
        val componentName = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, link)
        intent.putExtra(Intent.EXTRA_TITLE, link)
        intent.component = componentName
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.normal("请确保已经安装微信")
            LogUtil.e(e.message)
        }
    }


    /**
     * The sheet is sized to its content rather than a fixed height.
     */
    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    companion object {
        @JvmStatic
        fun newInstance(): BalanceWithdrawMethodDialog {
            // The Bundle is empty; the dialog reads no arguments and loads all its data through
            // the view model.
            val args = Bundle()
            val fragment = BalanceWithdrawMethodDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
