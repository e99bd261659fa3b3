/*
 * Shows a bottom sheet that lists bank card types and reports the row the user taps back to the
 * caller. initView looks up the close button and the list, attaches a vertical list adapter, and
 * fills it with two fixed types, each a name paired with a numeric code. Tapping a row passes that
 * row's data to onSelectBankCardType and then closes the sheet. The close button only dismisses,
 * so the callback is not called in that case.
 */
package com.alralin.mvvm.dialog.my

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.BankCardTypeAdapter
import com.alralin.mvvm.model.response.BindBankCardTypeBean
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class BindBankCardTypeDialog : BaseMvvmBottomSheetDialog<MyViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(): BindBankCardTypeDialog {
            return BindBankCardTypeDialog().apply {
                arguments = Bundle()
            }
        }
    }

    private var ivClose: ImageView?=null
    private var rvData: RecyclerView?=null
    private var layoutBankAdd: LinearLayout?=null

    /**
     * Created in initRecycle with no items; the tap handler reads rows back from it by position.
     */
    private var dataAdapter: BankCardTypeAdapter?=null

    //选择银行卡类型
    var onSelectBankCardType:((BindBankCardTypeBean?)->Unit) ?= null

    override fun getLayoutId(): Int = R.layout.dialog_bind_bank_card_type_select

    /**
     * The height wraps the content, so the sheet is only as tall as its list.
     */
    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun initView(view: View) {
        setLayoutBgTransparent()
        initDataView(view)

        // Must run after initDataView: until then rvData is null, and the safe calls would skip
        // attaching the layout manager and the adapter.
        initRecycle()
    }

    private fun initDataView(mRootView: View) {

        ivClose = mRootView.findViewById(R.id.iv_title_right)
        rvData = mRootView.findViewById(R.id.recycler_swipe)
        layoutBankAdd = mRootView.findViewById(R.id.layout_bank_add)
    }

    private fun initRecycle() {
        dataAdapter = BankCardTypeAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter

        dataAdapter?.setOnItemClickListener { adapter, view, i ->

            val data = dataAdapter?.data?.safeGet(i)

            // The row found by safeGet, or null if none is found, is handed over before the sheet
            // is dismissed.
            onSelectBankCardType?.invoke(data)

            // dismissAllowingStateLoss lets the sheet close even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
        showTestData()

    }

    override fun initData() {

    }

    override fun initAction() {

        ivClose?.setOnClickListener { dismissAllowingStateLoss() }

    }

    override fun initObserver() {
        mViewModel.run {

        }
    }


    //region---------------------------------test-------------------------------
    @SuppressLint("NotifyDataSetChanged")
    private fun showTestData() {

        // Each entry pairs a display name with a type code, 1 or 2, and that code reaches
        // onSelectBankCardType unchanged.
        val list = ArrayList<BindBankCardTypeBean>()
        list.add(BindBankCardTypeBean("储蓄卡",1))
        list.add(BindBankCardTypeBean("信用卡",2))

        dataAdapter?.setList(list)
    }
    //endregion
}
