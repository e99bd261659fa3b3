/*
 * Builds a full-width dialog that the user cannot cancel, offering to unlock a whole playlet
 * either by watching an ad or by paying through Alipay. newInstance packs the playlet id, name and
 * episode count into arguments, and initView reads them back. initData asks the view model for
 * cash info and for the unlock price configuration. When the price arrives, its amount is written
 * onto the pay button. Tapping pay builds a request and sends it to unlockPlay. Its result goes to
 * AlipayUtil, and a successful payment calls goRechargeUnlockAll and dismisses.
 */
package com.dalvoza.video.mvvm.dialog.csj

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.dalvoza.video.R
import com.dalvoza.video.base.dialog.BaseMvvmDialogFragment
import com.dalvoza.video.extension.safeGet
import com.dalvoza.video.mvvm.alipay.AlipayUtil
import com.dalvoza.video.mvvm.model.PayForUnlockOrVipReq
import com.dalvoza.video.mvvm.model.UnlockPlayletConfigBean
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.utils.DataUtils

class CsjPlayletUnlockDialog : BaseMvvmDialogFragment<MhxqSdkViewModel>(){
    companion object {
        @JvmStatic
        fun newInstance(playletId: Long?, playletName: String?, total: Int?): CsjPlayletUnlockDialog {
            val args = Bundle().apply {
                // Kotlin's toString on a null Long gives the text "null", so a null id is stored
                // as that string, not as a missing key.
                putString("playletId", playletId.toString())
                putString("playletName", playletName)
                // A null total is stored as 1.
                putInt("totalEpisode", total ?: 1)
            }
            return CsjPlayletUnlockDialog().apply { arguments = args }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_unlock_csj_playlet
    }
    private var playletId:String? = null
    private var playletName:String? = null
    private var totalEpisode:Int? = null
    /**
     * Called with true when the pay button is tapped and with false from onDestroy.
     */
    var goRecharge:((Boolean)-> Unit)? = null
    var goBuyVip:(()-> Unit)? = null
    var goLookAd:(()-> Unit)? = null
    var goRechargeUnlockNumber:((Int)-> Unit)? = null
    var goRechargeUnlockAll:(()-> Unit)? = null
    var goIntegralUnlockSingle:(()-> Unit)? = null //积分解锁本集
    var goIntegralUnlockAll:(()-> Unit)? = null //积分解锁全部
    private var unlockConfigInfo: UnlockPlayletConfigBean? = null
    private var integralUnlockType = 1 //全部

    private var unlockSetId:Int? = null
    private var unlockPayMoney:Double? = 0.0
    override fun initView(view: View?) {
        // Back presses and outside touches do not close the dialog. Only the close icon, the ad
        // button or a successful payment dismiss it.
        isCancelable = false
        playletId = arguments?.getString("playletId")
        playletName = arguments?.getString("playletName")
        // The default 1 covers a missing key.
        totalEpisode = arguments?.getInt("totalEpisode", 1)
    }

    override fun initData() {
        getWithdrawInfo()
        getUnlockConfig()
    }

    override fun initAction() {
        // The dialog is dismissed before goLookAd runs, so the caller handles the ad with the
        // dialog already gone.
        requireView().findViewById<TextView>(R.id.tv_ad_unlock)?.setOnClickListener {
            dismissAllowingStateLoss()
            goLookAd?.invoke()
        }
        requireView().findViewById<TextView>(R.id.tv_unlock_play)?.setOnClickListener {
            //去支付
            goRecharge?.invoke(true)
            // Both values are null if the config result has not arrived yet.
            unlockSetId = unlockConfigInfo?.id
            unlockPayMoney = unlockConfigInfo?.amount
            //解锁本剧
            payUnlockPlay()
        }
        requireView().findViewById<ImageView?>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            getCashInfoResult.observe(this@CsjPlayletUnlockDialog) {
                unlockPayMoney = it?.unlockPayMoney
            }
            unlockPlayResult.observe(this@CsjPlayletUnlockDialog) {
                // AlipayUtil.alipayPaySuccess is assigned again on every pay result, so the latest
                // result replaces any earlier callback.
                AlipayUtil.alipayPayTask(it, requireActivity())
                AlipayUtil.alipayPaySuccess = {
                    goRechargeUnlockAll?.invoke()
                    dismissAllowingStateLoss()
                }
            }
            unlockPlayConfigResult.observe(this@CsjPlayletUnlockDialog){
                // Keeps entry 0 of the config list. If formatNumber returns "9.9", the button then
                // reads "9.9元解锁本剧".
                unlockConfigInfo = it?.safeGet(0)
                val formatNumber = DataUtils.formatNumber(unlockConfigInfo?.amount)
                requireView().findViewById<TextView>(R.id.tv_unlock_play)?.text = "${formatNumber}元解锁本剧"
            }
        }
    }

    private fun getWithdrawInfo() {
        mViewModel?.getCashInfo()
    }
    private fun getUnlockConfig() {
        mViewModel?.unlockPlayConfig()
    }
    /**
     * 付费解锁全套
     */
    private fun payUnlockPlay() {
        val payForUnlockOrVipReq = PayForUnlockOrVipReq()
        payForUnlockOrVipReq.payType = 1
        payForUnlockOrVipReq.type = 2
        // The request carries the id string, the name and the total episode count as playletNum.
        payForUnlockOrVipReq.playletId = playletId
        payForUnlockOrVipReq.playletName = playletName
        payForUnlockOrVipReq.playletNum = totalEpisode
        mViewModel?.unlockPlay(payForUnlockOrVipReq)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whichever path closed the dialog, so the caller always learns
        // that the payment flow ended.
        goRecharge?.invoke(false)
    }
    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }
}
