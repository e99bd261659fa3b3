/*
 * Renders the top card of the VIP recharge page for one VIP configuration. newInstance stores the
 * model in the fragment arguments, and initView reads it back, binds a fixed set of views, then
 * calls initData. initData picks one of three branches by vipType to set the background, logo,
 * colors, price text and benefit text. The model and views are nullable fields set once in
 * initView, so initData must run after them, and it does nothing when the argument is absent.
 * Refreshing loads nothing and only closes the indicators.
 */
package com.alralin.mvvm.ui.vip_center

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.VipConfigListModel
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 充值VIP页顶部卡片，按VIP类型展示对应权益
 */
class RechargeVipTopFragment : RefreshMvvmFragment<VipCenterViewModel>() {


    /**
     * View fields stay null until initView assigns them, and every later use goes through a safe
     * call, so a view missing from the layout just skips that update.
     */
    private var ivVipImg: ImageView? = null

    private var ivVipLogo: ImageView? = null

    private var tvTitle: TextView? = null

    private var tvPriceDiscount: TextView? = null

    private var tvOriginalPrice: TextView? = null

    private var tvVipTitle: TextView? = null

    private var tvVipDesc: TextView? = null

    private var tvTestTitle: TextView? = null

    private var tvTestDesc: TextView? = null

    private var tvVipDescBottom: TextView? = null

    private var tvInfo2t: TextView? = null

    private var ivVipTestLogo: ImageView? = null

    /**
     * Stays null when the fragment is created without newInstance, in which case initData leaves
     * the inflated layout untouched.
     */
    private var mVipConfigListModel: VipConfigListModel? = null

    companion object {
        private const val TAG = "请求-RechargeVipTopFragment=="

        @JvmStatic
        fun newInstance(vipConfigListModel: VipConfigListModel): RechargeVipTopFragment {
            val fragment = RechargeVipTopFragment()
            val bundle = Bundle()
            bundle.putSerializable("vipConfig", vipConfigListModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Left empty because the card only shows its argument and observes no view model data.
     */
    override fun initObserver() {

    }

    override fun initView(mRootView: View?) {
        // An absent key casts to null without error, while a stored value of another type would
        // throw ClassCastException.
        mVipConfigListModel = arguments?.getSerializable("vipConfig") as VipConfigListModel?
        ivVipImg = mRootView?.findViewById(R.id.iv_vip_img)
        ivVipLogo = mRootView?.findViewById(R.id.iv_vip_logo_top)
        // This id resolves through com.tb.mob.R rather than the app's R, and the lookup finds a
        // view only if the inflated layout uses that same id.
        tvTitle = mRootView?.findViewById(com.tb.mob.R.id.tv_title)
        tvPriceDiscount = mRootView?.findViewById(R.id.tv_price_discount)
        tvOriginalPrice = mRootView?.findViewById(R.id.tv_original_price)
        tvVipTitle = mRootView?.findViewById(R.id.tv_vip_t)
        tvVipDesc = mRootView?.findViewById(R.id.tv_vip_d)
        tvTestTitle = mRootView?.findViewById(R.id.tv_vip_test_title)
        tvTestDesc = mRootView?.findViewById(R.id.tv_vip_test_desc)
        tvVipDescBottom = mRootView?.findViewById(R.id.tv_vip_desc)
        tvInfo2t = mRootView?.findViewById(R.id.tv_info_2t)
        ivVipTestLogo = mRootView?.findViewById(R.id.iv_vip_test_logo)
        // Called last because it writes to every view field assigned just above.
        initData()
    }

    private fun initData() {
        mVipConfigListModel?.let {
            // A vipType outside 0 to 3 matches no branch, so the card keeps whatever the layout
            // defines.
            when (it.vipType) {
                1 -> {
                    //king
                    ivVipImg?.setBackgroundResource(R.drawable.bg_1)
                    ivVipLogo?.setBackgroundResource(R.drawable.ic_vip_king)
                    tvTitle?.text = mVipConfigListModel?.vipName
                    tvTitle?.setTextColor(Color.parseColor("#FFF3E5B6"))
                    // Comparing with true treats a null showPrice as false, so a missing flag
                    // shows the slogan instead of a price.
                    if (mVipConfigListModel?.showPrice == true) {
                        // The price is inserted as stored, so a price of 99 displays as "￥99".
                        tvPriceDiscount?.text = "￥${mVipConfigListModel?.price}"
                        // TextUtils.isEmpty treats null and "" alike, so either one hides the
                        // struck-through original price.
                        if (!TextUtils.isEmpty(mVipConfigListModel?.originalPrice)) {
                            tvOriginalPrice?.visibility = View.VISIBLE
                            tvOriginalPrice?.text = "￥${mVipConfigListModel?.originalPrice}"
                            // Assigning flags replaces all of the paint's existing flags with only
                            // the strike-through flag, rather than adding it to them.
                            tvOriginalPrice?.paint?.flags= Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            tvOriginalPrice?.visibility = View.GONE
                        }
                    } else {
                        tvPriceDiscount?.text = "娱乐大鳄，尊享顶级特权!"
                        tvOriginalPrice?.visibility = View.GONE
                    }
                    // Unlike the other two branches, this one sets no price text colors and
                    // ignores playletFreeMonth and presentCoin, using fixed benefit texts instead.
                    tvVipDescBottom?.text="身份专属"
                    tvVipTitle?.text = "永久免费观影权益"
                    tvVipDesc?.text = "永久娱乐大鳄平台所有短剧无限制免费观看"
                    tvTestTitle?.text = "赠送专属数藏大鳄身份卡"
                    tvTestDesc?.text = "专属娱乐大鳄身份编号，平台限量10000张。"
                    tvInfo2t?.text = "明星共演"
                    ivVipTestLogo?.setBackgroundResource(R.drawable.ic_recharge_vip_test_king_logo)
                }

                2 -> {
                    //diamond
                    ivVipImg?.setBackgroundResource(R.drawable.bg_2)
                    ivVipLogo?.setBackgroundResource(R.drawable.ic_vip_diamonds)
                    tvTitle?.text = mVipConfigListModel?.vipName
                    tvTitle?.setTextColor(Color.parseColor("#FF536287"))
                    if (mVipConfigListModel?.showPrice == true) {
                        tvPriceDiscount?.text = "￥${mVipConfigListModel?.price}"
                        if (!TextUtils.isEmpty(mVipConfigListModel?.originalPrice)) {
                            tvOriginalPrice?.visibility = View.VISIBLE
                            tvOriginalPrice?.text = "￥${mVipConfigListModel?.originalPrice}"
                            tvOriginalPrice?.paint?.flags= Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            tvOriginalPrice?.visibility = View.GONE
                        }
                    } else {
                        tvPriceDiscount?.text = "娱乐大鳄，尊享顶级特权！"
                        tvOriginalPrice?.visibility = View.GONE
                    }
                    // Set after both price paths so the slogan and the price share this branch's
                    // color.
                    tvPriceDiscount?.setTextColor(Color.parseColor("#FF536287"))
                    tvOriginalPrice?.setTextColor(Color.parseColor("#FF536287"))

                    // The null check chooses between month-count wording and generic limited-time
                    // wording. For example, playletFreeMonth 3 gives a title beginning "3个月".
                    if (mVipConfigListModel?.playletFreeMonth != null) {
                        tvVipTitle?.text = "${mVipConfigListModel?.playletFreeMonth}个月免费观影权益"
                        tvVipDesc?.text =
                            "${mVipConfigListModel?.playletFreeMonth}个月娱乐大鳄平台所有短剧无限制免费观看"
                    } else {
                        tvVipDesc?.text = "限时娱乐大鳄平台所有短剧无限制免费观看"
                        tvVipTitle?.text = "限时免费观影权益"
                    }
                    // A presentCoin of 500 yields "累计赠送500金币", and null falls back to the plain
                    // coin text.
                    if (mVipConfigListModel?.presentCoin != null) {
                        tvTestTitle?.text = "累计赠送${mVipConfigListModel?.presentCoin}金币"
                    } else {
                        tvTestTitle?.text = "赠送金币"
                    }
                    tvInfo2t?.text = "明星合影"
                    tvVipDescBottom?.text="内测福利"
                    ivVipTestLogo?.setBackgroundResource(R.drawable.ic_recharge_vip_test_logo)
                    // Inserts the tier's vipName into the description, so the text follows the
                    // configured name.
                    tvTestDesc?.text = "内测期间成为${mVipConfigListModel?.vipName}，金币限时赠送。"
                }

                // Type 0 shares this branch with 3, so both render with the bg_3 and gold
                // resources.
                3, 0 -> {
                    //gold
                    ivVipImg?.setBackgroundResource(R.drawable.bg_3)
                    ivVipLogo?.setBackgroundResource(R.drawable.ic_vip_gold)
                    tvTitle?.text = mVipConfigListModel?.vipName
                    tvTitle?.setTextColor(Color.parseColor("#FF502E12"))
                    if (mVipConfigListModel?.showPrice == true) {
                        tvPriceDiscount?.text = "￥${mVipConfigListModel?.price}"
                        if (!TextUtils.isEmpty(mVipConfigListModel?.originalPrice)) {
                            tvOriginalPrice?.visibility = View.VISIBLE
                            tvOriginalPrice?.text = "￥${mVipConfigListModel?.originalPrice}"
                            tvOriginalPrice?.paint?.flags= Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            tvOriginalPrice?.visibility = View.GONE
                        }
                    } else {
                        tvPriceDiscount?.text = "成为娱乐大鳄，尊享顶级特权！"
                        tvOriginalPrice?.visibility = View.GONE
                    }
                    // Applied to both price views whether the price or the slogan was shown.
                    tvPriceDiscount?.setTextColor(Color.parseColor("#FF502E12"))
                    tvOriginalPrice?.setTextColor(Color.parseColor("#FF502E12"))
                    // Same month-count choice as the branch above. Only the order of the two
                    // assignments differs, which has no visible effect.
                    if (mVipConfigListModel?.playletFreeMonth != null) {
                        tvVipTitle?.text = "${mVipConfigListModel?.playletFreeMonth}个月免费观影权益"
                        tvVipDesc?.text =
                            "${mVipConfigListModel?.playletFreeMonth}个月娱乐大鳄平台所有短剧无限制免费观看"
                    } else {
                        tvVipTitle?.text = "限时免费观影权益"
                        tvVipDesc?.text = "限时娱乐大鳄平台所有短剧无限制免费观看"
                    }
                    tvVipDescBottom?.text="内测福利"
                    tvInfo2t?.text = "明星签名"
                    // Shares the test logo with the diamond branch, while the king branch uses its
                    // own logo.
                    ivVipTestLogo?.setBackgroundResource(R.drawable.ic_recharge_vip_test_logo)
                    if (mVipConfigListModel?.presentCoin != null) {
                        tvTestTitle?.text = "累计赠送${mVipConfigListModel?.presentCoin}金币"
                    } else {
                        tvTestTitle?.text = "赠送金币"
                    }
                    tvTestDesc?.text = "内测期间成为${mVipConfigListModel?.vipName}，金币限时赠送。"
                }
            }
        }
    }


    /**
     * 获取该Fragment的布局文件ID
     */
    override fun getChildViewLayoutId(): Int {
        // The inflated layout must hold the ids that initView looks up, or those fields stay null.
        return R.layout.fragment_vip_recharge_top
    }


    /**
     * Nothing is reloaded, so the refresh and load-more indicators are closed right after the base
     * call and a pull only dismisses them.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        finishRefresh()
        finishLoadMore()
    }

}
