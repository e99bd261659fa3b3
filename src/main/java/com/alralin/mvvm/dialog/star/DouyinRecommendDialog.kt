/*
 * Shows a cancelable dialog for one playlet that fetches a text command from the server and lets
 * the user copy it or open Douyin's recording page. The playlet id arrives through fragment
 * arguments set by `newInstance`, and the command is requested as soon as data loading starts. The
 * view model's result is stored when it arrives. `loadType` decides whether that arrival also
 * copies the command to the clipboard.
 */
package com.alralin.mvvm.dialog.star

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.model.OpenRecord
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.AppUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.StarPushCommandReq
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel

class DouyinRecommendDialog : BaseMvvmDialogFragment<StarPushViewModel>() {

    override fun isCancelable() = true
    override fun getLayoutId(): Int {
        return R.layout.dialog_douyin_recommend
    }

    /**
     * After `initView` this is never null; a missing argument reads as 0.
     */
    private var playletId:Long? = null
    private var douyinCommand:String? = null

    /**
     * 1 means the automatic first load, so the command is only stored. 2 is set when the user taps
     * copy before the command has arrived, so the next result is copied straight away. The value
     * is never reset, so later results are copied too.
     */
    private var loadType = 1

    override fun initView(view: View?) {
        playletId = arguments?.getLong("playletId", 0L)
    }

    /**
     * The request is skipped when the view model is null.
     */
    private fun getStarPushCommand() {
        val req = StarPushCommandReq()
        req.playletId = playletId
        mViewModel?.getStarPushCommand(req)
    }

    override fun initData() {
        getStarPushCommand()
    }

    override fun initAction() {
        requireView().findViewById<TextView>(R.id.tv_copy_code)?.setOnClickListener {
            // A null or empty command starts a fresh fetch instead of copying, and the observer
            // does the copy when the result arrives.
            if(douyinCommand.isNullOrEmpty()) {
                loadType = 2
                getStarPushCommand()
            } else {
                TextUtil.copyToClipboard(
                    mContext,
                    douyinCommand
                )
            }
        }
        requireView().findViewById<TextView>(R.id.tv_open_douyin)?.setOnClickListener {
            openDouyinShoot()
        }

        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    //打开抖音
    private fun openDouyin() {
        // The first package is checked before the second; only the first one found installed is
        // launched, through its own URI scheme.
        if (AppUtil.checkAppInstalled(mContext, "com.ss.android.ugc.aweme")) {
            val intent = Intent()
            intent.data = Uri.parse("snssdk1128://")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else if (AppUtil.checkAppInstalled(mContext, "com.ss.android.article.video")) {
            val intent = Intent()
            intent.data = Uri.parse("snssdk1112://")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            ToastUtils.normal("请先安装此应用")
        }
    }

    /**
     * Does nothing when the SDK factory returns null or the installed app cannot open the record
     * page.
     */
    private fun openDouyinShoot() {
        val douYinOpenApi = DouYinOpenApiFactory.create(activity)
        val request = OpenRecord.Request()
        val mTagList: MutableList<String> = ArrayList()
        if (mTagList.size > 0) {
            request.mHashTagList = mTagList
        }
        if (douYinOpenApi == null) return
        if (douYinOpenApi.isSupportOpenRecordPage) {
            douYinOpenApi.openRecordPage(request)
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            // The observer is bound to this fragment's lifecycle, so results are not delivered
            // once it is destroyed.
            getStarPushCommandResult.observe(this@DouyinRecommendDialog) {
                douyinCommand = it
                if(loadType == 2) {
                    TextUtil.copyToClipboard(
                        mContext,
                        douyinCommand
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(playletId: Long?): DouyinRecommendDialog {
            val args = Bundle().apply {
                // A null id is stored as 0, the same value `initView` falls back to.
                putLong("playletId", playletId  ?: 0)
            }
            return DouyinRecommendDialog().apply {
                arguments = args
            }
        }
    }
}
