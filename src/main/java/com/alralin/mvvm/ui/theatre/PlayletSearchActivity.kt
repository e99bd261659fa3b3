/*
 * Lets the user type a keyword or pick one from the search history, then opens
 * PlayletSearchResultActivity with it. The history tags are filled from PlayletViewModel's
 * search-log result. That result is requested in initData and again in onRestart, so coming back
 * from the results screen shows the updated history. The clear button asks the view model to clear
 * the log, and its result empties the tag view.
 */
package com.alralin.mvvm.ui.theatre

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.tagview.MyTagView
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel

/**
 * 搜索
 */
class PlayletSearchActivity : BaseMvvmActivity<PlayletViewModel>() {
    /**
     * Last keyword sent to the results screen, taken from the edit text or from a history tag.
     */
    private var keyword = ""

    override fun initView() {
        initViewListener()
    }

    private fun getPlayletSearchLog() {
        mViewModel?.getPlayletSearchLog()
    }

    private fun playletSearchLogClear() {
        mViewModel?.playletSearchLogClear()
    }

    private fun initViewListener() {
        findViewById<ImageView>(R.id.ivTitleLeftIcon)?.setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            // Surrounding whitespace is trimmed before the emptiness check, so an empty result
            // opens nothing.
            keyword = findViewById<AppCompatEditText>(R.id.et_search_keyword)
                ?.text?.trim().toString()
            if (keyword.isNotEmpty()) PlayletSearchResultActivity.start(this, keyword)
        }

        findViewById<ImageView>(R.id.iv_clear_log)?.setOnClickListener {
            playletSearchLogClear()
        }

        // A null tag becomes an empty string; the keyword is copied into the edit text, then the
        // results screen opens.
        findViewById<MyTagView>(R.id.tag_view)?.onClickTagListener = { keyword ->
            this.keyword = keyword ?: ""

            findViewById<AppCompatEditText>(R.id.et_search_keyword)?.setText(this.keyword)
            PlayletSearchResultActivity.start(this, this.keyword)
        }
    }

    private fun showSearchHistory() {
        val historyList = UserInfoUtil.getSearchHistory()
        findViewById<MyTagView>(R.id.tag_view)?.setStyleType(3, historyList)
    }

    override fun onRestart() {
        super.onRestart()

        // Reloads the history when the user comes back, for example from the results screen.
        getPlayletSearchLog()
    }

    override fun getLayoutId() = R.layout.activity_playlet_search

    override fun isShowTitleBar() = false

    override fun initData() {
        getPlayletSearchLog()
    }

    override fun initObserver() {
        mViewModel?.getPlayletSearchLogResult?.observe(this) {
            findViewById<MyTagView>(R.id.tag_view)?.setStyleType(3, it?.toMutableList())
        }

        mViewModel?.getPlayletSearchLogClearResult?.observe(this) {
            // The clear result's value is not read; the tags are emptied whenever it emits.
            findViewById<MyTagView>(R.id.tag_view)?.setStyleType(3, arrayListOf())
        }
    }
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PlayletSearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
