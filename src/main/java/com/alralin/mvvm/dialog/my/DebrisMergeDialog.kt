/*
 * Confirms merging the user's selected blessing fragments into a luck card and reports the result.
 * The caller passes the card data and the checked fragments as serializable arguments, and
 * onCreate reads them back. initView collects the preparePlayletId of each checked fragment and
 * takes the blessing id from the first entry of the card's fragment list. Tapping merge shows a
 * loading dialog and sends both values through the view model. The observer then hides the loading
 * dialog and branches on the returned message text.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.dialog.home.EntrainmentCoinInsufficientDialog
import com.alralin.mvvm.model.request.MyDebrisMergeLuckCardReq
import com.alralin.mvvm.model.response.DebrisMergeLuckCardRowsModel
import com.alralin.mvvm.model.response.MyDebrisModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class DebrisMergeDialog : BaseMvvmDialogFragment<MyViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(data: DebrisMergeLuckCardRowsModel?,
                        checkedList: ArrayList<MyDebrisModel>?): DebrisMergeDialog {
            return DebrisMergeDialog().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read back in onCreate.
                    putSerializable("debrisData", data)
                    putSerializable("checkedList", checkedList)
                }
            }
        }
    }

    private var ivBg: ImageView?= null
    private var btnMoreDetail: TextView?= null
    private var ivBtnMerge: ImageView?= null

    private var debrisData: DebrisMergeLuckCardRowsModel?= null
    private var blindBoxBlessingId: String? = null

    //要合成的祝福碎片（短剧）
    private var userDebrisIds: MutableList<String>? = null //用户碎片ID
    private var preparePlayletIds: MutableList<String>? = null //短剧ID
    private var checkedList: ArrayList<MyDebrisModel>? = null

    override fun getLayoutId(): Int = R.layout.dialog_debris_merge

    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun getWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // The cast to a nullable type means a missing key gives null instead of throwing.
            debrisData = getSerializable("debrisData") as DebrisMergeLuckCardRowsModel?
            checkedList = arguments?.getSerializable("checkedList") as ArrayList<MyDebrisModel>?
        }
    }

    override fun initView(view: View) {
        initViewById(view)

        userDebrisIds = ArrayList()
        preparePlayletIds = ArrayList()
        // Only the first fragment entry's blessing id is used, because the request carries a
        // single id for the whole card.
        blindBoxBlessingId = debrisData?.blindBoxBlessingDebrisList?.safeGet(0)?.blindBoxBlessingId

        // Fragments whose preparePlayletId is null are skipped, so this list can be shorter than
        // checkedList. If no checked list was passed, it stays empty.
        checkedList?.forEach {
            it.preparePlayletId?.run {
                preparePlayletIds?.add(this)
            }
        }
    }

    override fun initData() {}

    private fun initViewById(rootView: View) {
        ivBg = rootView.findViewById(R.id.iv_bg)
        btnMoreDetail = rootView.findViewById(R.id.tv_look_luck_card)
        ivBtnMerge = rootView.findViewById(R.id.iv_merge)
    }

    private fun debrisMerge() {
        val req = MyDebrisMergeLuckCardReq()
        req.blindBoxBlessingId = blindBoxBlessingId
        req.preparePlayletIds = preparePlayletIds

        // The result arrives later through debrisMergeLuckCardResult, and the observer in
        // initObserver ends the loading dialog that the click started.
        mViewModel?.debrisMergeLuckCard(req)
    }

    override fun initAction() {
        btnMoreDetail?.setOnClickListener {
            DoubleCLickUtils.isFastDoubleClick(it)
        }
        ivBtnMerge?.setOnClickListener {
            // A second tap inside the fast-click window is dropped, so only one merge request is
            // sent.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            showLoadingDialog("合成中...")
            debrisMerge()
        }
    }

    private fun showMergeSuccessDialog() {
        // Shown on the parent manager, because this dialog dismisses itself right afterwards.
        // showNow commits immediately, before that dismiss runs.
        DebrisMergeSuccessDialog.newInstance(
            debrisData?.blessingPic,
            debrisData?.name
        ).showNow(parentFragmentManager, "")
    }

    private fun showCoinInsufficientDialog() {
        EntrainmentCoinInsufficientDialog.newInstance().showNow(parentFragmentManager, "")
    }

    override fun initObserver() {

        mViewModel?.debrisMergeLuckCardResult?.observe(this){
            hideLoadingDialog()
            // A null result only hides the loading dialog.
            it?.run {
                when {
                    // Matching is by substring, so a message containing both markers takes this
                    // success branch. Success broadcasts a MERGE event on the app bus, opens the
                    // success dialog and closes this one.
                    contains("success_code") -> {//成功
                        Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.MERGE))
                        showMergeSuccessDialog()
                        dismissAllowingStateLoss()
                    }
                    // The insufficient-balance message opens the coin dialog and leaves this
                    // dialog open.
                    contains("余额不足") -> {//余额不足
                        showCoinInsufficientDialog()
                    }
                    else -> {
                        // Any other message is shown to the user unchanged in a toast.
                        ToastUtils.normal(it)
                    }
                }
            }

        }
    }

}
