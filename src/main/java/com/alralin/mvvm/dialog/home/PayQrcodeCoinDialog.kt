/*
 * Shows a payment QR code for a coin purchase and waits for the payment to complete, with Alipay
 * or WeChat as the payment method. initView reads money and recreationBabyId from the arguments,
 * and initData sends the first pay request with the Alipay type. Each coinPayResult stores its
 * code under the type that was requested and shows the image. It also records the order number
 * and, after 5 s, starts a timer that queries all recorded orders every 3 s. A successful query
 * shows a toast, closes the dialog and calls onPaySuccess. The lifecycle callbacks stop and
 * restart the timer, and the two buttons switch the type, reusing a stored code or requesting a
 * new one.
 */
package com.alralin.mvvm.dialog.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.mvvm.model.request.VipCoinPayReq
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel
import com.alralin.view.TabEntity
import com.tb.mob.R

/**
 * Description: 养娃币支付 - 二维码
 */
class PayQrcodeCoinDialog : BaseMvvmDialogFragment<VipCenterViewModel>() {
    private var payTab : CommonTabLayout? = null
    private var ivQrcode : ImageView? = null
    private var tvTime : TextView? = null
    private var btnAlipay : TextView? = null
    private var btnWx : TextView? = null
    private val mTitles = arrayOf("支付宝","微信")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * The empty default is replaced in initView; a missing or null "money" argument becomes
     * "0.00".
     */
    private var money: String? = ""
    private var recreationBabyId: String? = null
    /**
     * These cache the code per pay type; null or empty means none has been fetched yet, so a
     * button tap sends a new request.
     */
    private var alipayQrcode: String? = ""
    private var wxQrcode: String? = ""
    private var backCardId: String? = null
    private var clientType: Int? = 2
    /**
     * These codes are sent as VipCoinPayReq.payType.
     */
    private val alipayType = 5
    private val wxTayType = 4
    private var payType: Int? = alipayType
    /**
     * This captures payType at the moment of each request, because the user may tap the other
     * button before the response arrives.
     */
    private var requestedPayType: Int? = alipayType
    /**
     * Orders from both pay types accumulate here and the whole list is sent on every status query,
     * so a payment made with either code is detected.
     */
    private var orderNoList : MutableList<String>? = ArrayList()
    private var waitResultCountDownTimer: CustomCountDownTimer? = null
    /**
     * Polling period in ms; the timer ticks every 500 ms but only onFinish acts.
     */
    private var waitResultCountDownTime : Long = 3000
    private var ivClose : ImageView? = null

    override fun getLayoutId(): Int {
        return com.belretix.ylde.R.layout.dialog_pay_qrcode
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initView(view: View?) {
        // Back and outside taps cannot dismiss, so the dialog closes only through the close
        // confirmation or a successful payment.
        isCancelable = false
        money = arguments?.getString("money", "0.00")
        recreationBabyId = arguments?.getString("recreationBabyId", "")
        initDataView(view)
        initTabView()
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        payTab = view?.findViewById(com.belretix.ylde.R.id.promotion_tab)
        ivQrcode = view?.findViewById(R.id.iv_qrcode)
        tvTime = view?.findViewById(R.id.tv_time)
        btnAlipay = view?.findViewById(com.belretix.ylde.R.id.btn_alipay)
        btnWx = view?.findViewById(com.belretix.ylde.R.id.btn_wx)
    }

    private fun vipCoinPay() {
        val params = VipCoinPayReq()
        params.backCardId = backCardId
        params.clientType = clientType
        params.money = money
        params.payType = payType
        requestedPayType = payType
        params.recreationBabyId = recreationBabyId
        mViewModel?.coinPay(params)
    }

    private fun queryOrder() {
        orderNoList?.run {
            mViewModel?.qrcodeOrderStatusQuery(this)
        }
    }

    private fun initTabView() {
        mTabEntities.clear()
        for (mTitle in mTitles) {
            mTabEntities.add(TabEntity(mTitle, 0, 0))
        }
        payTab?.setTabData(mTabEntities)
        // Tab 0 matches the default Alipay payType.
        payTab?.currentTab = 0
        payTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    override fun initData() {
        vipCoinPay()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            // Closing asks for confirmation first; only the right button actually dismisses this
            // dialog.
            val confirmDialog = CommonNoticeDialog.newInstance()
            confirmDialog.setContent("您可能存在付款中的订单，确定要关闭吗？")
            confirmDialog.showNow(childFragmentManager, "")
            confirmDialog.setOnClickRightBtn {
                dismissAllowingStateLoss()
            }
        }
        btnAlipay?.setOnClickListener {
            resetChecked()
            btnAlipay?.setBackgroundResource(com.belretix.ylde.R.drawable.shape_1777ff_1777ff_32dp)
            btnAlipay?.setTextColor(ColorUtils.getColor(R.color.white))
            payType = alipayType
            // The first tap on a type triggers a request and later taps reuse the stored code. A
            // relative path such as "a.png" is prefixed with the CDN URL, while one starting with
            // "http" is loaded unchanged.
            if (alipayQrcode.isNullOrEmpty()) {
                vipCoinPay()
            } else
                ImageManager.getInstance().load(alipayQrcode?.run { if (!this.startsWith("http")) "${LocalCacheUtil.getCdnUrl()}$this" else this }, ivQrcode)
        }
        btnWx?.setOnClickListener {
            resetChecked()
            btnWx?.setBackgroundResource(com.belretix.ylde.R.drawable.shape_1aad19_1aad19_32dp)
            btnWx?.setTextColor(ColorUtils.getColor(R.color.white))
            payType = wxTayType
            if (wxQrcode.isNullOrEmpty()) {
                vipCoinPay()
            } else
                ImageManager.getInstance().load(wxQrcode?.run { if (!this.startsWith("http")) "${LocalCacheUtil.getCdnUrl()}$this" else this }, ivQrcode)
        }
    }

    private fun resetChecked() {
        btnAlipay?.setBackgroundResource(com.belretix.ylde.R.drawable.shape_e0e0e0_e0e0e0_32dp)
        btnAlipay?.setTextColor(ColorUtils.getColor(com.belretix.ylde.R.color.color_aaaaaa))
        btnWx?.setBackgroundResource(com.belretix.ylde.R.drawable.shape_e0e0e0_e0e0e0_32dp)
        btnWx?.setTextColor(ColorUtils.getColor(com.belretix.ylde.R.color.color_aaaaaa))
    }

    private var isOrderSuccess = false
    override fun initObserver() {
        mViewModel?.run {
            coinPayResult.observe(this@PayQrcodeCoinDialog) {
                isOrderSuccess = true
                // An order number is kept only when the response also carried a code, so failed or
                // empty responses are never polled.
                if (!it?.payStr.isNullOrEmpty()) {
                    it?.orderNo?.run {
                        orderNoList?.add(this)
                    }
                }
                // The code is stored under the pay type that was sent with the pay request.
                if (requestedPayType == wxTayType) {
                    wxQrcode = it?.payStr
                } else if (requestedPayType == alipayType) {
                    alipayQrcode = it?.payStr
                }
                val url = it?.payStr?.run { if (!this.startsWith("http")) "${LocalCacheUtil.getCdnUrl()}$this" else this }
                ImageManager.getInstance().load(url, ivQrcode)
                LogUtil.e("请求--支付二维码==$url")

                // Every pay response schedules a timer start 5000 ms later, but only if the dialog
                // is still showing. startQueryOrderTimer stops any earlier timer, so at most one
                // keeps polling.
                MainThread.run {
                    postDelayed({
                        if (dialog?.isShowing == true) startQueryOrderTimer()
                    }, 5000)
                }
            }
            qrcodeOrderStatusQueryResult.observe(this@PayQrcodeCoinDialog) {
                // The dialog is dismissed before the callback runs, so the caller receives success
                // after the dialog has started closing.
                if (it?.paySuccess == true) {
                    ToastUtils.normal("支付成功")
                    dismissAllowingStateLoss()
                    onPaySuccess?.invoke()
                }
            }
        }
    }

    private fun startQueryOrderTimer() {
        // the previous timer restarts itself, so it must be stopped before being replaced
        waitResultCountDownTimer?.stop()
        // Each 3000 ms run ends by querying orders and restarting the same timer, which repeats
        // until stop is called.
        waitResultCountDownTimer = object : CustomCountDownTimer(waitResultCountDownTime, 500) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                LogUtil.e("请求--支付结果查询==")
                queryOrder()
                waitResultCountDownTimer?.start()
            }
        }
        waitResultCountDownTimer?.start()
    }

    override fun onResume() {
        super.onResume()
        // Before the first pay response the timer is null, so resuming starts nothing.
        waitResultCountDownTimer?.start()
    }

    override fun onPause() {
        super.onPause()
        // Polling is paused while the dialog is not in the foreground.
        waitResultCountDownTimer?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        waitResultCountDownTimer?.stop()
    }

    /**
     * Set by the caller; it is invoked only after a status query reports paySuccess.
     */
    var onPaySuccess : (() -> Unit?)? = null

    companion object {
        @JvmStatic
        fun newInstance(money: String?, recreationBabyId: String?): PayQrcodeCoinDialog {
            val bundle = Bundle()
            bundle.putString("money", money)
            bundle.putString("recreationBabyId", recreationBabyId)
            val fragment = PayQrcodeCoinDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

}
