/*
 * Shows one message in full. The model passed to start() arrives as an intent extra; it sets the
 * title bar text and supplies the id for a detail request through MyViewModel. The observed detail
 * result fills in the title, time and content, and replaces the held model, so later taps on the
 * go button use the fetched jump target.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.PropDetailReq
import com.alralin.mvvm.model.response.UnMessageModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.Util

class MessageDetailActivity : BaseMvvmActivity<MyViewModel>() {
    private var ivBack: ImageView? = null
    private var tvTopLeft: TextView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var tvTitle: TextView? = null
    private var tvTime: TextView? = null
    private var tvContent: TextView? = null
    /**
     * Holds the passed-in message at first, then the fetched detail once the result arrives; the
     * title text, the detail request and the jump button all read it.
     */
    private var data: UnMessageModel? = null
    override fun isShowTitleBar(): Boolean = false
    override fun isSetFitSystemWindow(): Boolean = false

    override fun initView() {
        // This is read before initTitle runs because the title text depends on the message type.
        data = intent?.getSerializableExtra("data") as UnMessageModel
        tvTitle = findViewById(R.id.tv_title)
        tvTime = findViewById(R.id.tv_time)
        tvContent = findViewById(R.id.tv_content)
        initTitle()
        setListener()
    }

    override fun initData() {
        getMessageDetail()
    }

    override fun initObserver() {
        mViewModel?.getMessageDetailResult?.observe(this) {
            // Replacing the model makes the go button use the detail's jumpUrl rather than the
            // list item's.
            data = it
            tvTitle?.text = it.title
            tvTime?.text = it.createTime
            tvContent?.text = it.content
        }
    }

    private fun initTitle() {
        setStatusBar(false)

        tvTopLeft = findViewById(R.id.tv_top_title)
        ivBack = findViewById(R.id.iv_page_back)

        layoutTopTitle = findViewById(R.id.layout_top_title)
        // The default title bar and fit-system-window are both turned off, so the custom bar is
        // pushed down by the status bar height.
        layoutTopTitle?.setPadding(0, statusBarHeight, 0, 0)
        tvTopLeft?.visibility = View.VISIBLE
        // Type 1 picks the first title; any other value, including a null message, picks the
        // second.
        tvTopLeft?.text = if (data?.type == 1) "系统消息" else "活动消息"
        ivBack?.setOnClickListener { finish() }
    }

    //获取消息详情
    private fun getMessageDetail() {
        mViewModel?.getMessageDetail(PropDetailReq(data?.id))
    }

    private fun setListener(){
        findViewById<TextView>(R.id.tv_go)?.setOnClickListener {
            //点击跳转
            Util.bannerToAct(data?.jumpUrl,mContext)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message_detail
    }

    companion object {
        @JvmStatic
        fun start(context: Context, data: UnMessageModel?) {
            val intent = Intent(context, MessageDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }
}
