/*
 * Shows the total of a perk record's withdrawable and in-transit money and lets the user claim it.
 * The claim sends the same PlayletPerkConfirmReq through MyViewModel as the split confirmation.
 * Arguments carry type and record into onCreate, initView binds the views, and initData fills in
 * the amounts. The observer shows a toast, notifies the listener and dismisses once a confirm
 * result arrives.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.PlayletPerkConfirmReq
import com.alralin.mvvm.model.response.PlayletPerkInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class PlayletPerkMoneyDialog : BaseMvvmDialogFragment<MyViewModel>() {
    private var type = 0
    private var playletInfo: PlayletPerkInfoModel? = null
    private var btnConfirm: LinearLayout? = null
    private var tvMoneyNum: TextView? = null
    private var tvMoneyDesc: TextView? = null
    private var ivClose: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            playletInfo = it.getSerializable("playletInfo") as? PlayletPerkInfoModel
        }
    }


    override fun initView(view: View) {
        initViewById(view)
    }

    private fun initViewById(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvMoneyNum = view.findViewById(R.id.tv_money_num)
        tvMoneyDesc = view.findViewById(R.id.tv_money_desc)
        // The clickable reward layout, not a button, acts as the confirm control.
        btnConfirm = view.findViewById(R.id.layout_reward)
    }

    /**
     * Both texts are written to views bound in initView, so if this ran first the ?. calls would
     * skip and the layout's texts would remain.
     */
    override fun initData() {
        val availableMoneyStr = DataUtils.formatNumber(playletInfo?.balanceMoney)
        val inTransitMoneyStr = DataUtils.formatNumber(playletInfo?.freezeMoney)
        // Each amount is formatted, then parsed back to a Double. A string that does not parse
        // counts as 0.0 in the total but still appears as-is in the description. For example,
        // parsed values 1.5 and 2.25 give a total formatted from 3.75.
        val availableMoney = availableMoneyStr.toDoubleOrNull() ?: 0.0
        val inTransitMoney = inTransitMoneyStr.toDoubleOrNull() ?: 0.0
        tvMoneyNum?.text = DataUtils.formatNumber(availableMoney + inTransitMoney)
        tvMoneyDesc?.text = "可提现${availableMoneyStr}元和在途${inTransitMoneyStr}元"

    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            dismissAllowingStateLoss()
        }
        btnConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

            playletPerkConfirm()
        }
    }

    override fun initObserver() {
        // Any emission, whatever its value, is treated as a successful claim.
        mViewModel?.playletPerkConfirmResult?.observe(this) {
            ToastUtils.normal("领取成功")
            onConfirmCheckListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    private fun playletPerkConfirm() {
        val req = PlayletPerkConfirmReq()
        // A null record still sends a request, with recordRelationId left null.
        req.recordRelationId = playletInfo?.id
        req.type = type
        mViewModel?.playletPerkConfirm(req)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_playlet_perk_money
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private var onConfirmCheckListener: (() -> Unit)? = null
    fun getOnConfirmCheckListener(): (() -> Unit)? {
        return onConfirmCheckListener
    }

    fun setOnConfirmCheckListener(listener: (() -> Unit)?) {
        onConfirmCheckListener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int, item: PlayletPerkInfoModel?): PlayletPerkMoneyDialog {
            val dialog = PlayletPerkMoneyDialog()
            val args = Bundle()
            args.putInt("type", type)
            args.putSerializable("playletInfo", item)
            dialog.arguments = args
            return dialog
        }
    }

}
