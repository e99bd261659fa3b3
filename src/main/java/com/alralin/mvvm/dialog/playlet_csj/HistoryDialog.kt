/*
 * Shows a bottom-anchored dialog that lists the dramas DbHelper returns from lastWeekHistory, and
 * hands a tapped drama on to a caller-supplied listener. The constructor builds the window, sizes
 * it and wires a vertical RecyclerView to an adapter that shares mHistoryList with this class.
 * show() opens the dialog and then reloads the list in place. The class is itself the adapter's
 * click listener, so a tap closes the dialog before passing the drama on.
 */
package com.alralin.mvvm.dialog.playlet_csj

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.dalvoza.video.R
import com.alralin.business.adapter.History2Adapter
import com.alralin.helper.DbHelper

class HistoryDialog(
    private var context: Context,
    private val clickListener: History2Adapter.onClickListener
) : History2Adapter.onClickListener {
    private var dialog: Dialog = Dialog(context, R.style.custom_dialog_style)
    private var mHistoryView  : RecyclerView
    /**
     * The adapter holds this same list instance, so showHistory refills it in place and then
     * notifies the adapter rather than replacing it.
     */
    private var mHistoryList :ArrayList<DPDrama> = ArrayList();
    init {
        dialog.setContentView(com.belretix.ylde.R.layout.dl_history)
        dialog.window?.setGravity(Gravity.BOTTOM)

        // 获取屏幕尺寸
        val displayMetrics = context.applicationContext.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        // On a screen 2000 pixels tall the dialog is 1200 pixels high, while its width follows the
        // parent.
        val screenHeight = displayMetrics.heightPixels

        // 宽度铺满，高度为屏幕高度的60%
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (screenHeight * 0.6f).toInt()
        )
        // This lookup only works after setContentView above has inflated the layout into the
        // dialog.
        mHistoryView = dialog.findViewById(R.id.rv_history)
        // 添加自定义间距Decoration
        val spacing = context.resources.getDimensionPixelSize(com.belretix.ylde.R.dimen.item_spacing)
        
        mHistoryView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false)
        mHistoryView.addItemDecoration(com.dalvoza.video.mvvm.common.ItemSpacingDecoration(spacing))
        // Passing this as the listener routes item taps to goDetails below.
        mHistoryView.adapter = History2Adapter(mHistoryList,this)

    }

    fun getClickListener(): History2Adapter.onClickListener {
        return clickListener

    }
    /**
     * The list is reloaded on every show, so history added since the last opening appears.
     */
    fun show() {
        dialog.show()
        showHistory()
    }

    fun showHistory(){
        val historyList = getHistory();
        // An empty result leaves whatever the list held before in place.
        if (historyList?.size!! > 0) {
            mHistoryList.clear()
            mHistoryList.addAll(historyList)
            mHistoryView.adapter?.notifyDataSetChanged()
        }

    }

    private fun getHistory():ArrayList<DPDrama>?{
        return  DbHelper.getInstance().lastWeekHistory
    }


    /**
     * The dialog is closed first, then the drama goes on to the outer listener.
     */
    override fun goDetails(drama: DPDrama) {
        dialog.dismiss()
        clickListener.goDetails(drama)
    }
}
