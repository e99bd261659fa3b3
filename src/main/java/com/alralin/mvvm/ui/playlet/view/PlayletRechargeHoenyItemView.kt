/*
 * Renders one recharge or unlock option from a PlayletRechargeModel, with itemType choosing
 * between a coin top-up, an ad unlock and a whole-series purchase. The constructor inflates and
 * attaches the honey item layout and caches six child views. setDataInfo then routes to one
 * private setter, and each setter writes only the views it needs, so text and visibility left by
 * an earlier bind persist in the views it skips.
 */
package com.alralin.mvvm.ui.playlet.view

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletRechargeModel

class PlayletRechargeHoenyItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // 定义根布局
    private var rootView: View? = null
    private var tvWelfare:TextView? = null
    private var tvPrice:TextView? = null
    private var tvRechargeCount:TextView? = null
    private var tvTips:TextView? = null
    private var tvAdDesc:TextView? = null
    private var ivAd:ImageView? = null

    init {
        //加载Item的布局
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_playlet_recharge_honey_item_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?){
        tvPrice = rootView?.findViewById<TextView>(R.id.tv_price)
        tvRechargeCount = rootView?.findViewById<TextView>(R.id.tv_recharge_count)
        tvWelfare = rootView?.findViewById<TextView>(R.id.tv_welfare)
        tvTips = rootView?.findViewById<TextView>(R.id.tv_tips)
        tvAdDesc = rootView?.findViewById<TextView>(R.id.tv_ad_desc)
        ivAd = rootView?.findViewById<ImageView>(R.id.iv_ad)
    }

    fun setDataInfo(data: PlayletRechargeModel?){
        data?.let {
            // Only itemType 1, 3 and 4 are handled; any other value leaves the view as it was.
            when(it.itemType){
                1 -> {
                    setHoneyInfo(it)
                }
                3 ->{
                    setAdUnlockInfo(it)
                }
                4 ->{
                    setAllUnlockInfo(it)
                }
            }
        }
    }

    //蜜豆
    private fun setHoneyInfo(data: PlayletRechargeModel?){
        data?.let {
            //赠送蜜豆
            val giftHoneyMoney = (it.giveNumber ?: 0.0) / 100
            tvWelfare?.visibility = if(giftHoneyMoney > 0) View.VISIBLE else View.GONE
            tvWelfare?.text = "多送${DataUtils.formatNumber(giftHoneyMoney)}元"
            val price = "${DataUtils.formatNumber(it.money)}元"
            // The range price.length - 1 to price.length covers only the trailing 元, so for "30元"
            // (length 3) the value 12 is applied to indices 2 to 3.
            val string: SpannableString = TextUtil.changeTextSize(price, 12, price.length - 1, price.length)
            tvPrice?.text = string
            // This line uses the raw giveNumber, not the value divided by 100 that the badge
            // shows.
            tvRechargeCount?.text = "${DataUtils.formatNumber(it.rechargeNumber)}金币+${DataUtils.formatNumber(it.giveNumber)}金币"
        }
    }

    //全集解锁
    private fun setAllUnlockInfo(data: PlayletRechargeModel?){
        data?.let {
            val price = "${DataUtils.formatNumber(it.typePrice)}元"
            val string: SpannableString = TextUtil.changeTextSize(price, 12, price.length - 1, price.length)
            tvPrice?.text = string
            tvRechargeCount?.text = "原价${DataUtils.formatNumber(it.originPrice)}元"
            // Besides striking the original price, this branch forces the welfare badge visible,
            // since the coin branch can hide it on an earlier bind.
            TextUtil.setTextViewMiddleLine(tvRechargeCount)
            tvTips?.text = "购买本剧"
            tvWelfare?.text = "全剧一次性解锁"
            tvWelfare?.visibility = View.VISIBLE
        }
    }

    //广告解锁
    private fun setAdUnlockInfo(data: PlayletRechargeModel?){
        data?.let {
            tvWelfare?.text = "一个广告解锁3集"
            tvWelfare?.visibility = View.VISIBLE
            tvAdDesc?.visibility = View.VISIBLE
            ivAd?.visibility = View.VISIBLE
            // Price text is not touched here, and no other setter sets tvRechargeCount or tvTips
            // back to VISIBLE.
            tvRechargeCount?.visibility = View.GONE
            tvTips?.visibility = View.GONE
        }
    }

    private fun initListener(){

    }
}
