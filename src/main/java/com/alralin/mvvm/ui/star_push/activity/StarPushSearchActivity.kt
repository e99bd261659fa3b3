/*
 * Lets the user type or pick a search term and then opens StarPushSearchResultActivity with it,
 * keeping a search history in UserInfoUtil storage. The miniProgramType extra defaults to 1,
 * chooses the input hint and is passed on to the result page unchanged. Each accepted search is
 * saved first, and then the MyTagView history is redrawn from storage. The same redraw runs in
 * initData and onRestart, so returning from the result page shows the latest list.
 */
package com.alralin.mvvm.ui.star_push.activity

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
 * 星球推广搜索页面
 */
class StarPushSearchActivity : BaseMvvmActivity<PlayletViewModel>() {
    private var keyword: String? = ""
    /**
     * A value of 1 selects the short drama hint and 2 selects the novel hint; any other value
     * keeps the hint from the layout.
     */
    private var miniProgramType: Int? = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_search
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        miniProgramType = intent?.getIntExtra("miniProgramType", 1)

        initViewListener()

        // 区分短剧或者书城推荐
        if (miniProgramType == 1) {
            findViewById<AppCompatEditText>(R.id.et_search_keyword)?.hint = "输入短剧名称..."
        } else if (miniProgramType == 2) {
            findViewById<AppCompatEditText>(R.id.et_search_keyword)?.hint = "输入小说名称..."
        }
    }

    /**
     * 获取搜索历史
     */
    private fun getPlayletSearchLog() {
        mViewModel?.getPlayletSearchLog()
    }

    /**
     * 删除搜索历史
     */
    private fun playletSearchLogClear() {
        mViewModel?.playletSearchLogClear()
    }

    override fun initData() {
        showSearchHistory()
    }

    private fun initViewListener() {
        findViewById<ImageView>(R.id.ivTitleLeftIcon)?.setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            keyword = findViewById<AppCompatEditText>(R.id.et_search_keyword)?.text?.trim().toString()

            // Empty input neither saves history nor opens the result page.
            if (keyword?.isNotEmpty() == true) {
                UserInfoUtil.saveSearchHistory(keyword)
                // History is saved and redrawn before the result page is launched, so the tag list
                // is already current when this page comes back.
                showSearchHistory()

                StarPushSearchResultActivity.start(mContext, keyword, miniProgramType)

            }

        }

        // 清除搜索历史
        findViewById<ImageView>(R.id.iv_clear_log)?.setOnClickListener {
            UserInfoUtil.clearSearchHistory()

            findViewById<MyTagView>(R.id.tag_view)?.setStyleType(3, ArrayList())
        }

        // Tapping a history tag follows the same path as a typed search, and it also copies the
        // tag text into the input box.
        findViewById<MyTagView>(R.id.tag_view)?.onClickTagListener = {
            keyword = it


            findViewById<AppCompatEditText>(R.id.et_search_keyword)?.setText(keyword)

            UserInfoUtil.saveSearchHistory(keyword)
            showSearchHistory()
            StarPushSearchResultActivity.start(mContext, keyword, miniProgramType)
        }
    }

    private fun showSearchHistory() {
        val searchMsg = UserInfoUtil.getSearchHistory()
        findViewById<MyTagView>(R.id.tag_view)?.setStyleType(3, searchMsg)
    }

    override fun onRestart() {
        super.onRestart()

        // Redraws the history from storage on return, since searches made from here are saved
        // before the result page opens.
        showSearchHistory()
    }

    override fun initObserver() {
        mViewModel?.getPlayletSearchLogResult?.observe(this){
            findViewById<MyTagView>(R.id.tag_view)?.setStyleType(3, it?.toMutableList())
        }

        mViewModel?.getPlayletSearchLogClearResult?.observe(this){
            findViewById<MyTagView>(R.id.tag_view)?.setStyleType(3, ArrayList())
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            val starter = Intent(context, StarPushSearchActivity::class.java)
            starter.putExtra("miniProgramType", type)
            context.startActivity(starter)
        }
    }
}
