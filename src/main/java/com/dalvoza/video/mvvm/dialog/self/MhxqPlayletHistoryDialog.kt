/*
 * Shows a bottom sheet with the user's playlet history. The view model is asked for the list with
 * the history flag set, and an observer copies the returned rows into the list adapter. Tapping a
 * row passes that item's playletId to the host's callback and then closes the dialog.
 */
package com.dalvoza.video.mvvm.dialog.self

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvoza.video.R
import com.dalvoza.video.base.dialog.BaseMvvmBottomSheetDialog
import com.dalvoza.video.extension.safeGet
import com.dalvoza.video.mvvm.adapter.self.MhxqPlayletHistoryAdapter
import com.dalvoza.video.mvvm.model.PlayletListReq
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel

/**
 *@description 短剧记录dialog
 */
class MhxqPlayletHistoryDialog: BaseMvvmBottomSheetDialog<MhxqSdkViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): MhxqPlayletHistoryDialog {
            val args = Bundle()
            val fragment = MhxqPlayletHistoryDialog()
            fragment.arguments = args
            return fragment
        }
    }
    
    private var historyAdapter: MhxqPlayletHistoryAdapter? = null
    /**
     * Set by the host. It receives the tapped item's playletId, which is null if the adapter, its
     * data or the item is missing.
     */
    var onClickPlayletHistory: ((Long?) -> Unit)? = null
    private var mPlayletView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            
        }
    }

    override fun getLayoutId(): Int  = R.layout.dialog_playlet_historyi

    override fun initView(view: View) {
        initViewById(view)
        initRecycleView()
    }

    override fun initAction() {
        
    }

    private fun getPlayletHistory() {
        val req = PlayletListReq()
        req.history = true
        mViewModel?.getMhxqPlayletHistoryList(req)
    }
    
    private fun initViewById(mRootView: View) {
        mPlayletView = mRootView.findViewById(R.id.rv_history)
    }

    private fun initRecycleView() {
        val manager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mPlayletView?.layoutManager = manager
        historyAdapter = MhxqPlayletHistoryAdapter(null)
        mPlayletView?.adapter = historyAdapter
        
        // The dialog is dismissed after the callback runs, even when no callback has been set.
        historyAdapter?.onClickEnter = { position ->
            onClickPlayletHistory?.invoke(historyAdapter?.data?.safeGet(position)?.playletId)
            dismissAllowingStateLoss()
        }
    }
    
    override fun initData() {
        getPlayletHistory()
    }

    override fun initObserver() {

        // Each emission replaces the whole list with data.rows.
        mViewModel?.getPlayletHistoryListResult?.observe(this) { data ->
            historyAdapter?.setList(data?.rows)
        }
    }
}
