/*
 * Shows a playlet's introduction, either as text or as a list of image paths, for the id that
 * newInstance passes in the arguments. initView reads the id and connects PlayletInfoDetailAdapter
 * to the RecyclerView. Each onResume asks HomeViewModel for the playlet info, and the observer on
 * getPlayletInfoResult decides how to show playletInfo. When TextUtil.checkcountname accepts the
 * string, it appears in the TextView. Otherwise getBannerUrlList splits the same string on commas
 * into paths for the adapter.
 */
package com.alralin.mvvm.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.home.PlayletInfoDetailAdapter
import com.alralin.mvvm.model.request.PlayletInfoReq
import com.alralin.mvvm.model.response.PreparePlayletInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel

/*
 * 剧本简介
 */
class PlayletIntroductionFragment : BaseMvvmFragment<HomeViewModel>()  {

    /**
     * Read from the "id" argument in initView and sent as the request id; null when the argument
     * is missing.
     */
    private var id : String? = null
    private var tvPlayletInfo : TextView? = null
    private var rvPlayletInfo : RecyclerView? = null
    private var playletInfoAdapter: PlayletInfoDetailAdapter? = null
    /**
     * Only setTestData replaces this list; the observer gives the adapter a fresh list and does
     * not touch it.
     */
    private var bannerUrlList = mutableListOf<String>()


    companion object{
        // Stores the id under the "id" key that initView reads back.
        @JvmStatic
        fun newInstance(id : String?): PlayletIntroductionFragment {
            val fragment = PlayletIntroductionFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_playlet_introduction
    }

    override fun initView(mRootView: View?) {
        id = arguments?.getString("id")
        initDataView(mRootView)
        initRecycle()
    }

    private fun getPlayletInfo(){
        mViewModel?.getHomePlayletInfo(PlayletInfoReq(id = id))
    }
    private fun initDataView(mRootView: View?){
        tvPlayletInfo = mRootView?.findViewById(R.id.tv_playlet_desc_detail)
        rvPlayletInfo = mRootView?.findViewById(R.id.rv_playlet_info)
    }

    private fun initRecycle(){
        val layoutManager = LinearLayoutManager(mContext)
        // Starts with null data; items come only from setList.
        playletInfoAdapter = PlayletInfoDetailAdapter(null)
        rvPlayletInfo?.layoutManager = layoutManager
        rvPlayletInfo?.adapter = playletInfoAdapter
    }

    override fun initObserver() {
        mViewModel?.getPlayletInfoResult?.observe(this){
            // If checkcountname returns true, the text is shown and made visible and the list is
            // left unchanged; otherwise the string goes to the list.
            if(TextUtil.checkcountname(it.playletInfo)){
                tvPlayletInfo?.text = it.playletInfo
                tvPlayletInfo?.visibility = View.VISIBLE
            }else{
                // getBannerUrlList makes a new list on each call, so the logged size and the list
                // passed to setList are built separately; "a.png,b.png" gives two items.
                LogUtil.e("请求---短剧简介=="+getBannerUrlList(it?.playletInfo).size)
                playletInfoAdapter?.setList(getBannerUrlList(it?.playletInfo))
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        getPlayletInfo()
    }

    /**
     * 设置测试数据
     */
    private fun setTestData(itemData:PreparePlayletInfoModel?){
        // Uses pics when it is present and not empty, otherwise cover; if both are null, the list
        // starts empty.
        bannerUrlList = if(itemData?.pics.isNullOrEmpty()){
            getBannerUrlList(itemData?.cover)
        }else{
            getBannerUrlList(itemData?.pics)
        }
        // A fixed relative path goes after the split paths, so the adapter always gets at least
        // one item.
        bannerUrlList.add("2024/03/06/20240306161336001.png")
        playletInfoAdapter?.setList(bannerUrlList)
    }

    /**
     * 分割字符串
     */
    private fun getBannerUrlList(imgStr : String?) : MutableList<String> {
        // A new list on every call, so callers can change it without affecting each other.
        val tempList = mutableListOf<String>()
        imgStr?.let {
            // "a.png,b.png" gives ["a.png","b.png"]; split keeps empty pieces, so "a.png," gives
            // ["a.png",""].
            if(it.contains(",")){
                val strList = it.split(",").toMutableList()
                tempList.clear()
                tempList.addAll(strList)
            }else{
                tempList.clear()
                tempList.add(it)
            }
        }
        // A null input skips the let block and returns an empty list.
        return tempList
    }

}
