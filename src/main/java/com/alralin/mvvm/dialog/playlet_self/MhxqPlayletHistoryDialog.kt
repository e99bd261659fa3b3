/*
 * Bottom-sheet dialog that lists the user's playlet viewing history and reports which entry was
 * picked. initData sends a PlayletListReq with history set through the PlayletViewModel. The
 * observer on getPlayletHistoryListResult then replaces the adapter's rows with the response.
 * Tapping a row passes that row's playletId to onClickPlayletHistory and closes the dialog.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.playlet.MhxqPlayletHistoryAdapter
import com.alralin.mvvm.model.request.PlayletListReq
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel

/**
 * 自建播放器记录列表
 */
class MhxqPlayletHistoryDialog:BaseMvvmBottomSheetDialog<PlayletViewModel>(){

    companion object {
        @JvmStatic
        fun newInstance(): MhxqPlayletHistoryDialog {
            val fragment = MhxqPlayletHistoryDialog()
            val args: Bundle? = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private var historyAdapter:MhxqPlayletHistoryAdapter?=null
    private var mPlayletView: RecyclerView? = null  //剧集列表
    /**
     * Set by the host to receive the chosen playletId. It gets null when the row model or its
     * playletId is missing. The dialog is dismissed whether or not this callback is set.
     */
    var onClickPlayletHistory: ((Long?) -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: Bundle? = arguments
    }

    override fun initView(view:View) {
        initViewById(view)
        initRecycleView()
    }

    private fun getPlayletHistory() {
        var req = PlayletListReq()
        // The answer is not returned here; it arrives later on getPlayletHistoryListResult, which
        // initObserver watches.
        req.history = true
        mViewModel?.getMhxqPlayletHistoryList(req)
    }

    private fun initViewById(view:View) {
        mPlayletView=view.findViewById(R.id.rv_history)
    }

    private fun initRecycleView(){
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mPlayletView?.layoutManager=layoutManager
        // The adapter starts with no data, so the list stays empty until the history response is
        // observed.
        historyAdapter= MhxqPlayletHistoryAdapter(null)
        mPlayletView?.adapter=historyAdapter
        // The position is looked up in the adapter's current data through safeGet, and the
        // optional chain can yield a null model.
        historyAdapter?.onClickEnter = { position ->
            val model=historyAdapter?.data?.safeGet(position)
            onClickPlayletHistory?.invoke(model?.playletId)
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
        getPlayletHistory()
    }

    override fun initObserver(){
        mViewModel?.getPlayletHistoryListResult?.observe(this) {
            // setList swaps in the whole rows list of each response rather than appending to it.
            historyAdapter?.setList(it?.rows)
        }
    }

    override fun getLayoutId(): Int {
        return  R.layout.dialog_playlet_historyi
    }

    override fun initAction() {

    }


}
