/*
 * Shows a day, hour and minute countdown above a vertical list of tasks. The constructor inflates
 * the layout, finds the views and builds the adapter before any data arrives, so setTaskList and
 * showDownTimer can be called at any time after construction. Taps on a task's invite buttons
 * reach the adapter callbacks. Each callback passes the task to the matching public listener and
 * then shows a toast.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.WelfareTaskAdapter
import com.alralin.mvvm.model.response.WelfareTaskModel

/**
 * 限时任务view
 */
class WelfareTaskDeadlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var tvDayCount: TextView? = null
    private var tvHourCount: TextView? = null
    private var tvMinuteCount: TextView? = null
    private var rvTaskDeadline: RecyclerView? = null
    /**
     * setTaskList hands new data to this same adapter instead of creating another one.
     */
    private var dataAdapter: WelfareTaskAdapter? = null

    //邀请按钮点击回调
    var onInviteListener: ((model: WelfareTaskModel) -> Unit)? = null

    //邀请购买王车按钮点击回调
    var onInviteBuyTycoonCarListener: ((model: WelfareTaskModel) -> Unit)? = null

    //邀请购买卡证按钮点击回调
    var onInviteBuyIdentityCardListener: ((model: WelfareTaskModel) -> Unit)? = null

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_welfare_task_deadline_view, this, false)
        addView(rootView)
        initView(rootView)
        initRecycle()
        initListener()
    }

    private fun initView(rootView: View?) {
        tvDayCount = rootView?.findViewById(R.id.tv_day_count)
        tvHourCount = rootView?.findViewById(R.id.tv_hour_count)
        tvMinuteCount = rootView?.findViewById(R.id.tv_minute_count)
        rvTaskDeadline = rootView?.findViewById(R.id.rv_task_deadline)
    }

    private fun initRecycle() {
        val linearLayoutManager = LinearLayoutManager(context)
        // The adapter starts with no data, so the list stays empty until setTaskList is called.
        dataAdapter = WelfareTaskAdapter(null)
        rvTaskDeadline?.layoutManager = linearLayoutManager
        rvTaskDeadline?.adapter = dataAdapter
        // Each adapter callback forwards the task to the outer listener if one is set, and then
        // shows the toast whether or not a listener exists.
        dataAdapter?.onClickInvite = {
            onInviteListener?.invoke(it)
            ToastUtils.normal("功能暂未开放")
        }

        dataAdapter?.onClickInviteBuyIdentityCard = {
            onInviteBuyIdentityCardListener?.invoke(it)
            ToastUtils.normal("功能暂未开放")
        }

        dataAdapter?.onClickInviteBuyTycoonCard = {
            onInviteBuyTycoonCarListener?.invoke(it)
            ToastUtils.normal("功能暂未开放")
        }
    }

    private fun initListener() {

    }

    /**
     * Reads indexes 0, 1 and 2 as day, hour and minute. A non-null array shorter than three
     * throws; a null array sets all three texts to null, which leaves them empty.
     */
    fun showDownTimer(timeTextArray: Array<String>?) {
        tvDayCount?.text = timeTextArray?.get(0)
        tvHourCount?.text = timeTextArray?.get(1)
        tvMinuteCount?.text = timeTextArray?.get(2)
    }

    /**
     * The list goes straight to the adapter, null included.
     */
    fun setTaskList(data: List<WelfareTaskModel>?) {
        dataAdapter?.setList(data)
    }

}
