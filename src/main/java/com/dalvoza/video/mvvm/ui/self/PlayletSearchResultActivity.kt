/*
 * Shows paged search results for a keyword in a three-column grid. The keyword arrives in the
 * "keyword" intent extra set by start, and the search box shows it. Each request is built by
 * getPlayletList from the current pageNum and keyword. A new search, pull-to-refresh and load-more
 * differ only in how they set pageNum first. The single result observer reads pageNum to choose
 * between replacing and appending items. It also turns load-more on or off and adds an empty view
 * when nothing is listed. Tapping a cell opens SelfPlayletPlayActivity with that item's playletId.
 */
package com.dalvoza.video.mvvm.ui.self

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalvoza.video.R
import com.dalvoza.video.base.activity.refresh.RefreshMvvmActivity
import com.dalvoza.video.extension.safeGet
import com.dalvoza.video.mvvm.adapter.self.SelfPlayletListAdapter
import com.dalvoza.video.mvvm.common.EmptyDataView
import com.dalvoza.video.mvvm.model.StarPushPlayletSearchReq
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class PlayletSearchResultActivity : RefreshMvvmActivity<MhxqSdkViewModel>() {

    private var playletAdapter : SelfPlayletListAdapter? = null
    private val ivTitleLeftIcon : ImageView by lazy {  findViewById(R.id.ivTitleLeftIcon) }
    private val etSearchKeyword : AppCompatEditText by lazy { findViewById(R.id.et_search_keyword) }
    private val tvSearch : TextView by lazy { findViewById(R.id.tv_search) }
    private val rvPlaylet : RecyclerView by lazy { findViewById(R.id.rv_data) }

    /**
     * Nullable because getStringExtra can return null when the extra is missing.
     */
    private var keyword: String? = ""
    /**
     * Page 1 means first page. A search or refresh resets it to 1, and load-more adds one. The
     * observer compares it with 1 to pick setList or addData.
     */
    private var pageNum = 1

    companion object{

        @JvmStatic
        fun start(context : Context, keyword: String?){
            val starter = Intent(context, PlayletSearchResultActivity::class.java).apply {
                putExtra("keyword", keyword)
            }
            context.startActivity(starter)
        }

    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.activity_playlet_search_result
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        keyword = intent?.getStringExtra("keyword")
        etSearchKeyword.setText(keyword)
        initPlayletRecycle()
        initViewListener()
    }

    private fun getPlayletList(){
        // Every request carries the page and keyword as they stand at call time, so they must be
        // set before this is called.
        val starPushPlayletSearchReq = StarPushPlayletSearchReq()
        starPushPlayletSearchReq.pageNum = pageNum
        starPushPlayletSearchReq.searchName = keyword
        mViewModel?.playletSearch(starPushPlayletSearchReq)
    }

    private fun initPlayletRecycle(){
        playletAdapter = SelfPlayletListAdapter(null)
        val layoutManager = GridLayoutManager(mContext, 3)
        rvPlaylet.layoutManager = layoutManager
        rvPlaylet.adapter = playletAdapter
        // If the adapter or its data is null, item is null and a null playletId is passed on.
        playletAdapter?.setOnItemClickListener {baseQuickAdapter: BaseQuickAdapter<*, *>, view:View, position: Int ->
            val item = if (playletAdapter != null && playletAdapter?.data != null) {
                playletAdapter?.data?.safeGet(position)
            } else {
                null
            }
            SelfPlayletPlayActivity.start(mContext, item?.playletId,"")
        }
    }

    private fun initViewListener(){
        ivTitleLeftIcon.setOnClickListener { finish() }
        tvSearch.setOnClickListener {
            keyword = etSearchKeyword.text?.trim().toString()
            // Starting a new keyword at page 1 makes the observer replace the old list instead of
            // appending to it.
            if(!keyword.isNullOrEmpty()){
                pageNum = 1
                getPlayletList()
            }
        }
    }

    override fun initData() {
        getPlayletList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageNum = 1
        getPlayletList()
        finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // For example, after page 1 the value becomes 2, and the next result is appended below the
        // current items.
        pageNum++
        getPlayletList()
        finishRefresh()
    }

    override fun initObserver() {
        mViewModel?.getPlayletSearchResult?.observe(this){
            // A null response or null list counts as an empty page.
            val list = it?.list ?: arrayListOf()
            if(pageNum == 1){
                playletAdapter?.setList(list)
            }else{
                playletAdapter?.addData(list)
            }
            // Load-more stays on only while the latest page had items. A page of 0 turns it off.
            if(list.size > 0){
                mRefreshLayout?.setEnableLoadMore(true)
            }else{
                mRefreshLayout?.setEnableLoadMore(false)
            }

            // Counts all items held, not just the latest page. For example, if page 1 returns 0
            // items, setList empties the adapter, size is 0 < 1, and the playlet-search empty view
            // is shown.
            if(playletAdapter?.data?.size ?: 0 < 1){
                val view = EmptyDataView(mContext)
                view.setEmptyType(EmptyDataView.PlayletSearch)
                playletAdapter?.setEmptyView(view)
            }

        }
    }


}
