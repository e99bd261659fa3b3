/*
 * Shows a list of welfare tasks and passes each row's clicks on to the host screen. The init block
 * inflates a layout holding a RecyclerView, finds that list and attaches a WelfareTaskAdapter to
 * it. The adapter's five per-item click callbacks are forwarded to five public listener
 * properties. setTaskList hands data straight to the adapter.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.WelfareTaskAdapter
import com.alralin.mvvm.model.response.WelfareTaskModel

class WelfareTaskNormalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var rvTaskNormal: RecyclerView? = null
    private var dataAdapter: WelfareTaskAdapter? = null

    var onClickSignInListener: ((WelfareTaskModel) -> Unit)? = null
    var onClickLookAdListener: ((WelfareTaskModel) -> Unit)? = null
    var onClickSignInNoticeListener: ((WelfareTaskModel) -> Unit)? = null
    var onClickLookPlayletListener: ((WelfareTaskModel) -> Unit)? = null
    var onClickBuyPlayletListener: ((WelfareTaskModel) -> Unit)? = null

    init {
        // attachToRoot is false and the view is added on the next line, so the inflated root
        // becomes a child of this layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_welfare_task_normal_view, this, false)
        this.addView(rootView)
        // initView must run before initRecycle, because rvTaskNormal stays null until then and the
        // layoutManager and adapter assignments would be skipped.
        initView(rootView)
        initRecycle()
        initListener()
    }

    private fun initView(rootView: View?) {
        rvTaskNormal = rootView?.findViewById(R.id.rv_task_normal)
    }

    private fun initRecycle() {
        val manager = LinearLayoutManager(context)
        // The adapter starts empty, so no rows show until setTaskList is called.
        dataAdapter = WelfareTaskAdapter(null)
        rvTaskNormal?.layoutManager = manager
        rvTaskNormal?.adapter = dataAdapter
        // Each callback reads its listener property only when a row is clicked, so listeners set
        // after construction still fire, and an unset listener makes the click do nothing.
        dataAdapter?.onClickSignIn = {
            onClickSignInListener?.invoke(it)
        }
        // Unlike the other four callbacks, this one also shows a toast on every tap, whether or
        // not a listener is set.
        dataAdapter?.onClickLookAd = {
            onClickLookAdListener?.invoke(it)
            ToastUtils.normal("功能暂未开放")
        }
        dataAdapter?.onClickSignInNotice = {
            onClickSignInNoticeListener?.invoke(it)
        }
        dataAdapter?.onClickLookPlaylet = {
            onClickLookPlayletListener?.invoke(it)
        }
        dataAdapter?.onClickBuyPlaylet = {
            onClickBuyPlayletListener?.invoke(it)
        }
    }

    private fun initListener() {

    }

    /**
     * Passes the list or null to the adapter's setList in one call.
     */
    fun setTaskList(data: List<WelfareTaskModel>?) {
        dataAdapter?.setList(data)
    }
}
