/*
 * Offers to unlock one playlet, either by watching an ad or by paying through Alipay. newInstance
 * stores the playlet id and name as arguments, and initView reads them back. initData asks the
 * view model for the unlock config, and the observer shows its price on the pay button or hides
 * the button. Tapping pay copies the config's id and amount, then sends an unlock request. The
 * result launches an Alipay task whose success callback fires goRechargeUnlockAll and closes the
 * dialog. goRecharge receives true when pay is tapped and false when the fragment is destroyed.
 */
package com.alralin.mvvm.dialog.playlet_csj

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DataUtils
import com.belretix.ylde.R
import com.alralin.alipay.AlipayUtil
import com.alralin.mvvm.adapter.playlet.UnlockPlayletConfigAdapter
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.model.response.UnlockPlayletConfigBean
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel

class UnlockCsjPlayletDialog : BaseMvvmDialogFragment<MhxqViewModel>() {
    private var unlockSetId: Int? = null
    var goRecharge: ((Boolean) -> Unit)? = null
    var goRechargeUnlockAll: (() -> Unit)? = null
    var goRechargeUnlockNumber: ((Int) -> Unit)? = null
    var goLookAd: (() -> Unit)? = null
    var goBuyVip: (() -> Unit)? = null
    var goIntegralUnlockAll: (() -> Unit)? = null
    var goIntegralUnlockSingle: (() -> Unit)? = null

    private var configAdapter: UnlockPlayletConfigAdapter? = null
    /**
     * Overwritten by the config amount on the pay tap and by each getCashInfo result.
     */
    private var unlockPayMoney: Double? = 0.00
    companion object {
        @JvmStatic
        fun newInstance(playletId : Long?,playletName : String?): UnlockCsjPlayletDialog {
            val args = Bundle().apply {
                // Long?.toString() turns a null id into the text "null", so initView then reads a
                // non-null string.
                putString("playletId", playletId.toString())
                putString("playletName", playletName)
            }
            return UnlockCsjPlayletDialog().apply {
                arguments = args
            }
        }
    }

    override fun getLayoutId(): Int  = R.layout.dialog_unlock_csj_playlet

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    private var playletId: String? = null
    private var playletName: String? = null
    private var unlockConfigInfo: UnlockPlayletConfigBean? = null

    override fun initView(view: View) {
        // Back presses and outside taps cannot close the dialog; only the close icon, the ad
        // button or a successful payment do.
        setCancelable(false)
        playletId = arguments?.getString("playletId")
        playletName = arguments?.getString("playletName")
    }

    override fun initData() {
        getUnlockConfig()
    }
    private var integralUnlockType: Int = 1


    override fun initAction() {
        requireView().findViewById<TextView>(R.id.tv_ad_unlock)?.setOnClickListener {
            dismissAllowingStateLoss()
            // The dialog is dismissed before the ad callback runs.
            goLookAd?.invoke()
        }
        requireView().findViewById<TextView>(R.id.tv_unlock_play)?.setOnClickListener {
            goRecharge?.invoke(true)

            // The values come from the config that is loaded at tap time; the button is hidden
            // whenever that config is null.
            unlockSetId = unlockConfigInfo?.id
            unlockPayMoney = unlockConfigInfo?.amount
            payUnlockPlay()
        }
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            getCashInfoResult.observe(this@UnlockCsjPlayletDialog) {

                unlockPayMoney = it?.unlockPayMoney

            }

            unlockPlayResult.observe(this@UnlockCsjPlayletDialog){
                goActivityAdd()
                AlipayUtil.alipayPayTask(it,requireActivity())
                // The success callback is set after the pay task has started, and it replaces any
                // earlier callback stored on AlipayUtil.
                AlipayUtil.alipayPaySuccess = {
                    goRechargeUnlockAll?.invoke()
                    dismissAllowingStateLoss()
                }

            }



            unlockPlayConfigResult.observe(this@UnlockCsjPlayletDialog){
                // Only the entry at index 0 is used. INVISIBLE hides the button but keeps its
                // layout space.
                unlockConfigInfo = it?.safeGet(0)
                if (unlockConfigInfo == null) {
                    requireView().findViewById<TextView>(R.id.tv_unlock_play)?.visibility = View.INVISIBLE
                } else  {
                    val amount =  DataUtils.formatNumber(unlockConfigInfo?.amount)
                    requireView().findViewById<TextView>(R.id.tv_unlock_play)?.text = amount + "元解锁本剧"
                }

            }

        }

    }

    private fun getWithdrawInfo() {
        mViewModel?.getCashInfo()
    }
    private fun getUnlockConfig() {
        mViewModel?.unlockPlayConfig()
    }

    private fun payUnlockPlay() {
        val request = PayForUnlockOrVipReq().apply {
            // The request carries the fixed codes payType 1 and type 2, together with the playlet
            // id and name and the config id taken on the pay tap.
            payType = 1
            this.type = 2
            this.playletId = this@UnlockCsjPlayletDialog.playletId
            this.playletName = this@UnlockCsjPlayletDialog.playletName
            this.unlockSetId = this@UnlockCsjPlayletDialog.unlockSetId
        }
        mViewModel?.unlockPlay(request)
    }

    private fun goActivityAdd() {
        // Called with the fixed code 4 each time an unlock result arrives, before payment is
        // launched.
        mViewModel?.activityAdd(4)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reported on every destruction, whether the dialog closed by payment, ad or close icon.
        goRecharge?.invoke(false)
    }

}
