/*
 * Shows the details of one prop and lets the user buy it with coins. The prop id comes from the
 * launch intent and is sent to the view model to fetch the details. The returned model is drawn
 * into the views found in initDataView, with styling chosen by propType and vipAstrict, and it is
 * also kept in propData. The buy button opens a confirm dialog whose right button sends a buy
 * request with the same id. The buy result then either refreshes, closes the mall and finishes
 * this screen, or offers to go and recharge coins.
 */
package com.alralin.mvvm.ui.props

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.ExitActEvent
import com.alralin.common.utility.bus.event.RefreshEvent
import com.alralin.mvvm.model.request.PropDetailReq
import com.alralin.mvvm.model.response.PlayletBuy2InfoModel
import com.alralin.mvvm.model.response.PropsMallModel
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import java.io.Serializable

/**
 * @Description: 道具详情页面
 */
class PropsDetailActivity : BaseMvvmActivity<MyViewModel>() {

    /**
     * Views start as null and are filled by initDataView and initTitleView. setViewData reaches
     * them with safe calls, so a view missing from the layout is skipped instead of crashing.
     */
    private var conProps: ConstraintLayout? = null
    private var tvTopLeft: TextView? = null
    private var ivBack: ImageView? = null
    private var tvPropsUse: TextView? = null
    private var tvStartTime: TextView? = null
    private var tvLimitAccount: TextView? = null
    private var tvValidityTime: TextView? = null
    private var tvContent: TextView? = null
    private var tvLimitNum: TextView? = null
    private var tvLimitDesc: TextView? = null
    private var tvPropsNum: TextView? = null
    private var tvUseNum: TextView? = null
    private var tvPrice: TextView? = null
    private var tvDesc: TextView? = null
    private var tvPropName: TextView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    /**
     * Read once in initData. It is the only key sent in both the detail request and the buy
     * request.
     */
    private var propId: Int? = null
    /**
     * The last detail model from the observer. The confirm dialog text reads its price and title.
     */
    private var propData: PropsMallModel? = null

    companion object {
        /**
         * Stores the id as a Serializable extra under "id". Reading it back with getIntExtra in
         * initData still yields the Int, and a null id leaves no usable value, so the read falls
         * back to -1.
         */
        fun start(context: Context, id: Int?) {
            val intent = Intent(context, PropsDetailActivity::class.java)
            intent.putExtra("id", id as Serializable?)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_props_detail
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initView() {
        initTitleView()
        initDataView()
        initAction()
    }

    override fun initData() {
        // For example, start(context, 42) gives propId 42, while an intent with no "id" extra
        // gives propId -1. Either value is passed on as-is to getPropDetailData.
        propId = intent?.getIntExtra("id", -1)
        // 获取道具详情
        getPropDetailData()
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Only two result codes act here: 200 means success and 104 means not enough coins.
            // Any other code, or a null model, does nothing.
            getPropBuyResult.observe(this@PropsDetailActivity) { it: PlayletBuy2InfoModel? ->
                if (it?.code == 200) {
                    // 通知刷新
                    Bus.getInstance().sendEvent(RefreshEvent(true))
                    ToastUtils.normal("购买成功")
                    // Sends the name of PropsMallActivity as the event's target. This line runs
                    // after the refresh event and before this screen finishes.
                    Bus.getInstance().sendEvent(ExitActEvent(PropsMallActivity::class.java.name))
                    finish()
                } else if (it?.code == 104) {
                    // 金币不足
                    showNoticeDialog()
                }
            }
            // Renders the model before storing it. A later detail result replaces both the screen
            // and the price and title the confirm dialog will use.
            getPropDetailResult.observe(this@PropsDetailActivity) {
                setViewData(it)
                this@PropsDetailActivity.propData = it
            }
        }
    }

    private fun initAction() {
        val tvBuyProps = findViewById<TextView>(R.id.tv_buyProps)
        tvBuyProps.setOnClickListener {
            showConfirmPayDialog()
        }
    }

    /**
     * This screen reuses a layout that has a receive button, and hides that button.
     */
    private fun initDataView() {
        findViewById<TextView>(R.id.tv_receiveBtn).visibility = View.GONE
        // 道具名称
        tvPropName = findViewById(R.id.tv_propName)
        // 描述
        tvDesc = findViewById(R.id.tv_desc)
        // 价值
        tvPrice = findViewById(R.id.tv_price)
        // 主布局
        conProps = findViewById(R.id.con_props)
        // 仅剩总数
        tvPropsNum = findViewById(R.id.tv_propsNum)
        // 使用次数
        tvUseNum = findViewById(R.id.tv_useNum)
        // 内容
        tvContent = findViewById(R.id.tv_content)
        // 会员等级限制
        tvLimitDesc = findViewById(R.id.tv_limitDesc)
        // 限购份数
        tvLimitNum = findViewById(R.id.tv_limitNum)
        // 可用次数
        tvPropsUse = findViewById(R.id.tv_propsUse)
        // 生效时间
        tvStartTime = findViewById(R.id.tv_startTime)
        // 单个账号限购
        tvLimitAccount = findViewById(R.id.tv_limitAccount)
        // 使用期限
        tvValidityTime = findViewById(R.id.tv_validityTime)
        // 设置道具数量可见
        tvPropsNum?.visibility = View.VISIBLE
    }

    private fun setViewData(data: PropsMallModel?) {
        data?.apply {
            tvPropName?.text = this.title
            // Only propType 1 gets the early-purchase text. Every other value, including null,
            // gets the multi-purchase text.
            tvDesc?.text = if (this.propType == 1) {
                "道具卡生效期间，可提前抢购未开始的短剧周边，避开拥挤！"
            } else {
                "道具卡生效期间，单次可抢购多份，份数依会员等级而定！"
            }
            tvPrice?.text = "${this.coinPrice} 金币"
            tvPropsNum?.text = "仅剩: ${this.stockNum}"
            tvUseNum?.text = "可使用：${this.useNum}次"
            tvContent?.text = this.propDesc
            tvLimitNum?.text = "${this.saleNum}份"
            tvValidityTime?.text = "${this.validDate}天"
            tvLimitAccount?.text = "单账号限购${this.userLimitNum}份"
            tvStartTime?.text = this.startDate

            // With propType 1, vipAstrict picks the look. 3 gives bg_prop_mall_1 with one text
            // color, 2 gives bg_prop_mall_2 with another, and any other value, including null,
            // gives bg_prop_mall_3. For example, vipAstrict 2 shows the diamond-level label in the
            // 536287 color.
            if (this.propType == 1) {
                tvPropsUse?.text = "${this.useNum}次"
                when (this.vipAstrict) {
                    3 -> {
                        // 黄金级限购
                        tvLimitDesc?.text = "黄金级以上会员可购买"
                        conProps?.background = mContext.getDrawable(R.drawable.bg_prop_mall_1)
                        tvPropName?.setTextColor(mContext.resources.getColor(R.color.color_FF502E12))
                        tvDesc?.setTextColor(mContext.resources.getColor(R.color.color_FF502E12))
                        tvPrice?.setTextColor(mContext.resources.getColor(R.color.color_FF502E12))
                        tvPropsNum?.setTextColor(mContext.resources.getColor(R.color.color_FF502E12))
                        tvUseNum?.setTextColor(mContext.resources.getColor(R.color.color_FF502E12))
                    }
                    2 -> {
                        // 钻石级限购
                        tvLimitDesc?.text = "钻石级以上会员可购买"
                        conProps?.background = mContext.getDrawable(R.drawable.bg_prop_mall_2)
                        tvPropName?.setTextColor(mContext.resources.getColor(R.color.color_FF536287))
                        tvDesc?.setTextColor(mContext.resources.getColor(R.color.color_FF536287))
                        tvPrice?.setTextColor(mContext.resources.getColor(R.color.color_FF536287))
                        tvPropsNum?.setTextColor(mContext.resources.getColor(R.color.color_FF536287))
                        tvUseNum?.setTextColor(mContext.resources.getColor(R.color.color_FF536287))
                    }
                    else -> {
                        // 王者级限购
                        tvLimitDesc?.text = "王者级以上会员可购买"
                        conProps?.background = mContext.getDrawable(R.drawable.bg_prop_mall_3)
                        tvPropName?.setTextColor(mContext.resources.getColor(R.color.color_FFE9D0A6))
                        tvDesc?.setTextColor(mContext.resources.getColor(R.color.color_FFE9D0A6))
                        tvPrice?.setTextColor(mContext.resources.getColor(R.color.color_FFE9D0A6))
                        tvPropsNum?.setTextColor(mContext.resources.getColor(R.color.color_FFE9D0A6))
                        tvUseNum?.setTextColor(mContext.resources.getColor(R.color.color_FFE9D0A6))
                    }
                }
            } else {
                // Any non-1 propType uses one fixed background and white text. The use count view
                // is hidden, and nothing in this class makes it visible again.
                tvPropsUse?.text = "无限制"
                conProps?.background = mContext.getDrawable(R.drawable.bg_prop_mall_4)
                tvPropName?.setTextColor(mContext.resources.getColor(R.color.white))
                tvDesc?.setTextColor(mContext.resources.getColor(R.color.white))
                tvPrice?.setTextColor(mContext.resources.getColor(R.color.white))
                tvPropsNum?.setTextColor(mContext.resources.getColor(R.color.white))
                tvUseNum?.visibility = View.GONE
                // The label mapping matches the propType 1 branch (3, then 2, else the top tier),
                // but it changes only the text and not the colors.
                when (this.vipAstrict) {
                    3 -> {
                        // 黄金级限购
                        tvLimitDesc?.text = "黄金级以上会员可购买"
                    }
                    2 -> {
                        // 钻石级限购
                        tvLimitDesc?.text = "钻石级以上会员可购买"
                    }
                    else -> {
                        // 王者级限购
                        tvLimitDesc?.text = "王者级以上会员可购买"
                    }
                }
            }
        }
    }

    private fun initTitleView() {
        // The title bar is hidden and the activity does not fit system windows.
        setStatusBar(false)
        tvTopLeft = findViewById(R.id.tv_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        layoutTopTitle = findViewById(R.id.layout_top_title)
        // Because of that, the custom top bar is pushed down by the status bar height here so its
        // title and back button are not drawn under the status bar.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        tvTopLeft?.visibility = View.VISIBLE
        tvTopLeft?.text = "道具详情"
        ivBack?.setOnClickListener {
            finish()
        }
    }

    private fun showConfirmPayDialog() {
        val commonNoticeDialog = CommonNoticeDialog.newInstance().apply {
            // If the detail has not arrived yet, propData is null and the dialog is built from
            // those null fields.
            setContent("支付${propData?.coinPrice}金币购买${propData?.title}")
            setTitleVisible(true)
            // 居中展示
            setContentGravity(1)
        }
        commonNoticeDialog.showNow(supportFragmentManager, "")
        // The click handler is attached after showNow has already displayed the dialog. Only the
        // right button triggers the purchase.
        commonNoticeDialog.setOnClickRightBtn {
            // 购买
            buyProp()
        }
    }

    private fun showNoticeDialog() {
        val commonNoticeDialog = CommonNoticeDialog.newInstance().apply {
            setContent("金币不足，立即前往金币充值")
            setTitleVisible(true)
            // 居中展示
            setContentGravity(1)
        }
        commonNoticeDialog.showNow(supportFragmentManager, "")
        // Opens the recharge screen but leaves this activity open, so the user comes back to the
        // same prop.
        commonNoticeDialog.setOnClickRightBtn {
            // 跳转充值
            RechargeCoinActivity.start(mContext)
        }
    }

    /**
     * 获取道具详情
     */
    private fun getPropDetailData() {
        // The result arrives later through getPropDetailResult, which is observed in initObserver.
        // An absent id is sent as -1.
        mViewModel?.getPropDetail(PropDetailReq(propId))
    }

    /**
     * 购买道具
     */
    private fun buyProp() {
        // Uses the same propId as the detail request. The outcome is handled by the
        // getPropBuyResult observer, so nothing is returned here.
        mViewModel?.propBuy(PropDetailReq(propId))
    }

}
