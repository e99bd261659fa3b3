/*
 * Lets the user spend coins on a card. initView styles the confirm button, starts the frame
 * animation and asks the view model for the price and the wallet balance. Observers store those
 * two numbers and react to the purchase result. A confirm click compares the balance with the
 * price and opens either a recharge notice or a purchase confirmation. Confirming triggers the
 * purchase, and a successful result shows an animated dialog whose dismissal posts a bus event.
 */
package com.alralin.mvvm.ui.my.fragment

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.BuyCrocodileEvent
import com.alralin.mvvm.dialog.my.BuyCrocodileCardDialog
import com.alralin.mvvm.model.response.BuyCrocodileCardModel
import com.alralin.mvvm.model.response.CrocodileConfigModel
import com.alralin.mvvm.model.response.MyWalletInfoModel
import com.alralin.mvvm.ui.my.view.MyAnimView
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.AnimaUtils
import com.alralin.utils.ShapeUtils

/**
 * @Description:   购买鳄鱼卡
 */
class BuyCrocodileCardFragment : BaseMvvmFragment<MyViewModel>(){

    /**
     * These stay null until initView looks them up, so every access goes through safe calls.
     */
    private var ivFrame: ImageView? = null
    private var tvPrice: TextView? = null
    private var tvDesc: TextView? = null
    private var tvConfirm: TextView? = null

    // 价格
    private var coinPrice : Int = 0
    // 用户余额
    private var userCoin : Int = 0

    companion object {
        fun newInstance(): BuyCrocodileCardFragment {
            return BuyCrocodileCardFragment()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_buy_crocodile_card
    }

    override fun initView(mRootView: View) {
        tvPrice = getView()?.findViewById(R.id.tv_price)
        tvDesc = getView()?.findViewById(R.id.tv_desc)
        ivFrame = getView()?.findViewById(R.id.iv_frame)

        tvConfirm = getView()?.findViewById(R.id.tv_confirm)
        // Rounded background with a 6f corner radius in the light gold colour.
        tvConfirm?.background = ShapeUtils.commonShape(resources.getColor(R.color.color_FFF1E1BF), 6f)
        // The listener is attached before loadData, so both numbers are still 0 if the user clicks
        // early. Then 0 < 0 is false and the confirmation dialog opens, not the recharge notice.
        setListener()

        AnimaUtils.animateView(ivFrame)
        loadData()
    }

    override fun initObserver() {
        with(mViewModel) {
            // 获取金币数量
            getWalletDetailResult.observe(this@BuyCrocodileCardFragment, Observer<MyWalletInfoModel> {
                // Only the balance is kept, and the click handler compares it with coinPrice.
                userCoin = DataUtils.formatNumber(it.coin).toInt()
            })
            // 获取购买价格
            getCrocodileCardPriceResult.observe(this@BuyCrocodileCardFragment, Observer<CrocodileConfigModel?> {
                // A null model shows the text "null", because toString is called on a null Int?.
                // In that case coinPrice falls back to 0.
                tvPrice?.text = it?.coinPrice.toString()
                tvDesc?.text = it?.desc
                coinPrice = it?.coinPrice ?: 0
            })
            // 是否购买鳄鱼卡成功
            getBuyCrocodileCard.observe(this@BuyCrocodileCardFragment, Observer<BuyCrocodileCardModel?> {
                // Success needs both code 200 and that exact msg. Code 104 reopens the
                // insufficient-coins notice, and any other result is ignored.
                if (it?.code == 200 && it.msg == "success_code") {
                    showDialogBuyCrocodileCard(it?.pic ?: "")
                } else if (it?.code == 104) {
                    showNoticeDialog(1, coinPrice)
                }
            })
        }
    }

    // 监听
    private fun setListener() {
        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Example: a balance of 50 against a price of 100 gives type 1 (recharge). A balance
            // of 100 gives type 2, because an equal balance is enough.
            if (userCoin < coinPrice) {
                showNoticeDialog(1, coinPrice)
            } else {
                showNoticeDialog(2, coinPrice)
            }
        }
    }

    private fun loadData() {
        getCrocodileCardPrice() // 获取鳄鱼价格
        getWalletInfo() // 获取用户金币
    }

    // 获取用户金币余额
    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo()
    }

    // 获取鳄鱼卡价格
    private fun getCrocodileCardPrice() {
        mViewModel?.getCrocodileCardPirce()
    }

    // 购买鳄鱼卡
    internal fun buyCrocodileCard() {
        mViewModel?.buyCrocodileCard()
    }

    // 购买鳄鱼卡弹窗
    private fun showDialogBuyCrocodileCard(url: String) {
        // The asset file name and its paired string are passed unchanged to the dialog for
        // playback.
        var vdo = MyAnimView.VideoInfo("synthesis.mp4", "2d07daf09ec66453bfe9b7f8ba86f5ff")
        var dialog = BuyCrocodileCardDialog.newInstance(url, vdo)
        dialog.showNow(childFragmentManager, "")
        // The listener is assigned after showNow returns. The event tells other subscribers that a
        // purchase finished once the dialog closes.
        dialog.onDismissListener = {
            Bus.getInstance().sendEvent(BuyCrocodileEvent(true)) // 发送购买鳄鱼事件
        }
    }

    /**
     * type : 1 金币余额不足，2 确认购买鳄鱼卡
     */
    private fun showNoticeDialog(type: Int, coinPrice: Int) {
        var noticeDialog = CommonNoticeDialog.newInstance()
        // Any type other than 1 gets the confirmation text with the price in it.
        if (type == 1) {
            noticeDialog.setContent("金币不足，立即前往金币充值")
        } else {
            noticeDialog.setContent("确认消耗" + coinPrice + "金币铸造创世大鳄吗？")
        }
        noticeDialog.setTitleVisible(true)
        noticeDialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        noticeDialog.showNow(childFragmentManager, "")
        // The right button either opens the recharge screen or sends the purchase request. The
        // purchase result comes back through the getBuyCrocodileCard observer.
        noticeDialog.setOnClickRightBtn {
            if (type == 1) {
                RechargeCoinActivity.start(mContext)
            } else {
                buyCrocodileCard()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the animation that initView started on ivFrame.
        AnimaUtils.cancelAnima()
    }
}
