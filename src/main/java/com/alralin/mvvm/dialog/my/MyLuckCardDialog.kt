/*
 * Shows the user's cards for one id in a swipeable banner, with the current card's details and
 * buttons to give it or upload it to the chain. initData asks MyViewModel for the list, and the
 * list observer stores the response, loads the banner and refreshes the text. posterPosition is
 * the shared index: page changes and the previous/next arrows update it, and the detail text, the
 * fee dialog and the upload request all read it. Confirm opens UploadChainFeeDialog for a card
 * without a serialNumber. Its confirm sends the upload, and a successful result shows a toast,
 * tells the caller and fetches the list again.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.MyLuckCardBannerAdapter
import com.alralin.mvvm.model.request.MyLuckCardListReq
import com.alralin.mvvm.model.request.MyLuckCardUploadChainReq
import com.alralin.mvvm.model.response.MyLuckCardListByIdModel
import com.alralin.mvvm.model.response.MyLuckCardListModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

class MyLuckCardDialog : BaseMvvmBottomSheetDialog<MyViewModel>() {

    companion object {
        /**
         * @param luckCardId 福卡编号
         */
        @JvmStatic
        fun newInstance(luckCardId: String?) =
            MyLuckCardDialog().apply {
                arguments = Bundle().apply {
                    putString("luckCardId", luckCardId)
                }
            }
    }

    private var bannerPoster: Banner<MyLuckCardListModel, MyLuckCardBannerAdapter>? = null
    private var bannerAdapter: MyLuckCardBannerAdapter? = null
    /**
     * Index into the adapter's data. It is kept in step with the visible page by onPageSelected
     * and the arrow handlers.
     */
    private var posterPosition = 0
    private var luckCardId: String? = null
    /**
     * Last list response. Its total and dropNum go into the description, shown as 1 and 0 when
     * absent.
     */
    private var luckCardListInfo: MyLuckCardListByIdModel? = null
    /**
     * The card at posterPosition as of the last showLuckCardInfo call; the confirm check reads its
     * serialNumber.
     */
    private var checkLuckCardInfo: MyLuckCardListModel? = null
    private var tvTitle: TextView? = null
    private var tvLuckCardDesc: TextView? = null
    private var tvLuckCardNo: TextView? = null
    private var tvOneIdNo: TextView? = null
    private var tvBsnIdNo: TextView? = null
    private var tvGive: TextView? = null
    private var tvConfirm: TextView? = null
    private var ivClose: ImageView? = null
    private var ivPrevious: ImageView? = null
    private var ivNext: ImageView? = null

    /**
     * Called by the give button just before this dialog closes.
     */
    var onClickGiveListener: (() -> Unit)? = null

    /** 跨链成功回调 */
    var onUploadChainSuccessListener: (() -> Unit)? = null

    override fun getLayoutId() = R.layout.dialog_my_luck_card

    override fun getHeight(): Int {
        // For example, a screen height of 2000 px gives a sheet of 1500 px.
        var height = (DipUtil.getScreenHeight() * 0.75f).toInt()
        return height
    }

    override fun initView(mRootView: View) {
        // Sent by getMyLuckCard as blindBoxBlessingId; null if there are no arguments.
        luckCardId = arguments?.getString("luckCardId")
        setLayoutBgTransparent()
        initDataView(mRootView)
        initBannerView(mRootView)
    }

    private fun getMyLuckCard() {
        val req = MyLuckCardListReq()
        req.blindBoxBlessingId = luckCardId
        // The reply comes back through the getMyLuckCardListResult observer, not as a return
        // value.
        mViewModel?.getMyLuckCardList(req)
    }

    private fun myLuckCardUploadChain() {
        val req = MyLuckCardUploadChainReq()
        // posterPosition is read when the fee dialog's confirm fires, so the card uploaded is the
        // one current at that moment.
        req.userBlessingId = bannerAdapter?.getData(posterPosition)?.id
        mViewModel?.luckCardUploadChain(req)
    }

    private fun initDataView(mRootView: View) {
        tvTitle = mRootView.findViewById(com.tb.mob.R.id.tv_title)
        ivClose = mRootView.findViewById(R.id.iv_title_right)
        ivPrevious = mRootView.findViewById(R.id.iv_previous)
        ivNext = mRootView.findViewById(R.id.iv_next)
        tvLuckCardDesc = mRootView.findViewById(R.id.tv_luck_card_desc)
        tvLuckCardNo = mRootView.findViewById(R.id.tv_luck_card_no)
        tvOneIdNo = mRootView.findViewById(R.id.tv_one_idNo)
        tvBsnIdNo = mRootView.findViewById(R.id.tv_bsn_idNo)
        tvGive = mRootView.findViewById(R.id.tv_give)
        tvConfirm = mRootView.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
    }

    private fun initBannerView(mRootView: View) {
        bannerPoster = mRootView.findViewById(R.id.banner)
        bannerPoster?.setStartPosition(0)
        bannerAdapter = MyLuckCardBannerAdapter(null)
        bannerPoster?.setAdapter(bannerAdapter)
        // posterPosition is copied from the banner's start position so the index and the visible
        // page begin the same.
        posterPosition = bannerPoster?.startPosition ?: 0
        bannerPoster?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The banner's position is used directly as the adapter data index for the detail
                // refresh.
                posterPosition = position
                showLuckCardInfo()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun showLuckCardInfo() {
        // Missing serialNumber or bsnNumber shows as an empty string inside the label.
        checkLuckCardInfo = bannerAdapter?.getData(posterPosition)
        tvTitle?.text = checkLuckCardInfo?.name
        tvLuckCardDesc?.text = "类型：${checkLuckCardInfo?.type}" +
                "    总拥有数量：${luckCardListInfo?.total ?: 1}" +
                "    跨链到唯一的数量：${luckCardListInfo?.dropNum ?: 0}"
        tvLuckCardNo?.text = "福卡编号：${checkLuckCardInfo?.number}"
        tvOneIdNo?.text =
            "唯一联名数字卡牌区块链存证：${checkLuckCardInfo?.serialNumber ?: ""}编号"
        tvBsnIdNo?.text =
            "BSN联名数字卡牌区块链存证：${checkLuckCardInfo?.bsnNumber ?: ""}编号"
    }

    override fun initData() {
        getMyLuckCard()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        tvGive?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickGiveListener?.invoke()
            dismissAllowingStateLoss()
        }

        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Only a card with a null or empty serialNumber goes on to the fee dialog; otherwise a
            // toast is shown.
            if (checkLuckCardInfo?.serialNumber.isNullOrEmpty()) {
                showUploadChainFeeDialog()
            } else {
                ToastUtils.normal("请不要重复跨链")
            }
        }

        ivPrevious?.setOnClickListener {
            // Previous wraps from the first page to the last. With no data realCount is 0, so the
            // position stays at 0.
            if (posterPosition <= 0) {
                posterPosition = ((bannerAdapter?.realCount ?: 0) - 1).coerceAtLeast(0)
                bannerPoster?.setCurrentItem(posterPosition)
            } else {
                posterPosition--
                bannerPoster?.setCurrentItem(posterPosition)
            }
        }

        ivNext?.setOnClickListener {
            // Next wraps from the last page back to the first. With realCount 3, the position goes
            // 0, 1, 2, then 0. With realCount 0, the test 0 < -1 fails and the position stays 0.
            if (posterPosition < (bannerAdapter?.realCount ?: 0) - 1) {
                posterPosition++
                bannerPoster?.setCurrentItem(posterPosition)
            } else {
                posterPosition = 0
                bannerPoster?.setCurrentItem(posterPosition)
            }
        }
    }

    private fun showUploadChainFeeDialog() {
        val uploadChainFeeDialog =
            UploadChainFeeDialog.newInstance(bannerAdapter?.getData(posterPosition))
        // showNow attaches the fee dialog synchronously, and the confirm callback is set just
        // after, before the user can tap it.
        uploadChainFeeDialog.showNow(parentFragmentManager, "")
        uploadChainFeeDialog.onClickConfirmListener = {
            myLuckCardUploadChain()
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            // posterPosition is not reset here, so after a refetch the details are refreshed for
            // the same index.
            getMyLuckCardListResult.observe(this@MyLuckCardDialog) {
                luckCardListInfo = it
                bannerAdapter?.setDatas(it?.list)
                showLuckCardInfo()
            }

            // Fetching the list again after success loads the card's new serialNumber, so confirm
            // then shows the repeat toast instead.
            luckCardUploadChainResult.observe(this@MyLuckCardDialog) {
                ToastUtils.normal("跨链成功")
                onUploadChainSuccessListener?.invoke()
                getMyLuckCard()
            }
        }
    }
}
