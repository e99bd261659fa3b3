/*
 * Shows the role list for one playlet, identified by the id that newInstance puts in the
 * arguments. initView reads that id, finds the RecyclerView and attaches a CharacterDesignAdapter
 * that starts with no data. Each onResume asks HomeViewModel for the role list, and the observer
 * on getPlayletRoleListResult puts the result into the adapter. When the result is null or empty,
 * the adapter gets an EmptyDataView, so the list shows a no-data state.
 */
package com.alralin.mvvm.ui.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.home.CharacterDesignAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.PlayletInfoReq
import com.alralin.mvvm.model.response.PlayletRoleInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel

/*
 * 剧本角色设计
 */
class PlayletCharacterDesignFragment : BaseMvvmFragment<HomeViewModel>(){

    /**
     * Read from the "id" argument in initView and sent as the request id; stays null when the
     * argument is missing or null.
     */
    private var id : String? = null

    private var rvCharacterDesign : RecyclerView? = null
    private var characterAdapter: CharacterDesignAdapter? = null

    companion object{
        /**
         * Stores the id under the "id" key that initView reads back; a null id is stored as given.
         */
        @JvmStatic
        fun newInstance(id : String?): PlayletCharacterDesignFragment {
            val fragment = PlayletCharacterDesignFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_playlet_character_design
    }

    override fun initView(mRootView: View?) {
        id = arguments?.getString("id")
        initDataView(mRootView)
        initRecycleCharacter()
    }

    private fun getPlayletRole(){
        // The result comes back through getPlayletRoleListResult and is handled in initObserver;
        // it is not returned here.
        mViewModel?.getPlayletRoleList(PlayletInfoReq(id = id))
    }

    private fun initDataView(mRootView: View?){
        rvCharacterDesign = mRootView?.findViewById(R.id.rv_character_design)
    }

    private fun initRecycleCharacter(){
        val tempData = arrayListOf<PlayletRoleInfoModel>()
        tempData.add(PlayletRoleInfoModel())
        tempData.add(PlayletRoleInfoModel())
        tempData.add(PlayletRoleInfoModel())
        tempData.add(PlayletRoleInfoModel())
        tempData.add(PlayletRoleInfoModel())

        val layoutManager = LinearLayoutManager(mContext)
        // Starts with null data, so the rows come only from the observer's setList.
        characterAdapter = CharacterDesignAdapter(null)
        rvCharacterDesign?.layoutManager = layoutManager
        rvCharacterDesign?.adapter = characterAdapter

        // A vote click only shows a toast that the feature is not open yet.
        characterAdapter?.onClickVoteListener = {
            ToastUtils.normal("功能暂未开放")
        }

    }

    override fun initObserver() {
        mViewModel?.getPlayletRoleListResult?.observe(this) {
            // A null result becomes an empty list, so setList always gets a non-null list.
            val tempList = it ?: arrayListOf()
            characterAdapter?.setList(tempList)

            // Checks the adapter after setList, so null and empty results both end here; for
            // example, zero roles gives 0 < 1 and the empty view is set.
            if ((characterAdapter?.data?.size ?: 0) < 1) {
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.Companion.noListData)
                characterAdapter?.setEmptyView(emptyView)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs the request on every resume, so the list is fetched again each time the fragment
        // comes back.
        getPlayletRole()
    }
}
