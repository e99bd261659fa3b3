/*
 * Shows a yes/no confirmation for splitting a playlet perk record, with the title chosen by type.
 * On confirm it sends a PlayletPerkConfirmReq through MyViewModel. The factory packs type and
 * record into the arguments Bundle, and onCreate unpacks them. The init hooks then bind views and
 * clicks, and the observer closes the dialog once the view model posts a confirm result. The
 * caller learns of success only through the confirm listener.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.PlayletPerkConfirmReq
import com.alralin.mvvm.model.response.PlayletPerkInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class PlayletPerkDialog : BaseMvvmDialogFragment<MyViewModel>() {
    /**
     * 1-补贴红包、2-金币积分
     */
    private var type = 0
    /**
     * The record being split; its id becomes recordRelationId. It is null when the argument was
     * absent or not a PlayletPerkInfoModel.
     */
    private var playletInfo : PlayletPerkInfoModel? = null
    private var tvTitle: TextView? = null
    private var btnCancel: TextView? = null
    private var btnConfirm: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values are read from arguments rather than from fields set by the caller, so they come
        // back when the system re-creates the fragment; a missing "type" key reads as 0.
        arguments?.let {
            type = it.getInt("type")
            playletInfo = it.getSerializable("playletInfo") as? PlayletPerkInfoModel
        }
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        initViewById(view)
        // Any type other than 1 or 2 leaves the title text from the layout unchanged.
        if (type == 1) {
            tvTitle?.text = "是否确认分补贴红包？"
        } else if (type == 2) {
            tvTitle?.text = "是否确认分金币积分？"
        }
    }

    private fun initViewById(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        btnCancel = view.findViewById(R.id.btn_cancel)
        btnConfirm = view.findViewById(R.id.btn_confirm)
    }

    override fun initAction() {
        btnCancel?.setOnClickListener {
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
        // The emitted value is never inspected: every emission counts as success, shows the toast,
        // notifies the caller and closes the dialog. Observing with the fragment as owner stops
        // delivery once it is destroyed.
        mViewModel?.playletPerkConfirmResult?.observe(this) {
            ToastUtils.normal("分成成功")
            onConfirmCheckListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    private fun playletPerkConfirm() {
        val req = PlayletPerkConfirmReq()
        req.recordRelationId = playletInfo?.id
        req.type = type
        mViewModel?.playletPerkConfirm(req)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_playlet_perk
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Kept only in this field, not in arguments, so a re-created dialog has no listener until one
     * is set again.
     */
    private var onConfirmCheckListener: (() -> Unit)? = null
    fun getOnConfirmCheckListener(): (() -> Unit)? {
        return onConfirmCheckListener
    }

    fun setOnConfirmCheckListener(listener: (() -> Unit)?) {
        onConfirmCheckListener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int, item: PlayletPerkInfoModel?): PlayletPerkDialog {
            val dialog = PlayletPerkDialog()
            val args = Bundle()
            args.putInt("type",type)
            args.putSerializable("playletInfo",item)
            dialog.arguments = args
            return dialog
        }
    }
}
