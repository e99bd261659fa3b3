/*
 * Shows one VIP-unlock option as a LinearLayout that inflates its layout in init and caches its
 * price, unit, welfare, tips and background views. setDataInfo maps the model's type (5, 6 or 7)
 * to a tips label, a tips gradient, a welfare text and one of two VIP background images. It then
 * writes the current amount and the full original amount, each formatted by DataUtils with a 元
 * suffix.
 */
package com.dalvoza.video.mvvm.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalvoza.video.R
import com.dalvoza.video.mvvm.model.TheatrePlayletConfigModel
import com.dalvoza.video.utils.DataUtils
import com.dalvoza.video.utils.TextUtil

/**
 * vip解锁item
 */
class PlayletConfigVipItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null

    private var tvPrice: TextView? = null
    private var tvUnit: TextView? = null
    private var tvWelfare: TextView? = null
    private var tvTips: TextView? = null
    private var ivBg: ImageView? = null

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_playlet_config_vip_item_view, this, false)
        addView(rootView)

        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        tvPrice = rootView?.findViewById(R.id.tv_price)
        tvUnit = rootView?.findViewById(R.id.tv_unit)
        tvWelfare = rootView?.findViewById(R.id.tv_welfare)
        tvTips = rootView?.findViewById(R.id.tv_tips)
        ivBg = rootView?.findViewById(R.id.iv_bg)
    }


    fun setDataInfo(data: TheatrePlayletConfigModel?) {
        if (null == data) return

        // No branch matches other types or null, so those views keep values from an earlier call
        // or the layout; the price lines below run for every non-null model.
        when(data.type) {
            5->{ //全年免费看
                tvTips?.text = "全年免费看"
                tvWelfare?.text = "全年免费看剧"
                tvTips?.setBackgroundResource(R.drawable.gradient_f49a52_ff5859_8dp)
                ivBg?.setImageResource(R.drawable.ic_playlet_unlock_vip_bg1)
            }
            6->{ //权益兑换
                tvTips?.text = "权益兑换"
                tvWelfare?.text = "30天VIP"
                tvTips?.setBackgroundResource(R.drawable.gradient_ffa858_ffa858_8dp)
                ivBg?.setImageResource(R.drawable.ic_playlet_unlock_vip_bg2)
            }
            7->{ //购买全集
                tvTips?.text = "一次解锁"
                tvWelfare?.text = "购买全集"
                tvTips?.setBackgroundResource(R.drawable.gradient_f49a52_ff5859_8dp)
                ivBg?.setImageResource(R.drawable.ic_playlet_unlock_vip_bg1)
            }
        }
        val amount = DataUtils.formatNumber(data.amount)
        // For example, if formatNumber returns 9.9, the price reads 9.9元.
        tvPrice?.text = "${amount}元"

        val originalAmount = DataUtils.formatNumber((data.fullOriginalAmount))
        tvUnit?.text = "${originalAmount}元"
        // This is applied to tvUnit right after its text is set, so the original-price view is
        // restyled on every non-null setDataInfo call.
        TextUtil.setTextViewMiddleLine(tvUnit)
    }

    private fun initListener() {

    }
}
