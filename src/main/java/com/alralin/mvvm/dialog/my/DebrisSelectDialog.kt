/*
 * Presents a bottom sheet that lists the user's debris items page by page and lets the user check
 * up to maxCheckNum of them. Each accepted check and each uncheck is reported to the host through
 * onSelectDebris. newInstance packs the prior selection, the cap and a blessing id into arguments.
 * initView copies them into checkedList, maxCheckNum and the working list currentCheckedList, and
 * initData then requests page 1 through MyViewModel. The observer on getMyDebrisListResult
 * replaces or appends rows depending on pageNum, turns load-more on or off, and either shows an
 * empty view or re-marks rows. Rows are matched to selections by preparePlayletId alone, and
 * currentCheckedList decides every row's isCheck after each load or click.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.wallet.DebrisSelectAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.MyDebrisListReq
import com.alralin.mvvm.model.response.MyDebrisModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class DebrisSelectDialog : BaseMvvmBottomSheetDialog<MyViewModel>() {

    private var ivClose: ImageView? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    /**
     * Page of the latest request; while it is 1 the observer replaces the adapter list instead of
     * appending.
     */
    private var pageNum = 1
    private var dataAdapter:DebrisSelectAdapter?=null
    private var debrisInfo: MyDebrisModel?=null
    private var checkedList:ArrayList<MyDebrisModel>?=null
    /**
     * Replaced in initView by the debrisNum argument, falling back to 3 when arguments are
     * missing.
     */
    private var maxCheckNum = 3
    /**
     * Adds and removes from clicks happen on this list, never on checkedList.
     */
    private var currentCheckedList =  ArrayList<MyDebrisModel>()
    private var blindBoxBlessingId:String?=null
    /**
     * Set by the host. It gets the clicked model with true for an accepted check, or with false
     * for an uncheck. A check refused because the cap is reached does not call it.
     */
    var onSelectDebris: ((MyDebrisModel?,Boolean) -> Unit)?=null


    companion object {
        @JvmStatic fun newInstance(checkedList:ArrayList<MyDebrisModel>?,debrisNum:Int,blindBoxBlessingId:String?): DebrisSelectDialog {
            return DebrisSelectDialog().apply {
                val bundle = Bundle()
                bundle.putSerializable("checkedList", checkedList)
                bundle.putInt("debrisNum", debrisNum)
                bundle.putString("blindBoxBlessingId", blindBoxBlessingId)
                arguments = bundle
            }
        }
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_debris_select
    }


    override fun initView(mRootView: View) {
        setLayoutBgTransparent()
        initDataView(mRootView)
        initRefreshLayout()
        initRecycle()
        // The cast accepts null, in which case the working list starts empty.
        checkedList = arguments?.getSerializable("checkedList") as ArrayList<MyDebrisModel>?
        maxCheckNum = arguments?.getInt("debrisNum",3)?:3
        blindBoxBlessingId = arguments?.getString("blindBoxBlessingId")
        // Cleared before copying so that a repeated initView does not duplicate entries.
        currentCheckedList.clear()
        checkedList?.forEach {
            currentCheckedList.add(it)
        }
    }

    private fun initDataView(mRootView: View) {
        ivClose = mRootView.findViewById(R.id.iv_title_right)
        rvData = mRootView.findViewById(R.id.rv_data)
        layoutRefresh = mRootView.findViewById(R.id.layout_refresh)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // With refresh disabled here, the pull listener below runs only if refresh is enabled
        // again, and it then restarts at page 1.
        layoutRefresh?.setEnableRefresh(false)
        layoutRefresh?.setOnRefreshListener {
            pageNum =1
            getDebrisList()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // pageNum rises before the request so that the observer appends; finishLoadMore is
            // called at once rather than when the result arrives.
            pageNum += 1
            getDebrisList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecycle() {
        dataAdapter = DebrisSelectAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter
        dataAdapter?.onClickCheck = { model, isCheck ->
            if (isCheck){
                // With a cap of 3 and two entries selected, a third check passes (2 < 3) and is
                // added; a fourth finds 3 < 3 false and only shows a toast.
                if (currentCheckedList.size<maxCheckNum) {
                    onSelectDebris?.invoke(model,true)
                    // The host is notified before this null check, so a null model still reaches
                    // onSelectDebris but is never added.
                    model?.run {
                        currentCheckedList.add(this)
                        checkedListUpdate()
                    }
                }else{
                    ToastUtils.normal("选择数量已足够")
                }
            }else{
                onSelectDebris?.invoke(model,false)
                // Uses the iterator so that entries can be removed inside the loop; every entry
                // sharing the clicked preparePlayletId is dropped.
                val iterator = currentCheckedList.iterator()
                while (iterator.hasNext()){
                    val currentInfo = iterator.next()
                    if (currentInfo.preparePlayletId == model?.preparePlayletId){
                        iterator.remove()
                    }

                }
                // Re-marks all loaded rows so the adapter matches the working list after the
                // removal.
                checkedListUpdate()
            }
        }
    }


    private  fun getDebrisList(){
        val req = MyDebrisListReq().apply {
            pageNum = this@DebrisSelectDialog.pageNum
            // Fixed page size of 30; the blessing id is passed through as given, null included.
            pageSize = 30
            blindBoxBlessingId= this@DebrisSelectDialog.blindBoxBlessingId
        }
        mViewModel?.getMyDebrisList(req)
    }

    override fun initData() {

        // pageNum is still 1 here, so the first result replaces the list.
        getDebrisList()
    }

    /**
     * Marks rows from currentCheckedList, which starts as a copy of the checkedList passed in.
     */
    private fun setDebrisData() {
        // Every row is cleared first, then set again if any working entry shares its
        // preparePlayletId; the cost is rows times selections.
        dataAdapter?.data?.forEach {
            it.isCheck = false
            currentCheckedList.forEach { checkItem ->
                if (it.preparePlayletId == checkItem.preparePlayletId){
                    it.isCheck = true
                }
            }
        }

        dataAdapter?.notifyDataSetChanged()
    }

    private fun checkedListUpdate(){
        // Same marking pass as setDebrisData, but run after each click rather than after a load.
        dataAdapter?.data?.forEach {
            it.isCheck = false
            currentCheckedList.forEach { checkItem ->
                if (it.preparePlayletId == checkItem.preparePlayletId){
                    it.isCheck = true
                }
            }
        }
        dataAdapter?.notifyDataSetChanged()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    override fun initObserver() {
        mViewModel?.getMyDebrisListResult?.observe(this){
            // A null result or null rows counts as an empty page.
            val list = it?.rows?: arrayListOf()
            if (pageNum == 1){
                dataAdapter?.setList(list)
            }else{
                dataAdapter?.addData(list)
            }
            // Load-more stays enabled only while the latest page returned rows; an empty page
            // switches it off.
            if (list.size > 0) {
                layoutRefresh?.setEnableLoadMore(true)
            } else {
                layoutRefresh?.setEnableLoadMore(false)
            }
            // The empty view is used only when the adapter holds no rows at all, so an empty later
            // page keeps the earlier rows.
            if ((dataAdapter?.data?.size?:0) < 1) {
                val mEmptyDataView =
                    EmptyDataView(mContext)
                mEmptyDataView.setEmptyType(EmptyDataView.noListData)
                dataAdapter?.setEmptyView(mEmptyDataView)
            }else{
                // Rows from every page loaded so far are marked against the working list again.
                setDebrisData()
            }
        }
    }


    /**
     * Fills the adapter with six local rows whose ids run from "1" to "6", without going through
     * the view model.
     */
    private fun showTestData() {
        val testList = arrayListOf<MyDebrisModel>()
        testList.add(MyDebrisModel().apply {
            this.preparePlayletId = "1"
        })
        testList.add(MyDebrisModel().apply {
            this.preparePlayletId = "2"
        })
        testList.add(MyDebrisModel().apply {
            this.preparePlayletId = "3"
        })
        testList.add(MyDebrisModel().apply {
            this.preparePlayletId = "4"
        })
        testList.add(MyDebrisModel().apply {
            this.preparePlayletId = "5"
        })
        testList.add(MyDebrisModel().apply {
            this.preparePlayletId = "6"
        })
        dataAdapter?.setList(testList)
    }



}
