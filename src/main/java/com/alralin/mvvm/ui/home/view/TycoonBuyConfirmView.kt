/*
 * Builds a purchase confirmation panel that shows the amount to pay, the discount and a
 * collapsible price breakdown, and forwards confirm taps to onClickConfirmBuyListener. The init
 * block inflates the layout, caches the views, wires the click handlers and then calls
 * setSellFinish, so the view starts out in the sold-out state. setTycoonInfo works out the
 * discount from the model's string prices. The two flags are shared between the click handlers and
 * the setters.
 */
package com.alralin.mvvm.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.common.MyTextView
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.TycoonInfoModel

class TycoonBuyConfirmView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var layoutPriceDetail: LinearLayout? = null
    private var btnPriceDetail: MyTextView? = null  //明细
    private var tvPayPrice: TextView? = null    //需支付
    private var tvGiftPrice: TextView? = null
    private var tvDetailTotalPrice: TextView? = null
    private var tvDetailGiftPrice: TextView? = null
    private var tvDetailPayPrice: TextView? = null
    private var btnConfirmBuy: TextView? = null
    private var ivClose: ImageView? = null
    /**
     * Starts false, matching a hidden breakdown, and only the detail button's handler changes it.
     */
    private var isShowPriceDetail = false
    /**
     * Guards the confirm callback. It is set to true only in setSellFinish.
     */
    private var isSellFinish = false


    var onClickConfirmBuyListener: (() -> Unit)? = null

    init {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_tycoon_buy_confrim_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
        setSellFinish()
    }

    private fun initView(rootView: View?) {
        layoutPriceDetail = rootView?.findViewById(R.id.layout_price_detail)
        btnPriceDetail = rootView?.findViewById(R.id.btn_price_detail)
        tvPayPrice = rootView?.findViewById(R.id.tv_pay_price)
        tvGiftPrice = rootView?.findViewById(R.id.tv_gift_price)
        tvDetailTotalPrice = rootView?.findViewById(R.id.tv_detail_total_price)
        tvDetailGiftPrice = rootView?.findViewById(R.id.tv_detail_gift_price)
        tvDetailPayPrice = rootView?.findViewById(R.id.tv_detail_pay_price)
        btnConfirmBuy = rootView?.findViewById(R.id.btn_join_invest)
        ivClose = rootView?.findViewById(R.id.iv_close)
    }

    private fun initListener() {
        // Hides the breakdown panel without touching isShowPriceDetail, the arrow or the discount
        // colour.
        ivClose?.setOnClickListener {
            layoutPriceDetail?.visibility = View.GONE
        }

        btnPriceDetail?.setOnClickListener {
            //防止连续多次点击
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Each accepted tap flips the panel's visibility, the arrow drawable and the discount
            // text colour together, so the three stay in step.
            if (isShowPriceDetail) {
                //隐藏详情
                isShowPriceDetail = false
                layoutPriceDetail?.visibility = View.GONE
                btnPriceDetail?.setDrawableRight(R.drawable.ic_arrow_up_green)
                tvGiftPrice?.setTextColor(ColorUtils.getColor(R.color.color_0dfcd2))
            } else {
                //显示详情
                isShowPriceDetail = true
                layoutPriceDetail?.visibility = View.VISIBLE
                btnPriceDetail?.setDrawableRight(R.drawable.ic_arrow_down_green)
                tvGiftPrice?.setTextColor(ColorUtils.getColor(R.color.white))
            }
        }
        btnConfirmBuy?.setOnClickListener {
            //防止连续多次点击
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            //立即购买
            if (!isSellFinish) {
                // Runs only while the view is not sold out. A null listener makes the tap do
                // nothing.
                onClickConfirmBuyListener?.invoke()
            }
        }
    }

    fun setTycoonInfo(data: TycoonInfoModel?) {
        tvPayPrice?.text = "￥${DataUtils.formatNumber(data?.salePrice)}元"
        val originalPrice = (data?.originalPrice ?: "0.00").toDouble()
        val salePrice = data?.salePrice ?: "0.00"
        val giftPrice = originalPrice.minus(salePrice.toDouble())
        tvGiftPrice?.text = "优惠${DataUtils.formatNumber(giftPrice)}元"
        tvDetailTotalPrice?.text = "￥${DataUtils.formatNumber(data?.originalPrice)}元"

        tvDetailGiftPrice?.text = "-￥${DataUtils.formatNumber(giftPrice)}元"
        tvDetailPayPrice?.text = "￥${DataUtils.formatNumber(data?.salePrice)}元"
    }

    /**
     * Sets the flag, labels the button 已售罄 and dims it to half opacity. The click handler stays
     * attached, but the callback is then suppressed. Calling this again changes nothing.
     */
    fun setSellFinish() {
        isSellFinish = true
        //更新购买按钮状态
        btnConfirmBuy?.text = "已售罄"
        btnConfirmBuy?.alpha = 0.5f
    }

}
