/*
 * Shows one VIP recharge option. The constructor inflates the layout and caches its text views,
 * and setDataInfo later fills them from a PlayletRechargeModel: the name, the price, a
 * struck-through original price, and a discount line that only appears when the original price is
 * higher.
 */
package com.alralin.mvvm.ui.playlet.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletRechargeModel

class PlayletRechargeVipItemView : LinearLayout {

    private var rootView: View? = null
    private var tvVipName: TextView? = null
    private var tvPrice: TextView? = null
    private var tvOldPrice: TextView? = null
    private var tvWelfare: TextView? = null
    private var tvTips: TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // attachToRoot is false, so inflate returns the item view itself and addView attaches it
        // explicitly.
        rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_playlet_recharge_vip_item_view,
            this,
            false
        )

        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        tvVipName = rootView?.findViewById(R.id.tv_vip)
        tvPrice = rootView?.findViewById(R.id.tv_price)
        tvOldPrice = rootView?.findViewById(R.id.tv_old_price)
        tvWelfare = rootView?.findViewById(R.id.tv_welfare)
        tvTips = rootView?.findViewById(R.id.tv_tips)
    }

    /**
     * A null model leaves every view as it was.
     */
    fun setDataInfo(data: PlayletRechargeModel?) {
        data?.let {
            tvVipName?.text = it.typeName
            val priceStr = DataUtils.formatNumber(it.typePrice) + "元"
            // The range runs from length-1 to length, so only the trailing currency character gets
            // size 12; for a 3-character string that is index 2 to 3.
            val spannableTxt = TextUtil.changeTextSize(
                priceStr,
                12,
                priceStr.length - 1,
                priceStr.length
            )
            tvPrice?.text = spannableTxt

            // Missing prices count as 0.0. For example, origin 30 and price 18 gives 12 and shows
            // the label, while an equal or missing origin gives zero or less and hides it.
            val offerPrice = (it.originPrice ?: 0.0) - (it.typePrice ?: 0.0)
            tvWelfare?.visibility = if(offerPrice>0) View.VISIBLE else View.GONE
            tvWelfare?.text = "优惠"+ DataUtils.formatNumber(offerPrice) + "元"

            tvOldPrice?.text = "原价"+DataUtils.formatNumber(it.originPrice)+"元"
            // Assigning flags replaces every paint flag with strike-through alone, which is why
            // anti-aliasing is switched back on next.
            tvOldPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tvOldPrice?.paint?.isAntiAlias = true
        }
    }

    private fun initListener() {

    }
}
