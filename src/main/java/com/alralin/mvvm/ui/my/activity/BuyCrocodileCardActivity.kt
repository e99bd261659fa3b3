/*
 * Lets the user spend coins on a crocodile card. initData requests the price, and onResume
 * requests the wallet; their observers copy the results into coinPrice and userCoin. The confirm
 * button compares those two fields and opens a notice dialog, either type 1 (top up) or type 2
 * (confirm purchase). Confirming type 2 calls buyCrocodileCard, whose result observer broadcasts a
 * BuyCrocodileEvent and shows the synthesis dialog, which finishes the activity when dismissed.
 * Because the wallet is re-read on every resume, returning from RechargeCoinActivity refreshes the
 * balance before the next comparison.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.BuyCrocodileEvent
import com.alralin.mvvm.dialog.my.BuyCrocodileCardDialog
import com.alralin.mvvm.ui.my.view.MyAnimView
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.AnimaUtils
import com.alralin.utils.ShapeUtils
import kotlin.jvm.JvmStatic

/**
 * @description 购买大鳄
 */
class BuyCrocodileCardActivity : BaseMvvmActivity<MyViewModel>() {
    private var tvGold: TextView? = null
    private var tvPrice: TextView? = null
    private var tvDesc: TextView? = null
    private var tvConfirm: TextView? = null
    private var ivFrame: ImageView? = null
    /**
     * Balance and price in coins, filled only by the observers. Both start at 0, so a click before
     * either response arrives compares 0 < 0 and takes the confirm-purchase path.
     */
    private var userCoin = 0
    private var coinPrice = 0
    private var tvTopLeft: TextView? = null   //左侧文本
    private var ivBack: ImageView? = null    //返回图标
    private var layoutTopTitle: ConstraintLayout? = null

    override fun getLayoutId() = R.layout.activity_buy_crocodile_card

    override fun isShowTitleBar() = false

    override fun isSetFitSystemWindow() = false

    override fun initView() {
        tvGold = findViewById(R.id.tv_gold)
        tvPrice = findViewById(R.id.tv_price)
        tvDesc = findViewById(R.id.tv_desc)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvConfirm?.background = ShapeUtils.commonShape(
            resources.getColor(R.color.color_FFF1E1BF), 6f
        )
        initTitle()
        initAction()
    }

    override fun initData() {
        getCrocodileCardPrice()
    }

    private fun initTitle() {
        setStatusBar(false)
        ivFrame = findViewById(R.id.iv_frame)

        tvTopLeft = findViewById(R.id.tv_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        layoutTopTitle = findViewById(R.id.layout_top_title)
        // Top padding equal to the status bar height keeps the title row below the status bar.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)

        tvTopLeft?.visibility= View.VISIBLE
        tvTopLeft?.text = "购买大鳄"



        //播放帧动画
        AnimaUtils.animateView(ivFrame)
    }

    private fun initAction() {
        ivBack?.setOnClickListener {
            finish()
        }
        tvConfirm?.setOnClickListener(View.OnClickListener {
            // Repeated taps in quick succession are dropped, so only one notice dialog opens per
            // burst of clicks.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@OnClickListener
            }
            //金币不足时提示充值，否则确认购买
            if (userCoin < coinPrice) {
                showNoticeDialog(1, coinPrice)
            } else {
                showNoticeDialog(2, coinPrice)
            }
        })

    }


    override fun initObserver() {
        mViewModel.also {
            it.getWalletDetailResult.observe(this@BuyCrocodileCardActivity,
                Observer { data ->
                    //钱包
                    tvGold?.text = "${DataUtils.formatNumber(data.coin)} 金币"
                    // userCoin is parsed from the same formatted value shown in tvGold, so the
                    // comparison uses the displayed figure.
                    userCoin = DataUtils.formatNumber(data.coin).toInt()
                })
            it.getCrocodileCardPriceResult.observe(this@BuyCrocodileCardActivity,
                Observer { data ->
                    //金币
                    tvPrice?.text = "${data?.coinPrice}"
                    tvDesc?.text = data?.desc
                    // A null response or a missing price leaves coinPrice at 0.
                    coinPrice = data?.coinPrice ?: 0
                })
            it.getBuyCrocodileCard.observe(this@BuyCrocodileCardActivity,
                Observer { data ->
                    if (data?.code == 200 && data.msg == "success_code") {
                        Bus.getInstance().sendEvent(BuyCrocodileEvent(true))
                        showDialogBuyCrocodileCard(data?.pic ?: "")
                    } else {
                        // Code 104 reopens the top-up prompt with the current price. Any other
                        // failure code shows nothing here.
                        if (data?.code == 104) {
                            showNoticeDialog(1, coinPrice)
                        }
                    }
                })

        }
    }

    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo()
    }

    private fun getCrocodileCardPrice() {
        mViewModel?.getCrocodileCardPirce()
    }

    private fun buyCrocodileCard(){
        mViewModel?.buyCrocodileCard()
    }

    /**
     * 合成大鳄
     */
    private fun showDialogBuyCrocodileCard(url: String) {
        // The dialog receives the returned picture URL (empty if absent) plus the synthesis video
        // info.
        BuyCrocodileCardDialog.newInstance(
            url, MyAnimView.VideoInfo("synthesis.mp4","2d07daf09ec66453bfe9b7f8ba86f5ff")
        ).apply {
            showNow(supportFragmentManager, "")
            // Dismissing the result dialog closes this activity, so a successful purchase ends the
            // page.
            onDismissListener = {
               finish()
            }
        }
    }


    /**
     * Type 1 shows the top-up text, and its right button opens RechargeCoinActivity. Any other
     * type shows the price confirmation, and its right button calls buyCrocodileCard.
     */
    private fun showNoticeDialog(type: Int, coinPrice: Int) {
        val noticeDialog: CommonNoticeDialog = CommonNoticeDialog.newInstance()
        if (type == 1) {
            noticeDialog.setContent("金币不足，立即前往金币充值")
        } else {
            noticeDialog.setContent("确认消耗${coinPrice}金币铸造创世大鳄吗？")
        }
        noticeDialog.setTitleVisible(true)
        noticeDialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        noticeDialog.showNow(supportFragmentManager, "")
        // The right-button handler reads the type captured when the dialog was created, not the
        // current balance.
        noticeDialog.onClickRightBtn = {
            if (type == 1) {
                RechargeCoinActivity.start(mContext)
            }else{
                buyCrocodileCard()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on first open and after returning from recharge, so userCoin reflects any coins
        // just bought.
        getWalletInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the frame animation started in initTitle.
        AnimaUtils.cancelAnima()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, BuyCrocodileCardActivity::class.java)
            context.startActivity(intent)
        }
    }

}
