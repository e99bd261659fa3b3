/*
 * Shows the user's lucky cards in a two-column grid and reloads them through MyViewModel on
 * resume, on pull-to-refresh, and after a card is uploaded, given away or synced. Each reload
 * calls getMyLuckCardList2, and the getMyLuckCardListResult2 observer pushes the new list into the
 * adapter. Tapping a card stores its index in checkPosition, which both card dialogs then read to
 * pick the card id. A confirmed SyncCardDialog calls getSyncCard, and the getSyncResult observer
 * shows a toast, posts a SYNC event and reloads the list.
 */
package com.alralin.mvvm.ui.my.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.adapter.my.MyLuckyCardAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.my.GiveLuckCardDialog
import com.alralin.mvvm.dialog.my.MyLuckCardDialog
import com.alralin.mvvm.dialog.my.SyncCardDialog
import com.alralin.mvvm.model.request.MyLuckCardListReq
import com.alralin.mvvm.model.response.MyLuckCardListModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.ShapeUtils
import com.calrolix.lib_core.util.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout

class MyLuckyCardFragment : RefreshMvvmFragment<MyViewModel>()  {

    private var rvPlaylet: RecyclerView ?= null
    private var tvSync: TextView? = null
    private var cardAdapter : MyLuckyCardAdapter? = null
    /**
     * Index of the last tapped card, set by the item click handler before either card dialog
     * opens.
     */
    private var checkPosition = 0


    override fun initView(mRootView: View) {
        initDataView(mRootView)
        initRecycleView()
    }

    private fun initDataView(mRootView: View?) {
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)
        tvSync?.visibility = View.VISIBLE
        tvSync?.background = ShapeUtils.commonShadeShape(
            intArrayOf(
                Color.parseColor("#B2086D"),
                Color.parseColor("#3E0F6C")
            ),
            12f
        )
    }

    private fun getSyncCard() {
        val req = MyLuckCardListReq()
        mViewModel?.getSyncCard(req)
    }

    private fun getMyLuckCard() {
        val req = MyLuckCardListReq()
        mViewModel?.getMyLuckCardList2(req)
    }

    /**
     * 初始化RecycleView
     */
    private fun initRecycleView() {
        val manager = GridLayoutManager(mContext,2)
        cardAdapter = MyLuckyCardAdapter(null)
        rvPlaylet?.layoutManager = manager
        rvPlaylet?.adapter = cardAdapter

        // Fast repeated taps on the same view are ignored so only one dialog opens.
        cardAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }

            checkPosition = position
            showLuckCardDialog()
        }

        tvSync?.setOnClickListener {
            showSyncCardDialog()
        }
    }

    /**
     * 打开祝福卡
     */
    private fun showLuckCardDialog() {
        // When the adapter is null the list is null, so the dialog receives a null card id.
        val list = cardAdapter?.data as ArrayList<MyLuckCardListModel>?
        val dialog = MyLuckCardDialog.newInstance(list?.get(checkPosition)?.blindBoxBlessingId)
        // showNow adds the dialog synchronously, and the listeners are attached right after it.
        dialog.showNow(parentFragmentManager, "")
        // After a successful upload, a GIVE event is posted and the list is reloaded.
        dialog.onUploadChainSuccessListener = {
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.GIVE))
            getMyLuckCard()
        }
        // The give button opens the transfer dialog for the same checkPosition card.
        dialog.onClickGiveListener = {
            showGiveLuckCardDialog()
        }
    }

    /**
     * 转赠弹框
     */
    private fun showGiveLuckCardDialog() {
        val list = cardAdapter?.data as ArrayList<MyLuckCardListModel>?
        val dialog = GiveLuckCardDialog.newInstance(list?.get(checkPosition)?.blindBoxBlessingId)
        dialog.showNow(parentFragmentManager, "")
        // After a successful gift, other screens are notified and the list is reloaded.
        dialog.onGiveSuccessListener = {
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.GIVE))
            getMyLuckCard()
        }
    }

    /**
     * 同步
     */
    fun showSyncCardDialog() {
        val dialog = SyncCardDialog()
        dialog.show(parentFragmentManager, "")
        // The sync request is sent only after the user confirms.
        dialog.onClickSureListener = {
            getSyncCard()
        }
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getMyLuckCard()
        // finishRefresh runs right after the request is sent, without waiting for the result.
        finishRefresh()
    }

    override fun initObserver() {
        mViewModel?.getMyLuckCardListResult2?.observe(this, {
            cardAdapter?.setList(it)
            // A null adapter counts as size 0, so the empty view is set whenever no cards arrive.
            if ((cardAdapter?.data?.size?:0) < 1){
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.noListData)
                cardAdapter?.setEmptyView(emptyView)
            }
        })

        mViewModel?.getSyncResult?.observe(this,{
            ToastUtils.show(it)
            // Other screens are notified before this list reloads itself.
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.SYNC))
            //每次同步完成刷新一次列表
            getMyLuckCard()
        })
    }

    override fun onResume() {
        super.onResume()
        // The list reloads each time the fragment becomes visible, so changes made elsewhere
        // appear here.
        getMyLuckCard()
    }

    override fun getChildViewLayoutId(): Int = R.layout.fragment_my_debris_card

    companion object {
        @JvmStatic
        fun newInstance() = MyLuckyCardFragment().apply {
            // The fragment is created with an empty argument bundle.
            arguments = Bundle()
        }
    }
}
