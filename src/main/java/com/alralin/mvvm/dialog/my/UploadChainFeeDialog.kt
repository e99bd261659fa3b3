/*
 * A dialog that asks the user to confirm moving one card across chains for a coin fee. newInstance
 * stores the card in the arguments Bundle, onCreate reads it back, and initData shows the card
 * number with the user's phone as formatted by DataUtils.hidePhone. Close and cancel only dismiss;
 * confirm runs onClickConfirmListener and then dismisses, ignoring rapid repeat taps.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.model.response.MyLuckCardListModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.tb.mob.R

class UploadChainFeeDialog : BaseMvvmDialogFragment<MyViewModel>() {

    var onClickConfirmListener: (() -> Unit)? = null

    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvFeeDesc: TextView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null

    //卡卷信息
    private var luckCardInfo: MyLuckCardListModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Reads back the key written by newInstance. With no arguments or no entry the field
            // stays null, and a stored value of another type would make the cast throw.
            luckCardInfo = getSerializable("luckCardInfo") as MyLuckCardListModel?
        }
    }

    override fun initView(view: View) {
        initViewById(view)
    }

    private fun initViewById(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvTitle = view.findViewById(R.id.tv_title)
        tvFeeDesc = view.findViewById(com.belretix.ylde.R.id.tv_fee_desc)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
    }

    override fun initData() {
        val phoneStr = DataUtils.hidePhone(UserInfoUtil.getUserPhone())
        // With a null card the safe call still interpolates, so the message shows the text null
        // where the number would be.
        tvFeeDesc?.text = "您将消耗1500金币将福卡（编号：${luckCardInfo?.number}）跨链到唯一的${phoneStr}账户中，是否确认？"
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickConfirmListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {

    }

    override fun getLayoutId(): Int {
        return com.belretix.ylde.R.layout.dialog_upload_chain_fee
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    companion object {
        @JvmStatic
        fun newInstance(
            luckCardInfo: MyLuckCardListModel?,
        ) = UploadChainFeeDialog().apply {
            // Keeping the card in arguments lets onCreate recover it when the system recreates the
            // fragment, which a plain field set after construction would not survive.
            arguments = Bundle().apply {
                putSerializable("luckCardInfo", luckCardInfo)
            }
        }
    }
}
