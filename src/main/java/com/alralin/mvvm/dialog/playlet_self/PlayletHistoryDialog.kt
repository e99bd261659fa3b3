/*
 * Shows a bottom sheet that lists the user's series viewing history and returns the chosen series
 * id to the caller. initData sends a history-flagged list request through the view model, and the
 * observer in initObserver replaces the adapter's list with the returned rows. Tapping an entry
 * looks up the item at that position in the adapter's current data, passes its playletId to
 * onClickPlayletHistory and dismisses the sheet.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.playlet.PlayletHistoryAdapter
import com.alralin.mvvm.model.request.PlayletListReq
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel

class PlayletHistoryDialog : BaseMvvmBottomSheetDialog<PlayletViewModel>() {
    private var mPlayletView: RecyclerView? = null
    private var historyAdapter: PlayletHistoryAdapter? = null
    /**
     * Receives a nullable id because the lookup by position, or the entry's own playletId, can
     * produce null.
     */
    var onClickPlayletHistory: ((Long?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also { bundle ->

        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = PlayletHistoryDialog()
            .apply {
                arguments = Bundle()
            }
    }

    override fun initView(view: View) {
        initViewById(view)
        initRecycleView()
    }

    override fun initAction() {

    }

    private fun getPlayletHistory() {
        val req = PlayletListReq().apply {
            // The history flag on the shared list request selects history rows instead of a normal
            // series listing.
            history = true
        }
        mViewModel?.getPlayletHistoryList(req)
    }

    private fun initViewById(view: View) {
        mPlayletView = view.findViewById(R.id.rv_history)
    }

    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mPlayletView?.layoutManager = layoutManager
        // The adapter starts without data and is filled only when the history result reaches the
        // observer.
        historyAdapter = PlayletHistoryAdapter(null)
        mPlayletView?.adapter = historyAdapter
        // Position is resolved against the adapter's data at tap time, so a list replaced by a
        // newer result decides which series is reported.
        historyAdapter?.onClickEnter = { position ->
            val info = historyAdapter?.data?.safeGet(position)
            onClickPlayletHistory?.invoke(info?.playletId)
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
        getPlayletHistory()
    }

    override fun initObserver() {
        mViewModel?.getPlayletHistoryListResult?.observe(this) {
            // Each result replaces the whole list instead of appending, so repeated requests do
            // not duplicate entries.
            historyAdapter?.setList(it?.rows)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_playlet_historyi
    }
}
