/*
 * Shows a non-cancelable dialog for unlocking a playlet. Setup fires requests for cash info,
 * score-unlock config and paid unlock options, and LiveData observers fill the view from the
 * results. The grid starts with a watch-ad entry at position 0, followed by the fetched paid
 * options; tapping a paid option sends an order whose result starts an Alipay payment. The two
 * score buttons store the unlock type before their request, and the result observer reads it back
 * to choose a callback. Outcomes reach the host only through the nullable lambda fields, which are
 * invoked alongside dismissing the dialog.
 */
package com.alralin.mvvm.dialog.playlet_csj

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.alralin.alipay.AlipayUtil
import com.alralin.mvvm.adapter.playlet.UnlockPlayletConfigAdapter
import com.alralin.mvvm.model.request.IntegralForPlayletReq
import com.alralin.mvvm.model.request.IntegralForVipConfigReq
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.model.response.UnlockPlayletConfigBean
import com.alralin.mvvm.ui.my.RechargeActivity
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import kotlinx.android.synthetic.main.dialog_unlock_playlet.*

class UnlockPlayletDialog : BaseMvvmDialogFragment<MhxqViewModel>() {

    // Host-supplied callbacks; each is null-safe invoked, so an unset one silently does nothing.
    var goLookAd: (() -> Unit)? = null
    var goBuyVip: (() -> Unit)? = null
    var goIntegralUnlockSingle: (() -> Unit)? = null
    var goIntegralUnlockAll: (() -> Unit)? = null
    var goRechargeUnlockAll: (() -> Unit)? = null
    var goRechargeUnlockNumber: ((Int)->Unit)? = null
    private var playletId: String? = null
    private var playletName: String? = null
    private var unlockSetId: Int? = null
    private var unlockPayMoney: Double? = 0.00 //支付金额
    // Must be written before integralForPlaylet runs, because the result observer reads it later
    // to pick the single or whole callback.
    private var integralUnlockType = 1 //1单集 2全集
    private var configAdapter: UnlockPlayletConfigAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(playletId: Long?, playletName: String?): UnlockPlayletDialog {
            val dialog = UnlockPlayletDialog()
            val bundle = Bundle()
            // The string template turns the Long into text, so a null id is stored as the text
            // "null" rather than left absent.
            bundle.putString("playletId", "$playletId")
            bundle.putString("playletName", playletName)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getLayoutId() = R.layout.dialog_unlock_playlet

    override fun initView(view: View) {
        // Back press and outside touches cannot close it, so only iv_close or one of the actions
        // dismisses it.
        isCancelable = false

        playletId = arguments?.getString("playletId")
        playletName = arguments?.getString("playletName")
        initUnlockConfigView()
    }

    // These only start requests; every result is handled by the observers registered in
    // initObserver.
    override fun initData() {
        getWithdrawInfo()
        getIntegralForVipConfig()
        getUnlockConfig()
    }

    private fun initUnlockConfigView() {
        // Position 0 holds a placeholder with id 0 for watching an ad; fetched options are
        // appended after it by addData, so the ad entry stays first.
        val dataLockList = mutableListOf<UnlockPlayletConfigBean?>()
        // 第一项为看广告解锁
        dataLockList.add(UnlockPlayletConfigBean().apply { id = 0 })
        configAdapter = UnlockPlayletConfigAdapter(dataLockList)
        rv_unlock_config?.run {
            layoutManager = GridLayoutManager(mContext, 2)
            adapter = configAdapter
        }
        configAdapter?.setOnItemClickListener { _, _, position ->
            val item = configAdapter?.data?.safeGet(position)
            if (position == 0) {
                dismissAllowingStateLoss()
                goLookAd?.invoke()
            } else {
                // Stored fields must be set before payUnlockPlay, which reads unlockSetId to build
                // the order.
                unlockSetId = item?.id
                unlockPayMoney = item?.amount
                payUnlockPlay()
            }
        }
    }

    override fun initAction() {
        tv_unlock_all?.setOnClickListener {
            integralUnlockType = 2
            integralForPlaylet()
        }
        tv_unlock_single?.setOnClickListener {
            integralUnlockType = 1
            integralForPlaylet()
        }
        tv_unlock_play?.setOnClickListener {
            dismissAllowingStateLoss()
            RechargeActivity.start(mContext, 1)
        }
        iv_close?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.run {
            // Overwrites any amount taken from a clicked option with the server value.
            getCashInfoResult.observe(this@UnlockPlayletDialog) {
                unlockPayMoney = it?.unlockPayMoney
            }
            integralForVipConfigResult.observe(this@UnlockPlayletDialog) {
                tv_unlock_all?.text = "${it?.csjIntactScore}积分解锁本剧"
                tv_unlock_single?.text = "${it?.csjSingleScore}积分解锁本集"
                // A missing score counts as 0, so for example a null or 0 csjIntactScore hides the
                // whole-playlet button; INVISIBLE keeps its layout space.
                if ((it?.csjIntactScore ?: 0) <= 0) {
                    tv_unlock_all?.visibility = View.INVISIBLE
                }
                if ((it?.csjSingleScore ?: 0) <= 0) {
                    tv_unlock_single?.visibility = View.INVISIBLE
                }
            }
            // Uses the type from the last tapped score button, so tapping one button and then the
            // other before a result arrives reports the later choice.
            integralForPlayletResult.observe(this@UnlockPlayletDialog) {
                dismissAllowingStateLoss()
                if (integralUnlockType == 1) {
                    goIntegralUnlockSingle?.invoke()
                } else {
                    goIntegralUnlockAll?.invoke()
                }
            }
            unlockPlayResult.observe(this@UnlockPlayletDialog) {
                // Records activity 4, then starts the Alipay task with the order response; on
                // success the dialog enters playback through goRechargeUnlockAll.
                goActivityAdd()
                AlipayUtil.alipayPayTask(it, requireActivity())
                AlipayUtil.alipayPaySuccess = {
                    // 支付成功  进入看剧
                    goRechargeUnlockAll?.invoke()
                    dismissAllowingStateLoss()
                }
            }
            unlockPlayConfigResult.observe(this@UnlockPlayletDialog) {
                configAdapter?.run {
                    // Appends behind the ad placeholder, so option positions start at 1.
                    addData(it)
                }
            }
        }
    }

    override fun getWidth(): Int {
        return LinearLayout.LayoutParams.MATCH_PARENT
    }

    /**
     * 获取提现信息
     */
    private fun getWithdrawInfo() {
        mViewModel?.getCashInfo()
    }

    /**
     * 获取解锁价格
     */
    private fun getUnlockConfig() {
        mViewModel?.unlockPlayConfig()
    }

    /**
     * 解锁-短剧付费
     */
    private fun payUnlockPlay() {
        // Combines the arguments read in initView with the option id stored by the click handler.
        val param = PayForUnlockOrVipReq()
        param.payType = 1
        param.type = 2
        param.playletId = playletId
        param.playletName = playletName
        param.unlockSetId = unlockSetId
        mViewModel?.unlockPlay(param)
    }

    /**
     * 获取VIP积分配置
     */
    private fun getIntegralForVipConfig() {
        val param = IntegralForVipConfigReq(1)
        mViewModel?.getIntegralForVipConfig(param)
    }

    /**
     * 使用积分解锁短剧
     */
    private fun integralForPlaylet() {
        val param = IntegralForPlayletReq()
        param.tenantId = 1
        // Carries the unlock type set by whichever score button was tapped.
        param.type = integralUnlockType
        param.playletId = playletId
        param.playletName = playletName
        mViewModel?.integralForPlaylet(param)
    }

    /**
     * 商品活动新增
     */
    private fun goActivityAdd() {
        // Called from the unlockPlayResult observer just before the payment task is launched.
        mViewModel?.activityAdd(4)
    }

}
