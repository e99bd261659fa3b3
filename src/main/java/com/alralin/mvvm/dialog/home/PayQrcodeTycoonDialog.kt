/*
 * Shows a payment QR code for one unit of the item passed in the arguments, then polls the server
 * until the payment is reported done. Opening the dialog creates an order. The order result
 * triggers a pay request with the selected pay type, and the reply is a QR image path that is
 * cached per pay type, displayed, and whose order number joins a list. Five seconds later a
 * repeating three-second timer starts querying the status of every listed order, and a success
 * closes the dialog. The timer follows the fragment's pause and resume, and the two buttons switch
 * pay type by reusing a cached code or creating a fresh order.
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
import com.alralin.mvvm.model.request.TycoonInfoReq
import com.alralin.mvvm.model.response.TycoonInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.alralin.view.TabEntity
import com.tb.mob.R

import java.util.ArrayList

class PayQrcodeTycoonDialog : BaseMvvmDialogFragment<HomeViewModel>() {
    private var ivClose: ImageView ? = null
    private var payTab: CommonTabLayout? = null
    private var ivQrcode: ImageView ? = null
    private var btnAlipay: TextView ? = null
    private var btnWx: TextView ? = null

    private val mTitles: Array<String> = arrayOf("支付宝","微信")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private var money: String ? = ""
    private var orderNo: String ? = null
    private var isOrderSuccess: Boolean = false;
    private val alipayType = 5;//支付类型。4: 微信码支付, 5: 支付宝码支付
    private val wxTayType = 4;
    /**
     * Starts as Alipay, so the first order created from initData is paid by Alipay code; only the
     * two buttons change it.
     */
    private var payType = alipayType
    /**
     * Snapshot of payType taken when a pay request is sent, so a button tap while the request is
     * in flight does not change where its reply is filed.
     */
    private var requestedPayType = alipayType
    private var backCardId: String? = null
    private var tycoonInfo: TycoonInfoModel ? = null

    //每次倒计时到了查询订单结果
    private var waitResultCountDownTime: Long = (3 * 1000).toLong()
    /**
     * onFinish queries and then restarts the timer held in this field, so with 3000 ms the status
     * is queried every 3 s until paused or destroyed.
     */
    private var waitResultCountDownTimer: CustomCountDownTimer? = null

    private var tvTime: TextView ? = null

    /**
     * An empty or null value means no code is cached for this type, and a button tap then creates
     * a new order instead of showing an image.
     */
    private var alipayQrcode: String ? = ""   //支付宝二维码
    private var wxQrcode: String ? = ""   //微信二维码

    /**
     * Gains one order number per non-empty pay reply; the whole list is queried, so payment of any
     * earlier order here also closes the dialog.
     */
    private var orderNoList : MutableList<String> ? = ArrayList()

    override fun getLayoutId(): Int {
        return com.belretix.ylde.R.layout.dialog_pay_qrcode
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initView(view: View?) {
        setCancelable(false)
        // A missing argument yields a null tycoonInfo, and the order request then carries a null
        // card id.
        tycoonInfo=arguments?.getSerializable("tycoonInfo") as TycoonInfoModel?
        money= tycoonInfo?.salePrice
        initDataView(view)

        initTabView()
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        payTab = view?.findViewById(com.belretix.ylde.R.id.promotion_tab)
        ivQrcode = view?.findViewById(R.id.iv_promotion_qrcode)
        tvTime = view?.findViewById(R.id.tv_time)
        btnAlipay = view?.findViewById(com.belretix.ylde.R.id.btn_alipay)
        btnWx = view?.findViewById(com.belretix.ylde.R.id.btn_wx)
    }

    /**
     * Its result arrives in the observer of homeTycoonCreateOrderResult, which immediately
     * requests payment for the new order.
     */
    private fun homeTycoonCreateOrder() {
        val tycoonInfoReq = TycoonInfoReq()
        tycoonInfoReq.blindBoxCardId = tycoonInfo?.id
        tycoonInfoReq.num=1
        mViewModel?.homeTycoonCreateOrder(tycoonInfoReq)
    }
    private fun homeTycoonOrderPay() {
        val tycoonInfoReq = TycoonInfoReq()
        tycoonInfoReq.orderNo = orderNo
        tycoonInfoReq.payType = payType
        requestedPayType = payType
        tycoonInfoReq.backCardId = backCardId
        mViewModel?.homeTycoonOrderPay(tycoonInfoReq)
    }

    private fun queryOrder() {
        orderNoList?.let { mViewModel?.qrcodeOrderStatusQuery(it) }
    }

    private fun initTabView() {
        mTabEntities.clear()
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        payTab?.setTabData(mTabEntities)
        payTab?.currentTab = 0
        payTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {}
            override fun onTabReselect(position: Int) {}
        })
    }

    override fun initData() {
        // Cleared before the first order so the list only holds numbers from orders created by
        // this dialog instance.
        orderNoList?.clear()
        homeTycoonCreateOrder()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            val commonNoticeDialog = CommonNoticeDialog.newInstance()
            commonNoticeDialog.setContent("您可能存在付款中的订单，确定要关闭吗？")
            // showNow shows the notice at once; only its right button dismisses this dialog, so
            // the other button keeps the payment screen open.
            commonNoticeDialog.showNow(childFragmentManager, "")
            commonNoticeDialog.setOnClickRightBtn {
                dismissAllowingStateLoss()
            }
        }
        btnAlipay?.setOnClickListener {
            // Both buttons are greyed first, then the tapped one is highlighted.
            resetChecked()
            btnAlipay?.setBackgroundResource(com.belretix.ylde.R.drawable.shape_1777ff_1777ff_32dp)
            btnAlipay?.setTextColor(ColorUtils.getColor(R.color.white))
            payType =alipayType
            // With no cached code, a new order is created, and its pay request uses the payType
            // just set.
            if (alipayQrcode.isNullOrEmpty()) {
                homeTycoonCreateOrder()

            } else {
                var qrcode = alipayQrcode
                // For example "qr/1.png" becomes getCdnUrl() plus "qr/1.png", while a value
                // starting with "http" is used unchanged.
                if(!(qrcode?:"").startsWith("http")){
                    qrcode = LocalCacheUtil.getCdnUrl() + qrcode
                }
                ImageManager.getInstance().load(qrcode, ivQrcode)
            }


        }
        btnWx?.setOnClickListener {
            resetChecked()
            btnWx?.setBackgroundResource(com.belretix.ylde.R.drawable.shape_1aad19_1aad19_32dp)
            btnWx?.setTextColor(ColorUtils.getColor(R.color.white))
            payType =wxTayType
            if (wxQrcode.isNullOrEmpty()) {
                homeTycoonCreateOrder()

            } else {
                var qrcode = wxQrcode
                if(!(qrcode?:"").startsWith("http")){
                    qrcode = LocalCacheUtil.getCdnUrl() + qrcode
                }
                ImageManager.getInstance().load(qrcode, ivQrcode)
            }


        }
    }


    private fun resetChecked() {
        btnAlipay?.setBackgroundResource(com.belretix.ylde.R.drawable.shape_e0e0e0_e0e0e0_32dp)
        btnAlipay?.setTextColor(ColorUtils.getColor(com.belretix.ylde.R.color.color_aaaaaa))

        btnWx?.setBackgroundResource(com.belretix.ylde.R.drawable.shape_e0e0e0_e0e0e0_32dp)
        btnWx?.setTextColor(ColorUtils.getColor(com.belretix.ylde.R.color.color_aaaaaa))
    }

    override fun initObserver() {

        mViewModel?.run {
            homeTycoonCreateOrderResult.observe(this@PayQrcodeTycoonDialog) {
                isOrderSuccess=true
                orderNo = it?.orderNo

                // Chains create to pay: the orderNo just stored is the one sent with the pay
                // request.
                homeTycoonOrderPay()
            }
            homeTycoonOrderPayResult.observe(this@PayQrcodeTycoonDialog) {

                var backQrcode = it
                // A null or empty code adds no order number, yet it is still cached below, so the
                // next tap on that button creates a new order.
                if(!backQrcode.isNullOrEmpty()){
                    val orderNo = orderNo
                    if (orderNo != null) {
                        orderNoList?.add(orderNo)
                    }
                }
                 // The code is stored under the pay type that was sent with the pay request.
                 if(requestedPayType==wxTayType){
                     wxQrcode = backQrcode
                 }else if(requestedPayType==alipayType){
                     alipayQrcode = backQrcode
                 }
                // A null code stays null and is passed to the image loader as is.
                if(backQrcode != null && !backQrcode.startsWith("http")){
                    backQrcode = LocalCacheUtil.getCdnUrl() + backQrcode
                }
                // Polling starts 5000 ms after the code is shown, so the first status query runs
                // about 8000 ms later (5000 plus the 3000 ms countdown).
                ImageManager.getInstance().load(backQrcode, ivQrcode)
                LogUtil.e("请求--支付二维码=="+backQrcode)
                //当取到支付二维码之后再开始查询订单结果
                MainThread.postDelayed({ startQueryOrderTimer() }, 5000)

            }
            qrcodeOrderStatusQueryResult.observe(this@PayQrcodeTycoonDialog) {
                // Only an explicit true closes the dialog; false or null leaves polling running.
                if (it?.paySuccess == true) {
                    ToastUtils.normal("支付成功")
                    dismissAllowingStateLoss()
                }
            }

        }
    }

    /**
     * 开始查询订单信息
     */
    private fun startQueryOrderTimer() {

        // Each pay reply builds a new timer and overwrites this field.
        waitResultCountDownTimer =
            object : CustomCountDownTimer(waitResultCountDownTime, 500) {
                override fun onTick(l: Long) {

                }

                override fun onFinish() {
                    LogUtil.e("请求--支付结果查询==")
                    queryOrder()
                    // Restarts the timer held in the field at this moment, which keeps the polling
                    // loop going.
                    waitResultCountDownTimer?.start();

                }
            }
        // If the dialog is not resumed, the timer is left to be started by onResume.
        if (isResumed) waitResultCountDownTimer?.start()
    }


    override fun onResume() {
        super.onResume()
        // The field is null until the first pay reply schedules a timer, so nothing starts before
        // a code is shown.
        waitResultCountDownTimer?.start()
    }
    override fun onPause() {
        super.onPause()
        waitResultCountDownTimer?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops polling so no status query runs after the dialog is destroyed.
        waitResultCountDownTimer?.stop()

    }


    companion object {
        @JvmStatic
        fun newInstance( tycoonInfo: TycoonInfoModel?): PayQrcodeTycoonDialog {
            val args = Bundle()
            // Uses the same key that initView reads back.
            args.putSerializable("tycoonInfo", tycoonInfo)
            val fragment = PayQrcodeTycoonDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
