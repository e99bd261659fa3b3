/*
 * Shows one order's details from a serializable model passed in the launching intent, and offers
 * actions that depend on the order's type and status. `start` stores the model under the
 * "orderInfo" extra. `initView` reads it back, styles the title bar, wires the click listeners and
 * then fills the views. Pressing pay sends a request through the view model. `initObserver` hands
 * the returned result to `AlipayUtil` and registers a callback that hides the pay button on
 * success. When the extra is missing, `orderInfo` stays null: the views keep their layout
 * defaults, and the refund and pay actions send a null order id.
 */
package com.alralin.mvvm.ui.order

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.alipay.AlipayUtil
import com.alralin.mvvm.dialog.ContactKefuDialog
import com.alralin.mvvm.dialog.RefundApplyDialog
import com.alralin.mvvm.model.request.OrderCopyrightPayReq
import com.alralin.mvvm.model.response.OrderInfoItemModel
import com.alralin.mvvm.viewmodel.viewmodel.OrderViewModel

class OrderDetailActivity : BaseMvvmActivity<OrderViewModel>() {
    /**
     * Assigned once in `initView` before anything reads it. Click handlers and `showOrderInfo`
     * read it later, so it must be set before the listeners are wired.
     */
    private var orderInfo: OrderInfoItemModel? = null

    companion object {
        @JvmStatic
        fun start(context: Context, orderInfo: OrderInfoItemModel?) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            // The key "orderInfo" must match the key read in `initView`, or the detail screen gets
            // null.
            intent.putExtra("orderInfo", orderInfo)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail
    }

    override fun initView() {
        orderInfo =
            intent?.getSerializableExtra("orderInfo") as OrderInfoItemModel?
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)
        setStatusBar(false)
        setTitleBgColor(ColorUtils.getColor(R.color.color_11191f))
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
        setTitle("订单详情")

        initViewListener()
        showOrderInfo()
    }

    private fun initViewListener() {
        findViewById<TextView>(R.id.tv_refund_apply)?.setOnClickListener {
            // `showNow` adds the dialog synchronously. The success callback then hides the refund
            // button, so the same order cannot be submitted again from this screen.
            val dialog = RefundApplyDialog.newInstance(orderInfo?.orderId)
            dialog.showNow(supportFragmentManager, "")
            dialog.setOnRefundApplySuccess {
                findViewById<TextView>(R.id.tv_refund_apply)?.visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.tv_progress)?.setOnClickListener {

        }
        findViewById<TextView>(R.id.tv_pay)?.setOnClickListener {
            copyrightPay()
        }
        findViewById<LinearLayout>(R.id.ll_kefu)?.setOnClickListener {
            ContactKefuDialog.newInstance().showNow(supportFragmentManager, "")
        }
    }

    private fun copyrightPay() {
        // Only `id` comes from the order; `payType` and `clientType` are fixed for every request.
        val req = OrderCopyrightPayReq()
        req.payType = 1
        req.clientType = 2
        req.id = orderInfo?.orderId
        mViewModel?.copyrightOrderPay(req)
    }

    override fun initData() {

    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initObserver() {
        mViewModel?.copyrightOrderPayResult?.observe(this) {
            AlipayUtil.alipayPayTask(it, mContext)
            // This assigns a single shared callback property on `AlipayUtil`. Each new pay result
            // replaces whatever callback was set before.
            AlipayUtil.alipayPaySuccess = {
                ToastUtils.normal("支付成功")
                findViewById<TextView>(R.id.tv_pay)?.visibility = View.GONE
            }
        }
    }

    private fun showOrderInfo() {
        orderInfo?.let {
            // A status outside the range handled by `getOrderText` leaves this label blank.
            findViewById<TextView>(R.id.tv_order_status)?.text = getOrderText(it.orderStatus)
            findViewById<TextView>(R.id.tv_order_title)?.text = it.typeName
            findViewById<TextView>(R.id.tv_order_num)?.text =
                "数量：${DataUtils.formatNumber(it.counts)}"
            findViewById<TextView>(R.id.tv_pay_money)?.text =
                DataUtils.formatNumber(it.payMoney)
            findViewById<TextView>(R.id.tv_orderNo)?.text = it.orderNo
            findViewById<TextView>(R.id.tv_pay_orderNo)?.text = it.transactionId
            // The same `payMoney` is shown twice: bare in `tv_pay_money`, and with the unit suffix
            // here.
            findViewById<TextView>(R.id.tv_order_money)?.text =
                "${DataUtils.formatNumber(it.payMoney)}元"
            // The payment method label is constant and does not depend on the order data.
            findViewById<TextView>(R.id.tv_pay_method)?.text = "支付宝"
            findViewById<TextView>(R.id.tv_create_time)?.text = it.createTime
            findViewById<TextView>(R.id.tv_pay_time)?.text = it.payTime
            if (it.type == 3) {
                findViewById<SimpleDraweeView>(R.id.iv_copyright_cover)?.visibility = View.VISIBLE
                findViewById<SimpleDraweeView>(R.id.iv_order_cover)?.visibility = View.GONE
                ImageManager.getInstance()
                    .load(it.imgUrl, findViewById<SimpleDraweeView>(R.id.iv_copyright_cover))

                // Highlight the 6-character "[版权预售]" prefix
                val tagSpan = TextUtil.setTextColor(
                    "[版权预售]${it.typeName}",
                    ColorUtils.getColor(R.color.color_f1d055),
                    0,
                    6
                )
                findViewById<TextView>(R.id.tv_order_title)?.text = tagSpan
                // Only statuses 0, 4 and 1 reveal an action button; any other status keeps the
                // layout's default visibility. For example, status 2 reveals nothing. Orders that
                // are not type 3 never reach this branch.
                when (it.orderStatus) {
                    0 -> {
                        findViewById<TextView>(R.id.tv_pay)?.visibility = View.VISIBLE
                    }
                    4 -> {
                        findViewById<TextView>(R.id.tv_progress)?.visibility = View.VISIBLE
                    }
                    1 -> {
                        findViewById<TextView>(R.id.tv_refund_apply)?.visibility = View.VISIBLE
                    }
                }
            } else {
                findViewById<SimpleDraweeView>(R.id.iv_order_cover)?.visibility = View.VISIBLE
                findViewById<SimpleDraweeView>(R.id.iv_copyright_cover)?.visibility = View.GONE
                ImageManager.getInstance()
                    .load(it.imgUrl, findViewById<SimpleDraweeView>(R.id.iv_order_cover))
            }
        }
    }

    /**
     * Maps codes 0 through 6 to fixed labels. Null, or any other value such as 7, yields an empty
     * string.
     */
    private fun getOrderText(status: Int?): String {
        return when (status) {
            0 -> "未付款"
            1 -> "支付成功"
            2 -> "超时已关闭"
            3 -> "用户已取消"
            4 -> "退款中"
            5 -> "已退款"
            6 -> "退款异常"
            else -> ""
        }
    }
}
