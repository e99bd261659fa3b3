/*
 * A bottom sheet that lets the user choose how many crystals, from 1 up to the smaller of their
 * balance and 50, to spend on a synthesis. initView requests wallet info and the synthesis rate,
 * and the observers then set the cap, the count and the fee text. The plus and minus buttons
 * change the count on a tap, or repeatedly every 200 ms on a long press through a Handler on the
 * main looper. Confirm sends a DebrisBreakReq carrying the count, and the result is passed to
 * onSynthesisSuccess before the sheet is dismissed.
 */
package com.alralin.mvvm.dialog.my

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.DebrisBreakReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

/**
 * 鳄鱼碎片合成弹窗
 */
class CrocodileDebrisSynthesisDialog : BaseMvvmBottomSheetDialog<MyViewModel>() {

    /**
     * Caps the selectable count and is the denominator of the quality percentage.
     */
    private val max = 50
    var onSynthesisSuccess: ((isOnreal: Boolean) -> Unit)? = null

    //碎片合成比例
    private var compoundRate: Double? = null

    //可以合成的个数
    private var breakNum = 0
    /**
     * Stays 0 until the wallet result arrives, so addNum refuses any increase before then.
     */
    private var breakMaxNum = 0

    private var tvNum: TextView? = null
    private var tvFess: TextView? = null
    private var tvQuality: TextView? = null
    private var tvCrystalNum: TextView? = null
    private var btuAdd: LinearLayout? = null
    private var btuSub: LinearLayout? = null
    private var btuConfirm: TextView? = null

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_crocodile_debris_synthesis
    }

    override fun initData() {
        handler = Handler(Looper.getMainLooper())
        // While isLongPressed is true, this re-posts itself every 200 ms. Type 1 adds, and any
        // other type subtracts.
        runnable = object : Runnable {
            override fun run() {
                if (isLongPressed) {
                    if (type == 1) {
                        addNum()
                    } else {
                        subNum()
                    }
                    handler.postDelayed(this, 200)
                }
            }
        }
    }

    override fun initView(view: View) {
        tvNum = view.findViewById(R.id.tv_num)
        btuAdd = view.findViewById(R.id.layout_add)
        btuSub = view.findViewById(R.id.layout_sub)
        tvFess = view.findViewById(R.id.tv_fees)
        btuConfirm = view.findViewById(R.id.btu_confirm)
        tvQuality = view.findViewById(R.id.tv_quality)
        tvCrystalNum = view.findViewById(R.id.tv_crystal_num)
        getWalletInfo()
        getOrderSaleRate()
    }

    override fun initAction() {
        btuAdd?.setOnClickListener { addNum() }
        btuSub?.setOnClickListener { subNum() }
        btuConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // breakNum stays 0 when the wallet balance is not positive, so confirming only shows
            // the toast.
            if (breakNum <= 0) {
                ToastUtils.normal("最少消耗1个水晶")
            } else {
                crystalMarge()
            }

        }
        // Returning true consumes the long press, so no click fires when the finger is released.
        btuAdd?.setOnLongClickListener {
            isLongPressed = true
            type = 1
            handler.post(runnable)
            true
        }

        // Returning false leaves click and long-click handling working. Release or cancel stops
        // the repeat by removing the pending runnable.
        btuAdd?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                isLongPressed = false
                handler.removeCallbacks(runnable)
            }
            false
        }
        // 减号长按触发
        btuSub?.setOnLongClickListener {
            isLongPressed = true
            type = 2
            handler.post(runnable)
            true
        }

        btuSub?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                isLongPressed = false
                handler.removeCallbacks(runnable)
            }
            false
        }
    }

    /**
     *长按触发
     */
    private lateinit var handler: Handler
    /**
     * Holds 1 for add and 2 for subtract; it is -1 before any long press.
     */
    private var type: Int = -1
    private var isLongPressed = false
    private lateinit var runnable: Runnable


    override fun initObserver() {
        mViewModel.getWalletDetailResult.observe(this) {
            tvCrystalNum?.text = it.crystalNum?.toString()
            // A balance of 73.5 gives 50, 12.8 truncates to 12, and null gives 0.
            breakMaxNum = if ((it.crystalNum ?: 0.0) >= max) {
                max
            } else {
                it.crystalNum?.toInt() ?: 0
            }
            //初始1个水晶/当选择超过最大可选水晶时组织事件
            if ((it.crystalNum ?: 0.0) > 0) {
                breakNum = 1
                tvNum?.text = "$breakNum"
                val quality = (breakNum.toDouble() / max * 100).toInt()
                tvQuality?.text = "$quality%"

                // The fee is breakNum × compoundRate, using 0 until the rate has loaded: 3 × 0.5
                // shows "1.50".
                tvFess?.text =
                    "${String.format("%.2f", (breakNum * (compoundRate ?: 0.0)))}个水晶"
            }

        }

        // The Boolean result is forwarded to the callback as isOnreal.
        mViewModel.crystalMargeResult.observe(this) {
            onSynthesisSuccess?.invoke(it)
            dismissAllowingStateLoss()
        }

        mViewModel.getSellRateInfoResult.observe(this) {
            compoundRate = it?.compoundRate
            // Recomputes the fee for the current count when the rate arrives, because the wallet
            // and rate responses can come back in either order.
            tvFess?.text =
                "${String.format("%.2f", (breakNum * (it?.compoundRate ?: 0.0)))}个水晶"
        }


    }


    //增加数量
    private fun addNum() {
        // The upper bound is breakMaxNum. For example, 25 selected gives 25 / 50 * 100 = 50%
        // quality.
        if (breakNum >= breakMaxNum) {
            ToastUtils.normal("超过最大可消耗数量")
        } else {
            breakNum += 1
            tvNum?.text = "$breakNum"
            val quality = (breakNum.toDouble() / max * 100).toInt()
            tvQuality?.text = "$quality%"

            tvFess?.text =
                "${String.format("%.2f", (breakNum * (compoundRate ?: 0.0)))}个水晶"
        }
    }

    //减少数量
    private fun subNum() {
        // The lower bound is 1, so a long press on minus stops decreasing at 1 and shows the toast
        // on each repeat.
        if (breakNum <= 1) {
            ToastUtils.normal("最少需要一个水晶合成")
        } else {
            breakNum -= 1
            tvNum?.text = "$breakNum"
            val quality = (breakNum.toDouble() / max * 100).toInt()
            tvQuality?.text = "$quality%"
            tvFess?.text =
                "${String.format("%.2f", (breakNum * (compoundRate ?: 0.0)))}个水晶"
        }
    }


    //获取钱包信息
    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo()
    }

    //碎片合成水晶
    private fun crystalMarge() {
        val param = DebrisBreakReq()
        // Sends the count currently shown, which addNum and subNum kept within 1..breakMaxNum.
        param.num = breakNum
        mViewModel?.crystalMarge(param)
    }

    //获取水晶合成比例
    private fun getOrderSaleRate() {
        mViewModel?.getOrderSaleRate()
    }


    companion object {
        fun newInstance(): CrocodileDebrisSynthesisDialog {
            return CrocodileDebrisSynthesisDialog()
        }
    }


}
