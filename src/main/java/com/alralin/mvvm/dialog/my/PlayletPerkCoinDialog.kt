/*
 * Dialog that shows the coin reward of a PlayletPerkInfoModel and lets the user claim it. The type
 * and the reward record come in through the arguments set by newInstance. The confirm button sends
 * a PlayletPerkConfirmReq to MyViewModel. When playletPerkConfirmResult emits, the dialog shows a
 * success toast, runs onConfirmCheckListener and dismisses itself, while the close button only
 * dismisses it.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.WindowManager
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

/**
 * 额外短剧奖励
 *
 */
class PlayletPerkCoinDialog : BaseMvvmDialogFragment<MyViewModel>() {

    private var ivClose: ImageView? = null

    private var tvCoinNum: TextView? = null

    private var btnConfirm: LinearLayout? = null
    /**
     * Passed unchanged as the request's type; it is 0 when the argument is absent.
     */
    private var type = 0

    private var playletInfo: PlayletPerkInfoModel? = null

    /**
     * Set by the caller; runs only after the claim result arrives, just before the dialog is
     * dismissed.
     */
    var onConfirmCheckListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, which comes before the view is created, so the later steps see these
        // values.
        arguments?.apply {
            type = getInt("type")
            // A missing or null argument leaves playletInfo null, and the request then carries a
            // null recordRelationId.
            playletInfo = getSerializable("playletInfo") as PlayletPerkInfoModel?
        }
    }
    override fun initView(view: View) {
        initViewById(view)
    }

    private fun initViewById(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvCoinNum = view.findViewById(R.id.tv_coin_num)
        btnConfirm = view.findViewById(R.id.layout_reward)
    }

    private fun playletPerkConfirm() {
        val req = PlayletPerkConfirmReq(
            recordRelationId = playletInfo?.id,
            type = type
        )
        mViewModel?.playletPerkConfirm(req)
    }

    override fun initData() {
        // Shows the reward amount formatted by DataUtils, even when playletInfo is null.
        tvCoinNum?.text = DataUtils.formatNumber(playletInfo?.coin)
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            dismissAllowingStateLoss()
        }
        btnConfirm?.setOnClickListener {
            // Quick repeat taps are dropped before a claim request is sent.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            playletPerkConfirm()
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Any emission counts as success; the observer does not look at the value.
            playletPerkConfirmResult.observe(this@PlayletPerkCoinDialog) {
                ToastUtils.normal("领取成功")
                onConfirmCheckListener?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_playlet_perk_coin
    }

    /**
     * Full-width dialog whose height follows its content.
     */
    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int, item: PlayletPerkInfoModel?): PlayletPerkCoinDialog {
            val dialog = PlayletPerkCoinDialog()
            val args = Bundle()
            args.putInt("type", type)
            // item may be null; it is stored as it is under "playletInfo".
            args.putSerializable("playletInfo", item)
            dialog.arguments = args
            return dialog
        }
    }
}
