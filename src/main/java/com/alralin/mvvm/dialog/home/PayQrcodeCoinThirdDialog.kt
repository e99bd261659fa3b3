/*
 * Shows a payment QR code for a coin purchase and polls the order status until the purchase is
 * reported paid. initView reads money and recreationBabyId from the arguments set by newInstance,
 * binds the views and builds the tabs, and initData then sends the first pay request with the
 * default Alipay type. The coinPayResult observer caches the returned pay string under the
 * requested type, loads the QR image and records the order number. Five seconds later it starts a
 * 3-second timer that restarts itself and queries the recorded orders each round. The pay buttons
 * switch type, reusing a cached code or requesting a new one, and the timer follows onResume,
 * onPause and onDestroy.
 */
package com.alralin.mvvm.dialog.home

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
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

class PayQrcodeCoinThirdDialog : BaseMvvmDialogFragment<VipCenterViewModel>() {

    private var ivClose: ImageView? = null
    private var payTab: CommonTabLayout? = null
    private var ivQrcode: ImageView? = null
    private var tvTime: TextView? = null
    private var btnAlipay: TextView? = null
    private var btnWx: TextView? = null
    /**
     * Invoked after the dialog has dismissed itself because a status query reported the payment as
     * successful.
     */
    var onPaySuccess: (()->Unit)? = null

    private val mTitles = arrayOf("支付宝", "微信")
    private val mTabEntities = ArrayList<CustomTabEntity>()

    /**
     * Read from the arguments in initView; money falls back to "0.00" when the argument is missing
     * or null.
     */
    private var money: String? = ""
    private var recreationBabyId: String? = null
    /**
     * Pay strings cached per pay type; while one is null or empty, tapping its button sends a new
     * pay request instead of loading an image.
     */
    private var alipayQrcode: String? = ""
    private var wxQrcode: String? = ""
    private var backCardId: String? = null
    private var clientType: Int? = 2
    /**
     * Codes sent as req.payType and compared with requestedPayType to pick which cache field a
     * response fills.
     */
    private val alipayType = 8 //支付宝
    private val wxTayType = 7 //微信
    private var payType: Int? = alipayType //支付方式
    /**
     * Snapshot of payType taken when a request is sent, so a response is cached under the type it
     * was requested for even if the user switched buttons while it was in flight.
     */
    private var requestedPayType: Int? = alipayType

    /**
     * Collects the order number of every response that carried a non-empty pay string; the whole
     * list is sent with each status query and entries are never removed.
     */
    private var orderNoList: MutableList<String>? = mutableListOf()
    private var isOrderSuccess = false
    private var waitResultCountDownTimer: CustomCountDownTimer? = null
    /**
     * Length of one polling round; onFinish restarts the timer, so a status query goes out about
     * every 3000 ms.
     */
    private var waitResultCountDownTime = 3000L //支付结果轮询 3秒


    override fun initView(view: View?) {
        // Back press and outside touches cannot close the dialog; it closes only through the
        // confirmation in initAction or after a successful payment.
        isCancelable = false
        money = arguments?.getString("money", "0.00")
        recreationBabyId = arguments?.getString("recreationBabyId", "")
        // Views must be bound first, because the tab and title setup work on the bound views.
        initDataView(view)
        initTabView()
        initTitleView()
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        payTab = view?.findViewById(com.belretix.ylde.R.id.promotion_tab)
        ivQrcode = view?.findViewById(com.belretix.ylde.R.id.iv_qrcode)
        tvTime = view?.findViewById(R.id.tv_time)
        btnAlipay = view?.findViewById(com.belretix.ylde.R.id.btn_alipay)
        btnWx = view?.findViewById(com.belretix.ylde.R.id.btn_wx)

    }

    /**
     * Starts with the Alipay button hidden and the WeChat button shown, even though payType starts
     * as the Alipay code.
     */
    private fun initTitleView(){
        btnAlipay?.visibility = View.GONE
        btnWx?.visibility = View.VISIBLE
    }

    /**
     * Builds the request from the current fields; backCardId stays null and clientType stays 2
     * throughout the shown code.
     */
    private fun vipCoinPay() {
        val req = VipCoinPayReq()
        req.backCardId = backCardId
        req.clientType = clientType
        req.money = money
        req.payType = payType
        requestedPayType = payType
        req.recreationBabyId = recreationBabyId
        req.province = UserInfoUtil.getUserLocationInfo()
        mViewModel?.coinPay(req)
    }

    /**
     * Does nothing when the list is null; an empty list is still sent.
     */
    private fun queryOrder() {
        orderNoList?.let { mViewModel?.qrcodeOrderStatusQuery(it) }
    }

    /**
     * Both tab callbacks are empty, so selecting a tab does not change payType or the shown code.
     */
    private fun initTabView() {
        mTabEntities.clear()

        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        payTab?.setTabData(mTabEntities)

        payTab?.currentTab = 0

        // 切换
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
        // The dialog dismisses only when the confirmation's right button is pressed; otherwise it
        // stays open and polling continues.
        ivClose?.setOnClickListener {
            val dialog = CommonNoticeDialog.newInstance()
            dialog.setContent("您可能存在付款中的订单，确定要关闭吗？")
            // showNow commits the confirmation dialog at once, before its right-button listener is
            // attached.
            dialog.showNow(childFragmentManager, "")
            dialog.setOnClickRightBtn {
                dismissAllowingStateLoss()
            }
        }
        btnAlipay?.setOnClickListener {
            // Grays both buttons first so that only the tapped button keeps the highlighted style.
            resetChecked()
            btnAlipay?.setBackgroundResource(com.belretix.ylde.R.drawable.shape_1777ff_1777ff_32dp)
            btnAlipay?.setTextColor(ColorUtils.getColor(R.color.white))
            payType = alipayType
            if (alipayQrcode.isNullOrEmpty()) {
                vipCoinPay()
            }else {
                // A cached value starting with "http" is used as-is; otherwise it is treated as
                // relative, e.g. "qr/a.png" becomes getCdnUrl() + "qr/a.png".
                val url = if (alipayQrcode?.startsWith("http") == true) {
                    alipayQrcode
                } else {
                    LocalCacheUtil.getCdnUrl() + alipayQrcode
                }
                ImageManager.getInstance().load(url, ivQrcode)
            }
        }
        btnWx?.setOnClickListener {
            resetChecked()
            btnWx?.setBackgroundResource(com.belretix.ylde.R.drawable.shape_1aad19_1aad19_32dp)
            btnWx?.setTextColor(ColorUtils.getColor(R.color.white))
            payType = wxTayType
            if (wxQrcode.isNullOrEmpty()) {
                vipCoinPay()
            }else {
                val url = if (wxQrcode?.startsWith("http") == true) {
                    wxQrcode
                } else {
                    LocalCacheUtil.getCdnUrl() + wxQrcode
                }
                ImageManager.getInstance().load(url, ivQrcode)
            }
        }
    }

    /**
     * Puts both buttons into the unselected gray style.
     */
    private fun resetChecked() {
        btnAlipay?.setBackgroundResource(com.belretix.ylde.R.drawable.shape_e0e0e0_e0e0e0_32dp)
        btnAlipay?.setTextColor(ColorUtils.getColor(com.belretix.ylde.R.color.color_aaaaaa))
        btnWx?.setBackgroundResource(com.belretix.ylde.R.drawable.shape_e0e0e0_e0e0e0_32dp)
        btnWx?.setTextColor(ColorUtils.getColor(com.belretix.ylde.R.color.color_aaaaaa))
    }




    override fun initObserver() {
        mViewModel?.let {
            it.coinPayResult.observe(this, Observer { response ->
                isOrderSuccess = true
                val qrcodeUrl = response?.payStr
                // The order number is kept only when a non-empty pay string came back, so
                // responses without a code are never polled.
                if (!qrcodeUrl.isNullOrEmpty() && response != null) {
                    response.orderNo?.let { no -> orderNoList?.add(no) }
                }
                // The pay string is cached under the pay type that was sent with the pay request.
                if (requestedPayType != null) {
                    if (requestedPayType == wxTayType) {
                        wxQrcode = response?.payStr
                    }else if (requestedPayType == alipayType) {
                        alipayQrcode = response?.payStr
                    }
                }
                // Same rule as the button handlers, except that a null pay string is passed to the
                // image loader unchanged.
                val url = if (qrcodeUrl == null || qrcodeUrl.startsWith("http")) {
                    qrcodeUrl
                } else {
                    LocalCacheUtil.getCdnUrl() + qrcodeUrl
                }
                ImageManager.getInstance().load(url, ivQrcode)
                LogUtil.e("请求--支付二维码=="+url)
                // Each response schedules this check; polling starts only if the dialog is still
                // showing after 5000 ms and at least one order number has been recorded.
                MainThread.postDelayed({
                    if (getDialog() != null && getDialog()!!.isShowing()) {
                        if (orderNoList?.size?: 0 > 0) {
                            startQueryOrderTimer()
                        }
                    }
                }, 5000)
            })

            // On a success response, shows a toast, dismisses the dialog, then calls onPaySuccess.
            it.qrcodeOrderStatusQueryResult.observe(this, Observer { response ->
                if (response?.paySuccess == true) {
                    ToastUtils.normal("支付成功")
                    dismissAllowingStateLoss()
                    onPaySuccess?.invoke()
                }
            })
        }
    }

    /**
     * The timer runs 3000 ms with 500 ms ticks that do nothing; onFinish queries the recorded
     * orders and then restarts whatever timer the field holds, which keeps polling going until a
     * stop.
     */
    private fun startQueryOrderTimer(){
        waitResultCountDownTimer = object : CustomCountDownTimer(waitResultCountDownTime, 500L) {
            override fun onTick(millisUntilFinished: Long) {

            }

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
        // Restarts polling on return to the foreground; before the first timer is created the
        // field is null and this does nothing.
        waitResultCountDownTimer?.start()
    }

    override fun onPause() {
        super.onPause()
        // Stops polling while the dialog is not in the foreground.
        waitResultCountDownTimer?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so that no status queries are sent after the fragment is destroyed.
        waitResultCountDownTimer?.stop()
    }


    override fun getLayoutId() = com.belretix.ylde.R.layout.dialog_pay_qrcode


    companion object {
        @JvmStatic
        fun newInstance(money: String?, recreationBabyId: String?): PayQrcodeCoinThirdDialog {
            val fragment = PayQrcodeCoinThirdDialog()
            val args = Bundle()
            args.putString("money", money)
            args.putString("recreationBabyId", recreationBabyId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Makes the dialog span the full screen width.
     */
    override fun getWidth() = WindowManager.LayoutParams.MATCH_PARENT
}
