/*
 * Runs the search entry screen. initData fetches the search-history list through the view model,
 * and onRestart fetches it again each time the screen returns to the front. initObserver feeds
 * each fetched list into the tag view with style 1. The search button and a tapped tag both open
 * PlayletSearchResultActivity with a keyword. The clear icon asks the view model to clear the
 * history, and its observer then empties the tags without fetching again.
 */
package com.dalvoza.video.mvvm.ui.self

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.dalvoza.video.R
import com.dalvoza.video.base.activity.BaseMvvmActivity
import com.dalvoza.video.mvvm.tagview.MyTagView
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.storage.UserInfoUtil

class PlayletSearchActivity : BaseMvvmActivity<MhxqSdkViewModel>() {

    private val ivTitleLeftIcon : ImageView by lazy {  findViewById(R.id.ivTitleLeftIcon) }
    private val etSearchKeyword : AppCompatEditText by lazy { findViewById(R.id.et_search_keyword) }
    private val tvSearch : TextView by lazy { findViewById(R.id.tv_search) }
    private val ivClearLog : ImageView by lazy { findViewById(R.id.iv_clear_log) }
    private val tagView : MyTagView by lazy { findViewById(R.id.tag_view) }

    /**
     * Holds either the trimmed text from the box or the tapped tag. It is passed to the result
     * screen.
     */
    private var keyword = ""

    companion object{

        @JvmStatic
        fun start(context : Context){
            val starter = Intent(context, PlayletSearchActivity::class.java)
            context.startActivity(starter)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_playlet_search
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        initViewListener()
    }

    private fun getPlayletSearchLog(){
        mViewModel?.getPlayletSearchLog()
    }

    private fun playletSearchLogClear(){
        mViewModel?.playletSearchLogClear()
    }

    private fun initViewListener(){
        ivTitleLeftIcon.setOnClickListener { finish() }
        tvSearch.setOnClickListener {
            // The text is trimmed first, so input of only spaces ends up empty and opens nothing.
            keyword = etSearchKeyword.text?.trim().toString()
            if(keyword.isNotEmpty()){
                PlayletSearchResultActivity.start(mContext, keyword)
            }
        }
        ivClearLog.setOnClickListener {
            playletSearchLogClear()
        }
        // A null tag becomes an empty string. It still fills the box and is passed to the result
        // screen.
        tagView.onClickTagListener = {
            keyword = it ?: ""
            etSearchKeyword.setText(keyword)
            PlayletSearchResultActivity.start(mContext, keyword)
        }
    }

    private fun showSearchHistory(){
        val searchHistory = UserInfoUtil.getSearchHistory()
        tagView.setStyleType(1, searchHistory)
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads the history each time the activity comes back to the front, for example after
        // the result screen is closed.
        getPlayletSearchLog()
    }

    override fun initData() {
        getPlayletSearchLog()
    }

    override fun initObserver() {
        // Each history list that arrives replaces the tags shown, always drawn with style 1.
        mViewModel?.getPlayletSearchLogResult?.observe(this){
            tagView.setStyleType(1, it)
        }

        // The clear result is not read. Any emission is taken as success and shows an empty tag
        // list.
        mViewModel?.getPlayletSearchLogClearResult?.observe(this){
            tagView.setStyleType(1, arrayListOf())
        }
    }


}
