/*
 * Presents a new app version with its release notes and downloads the update in place when the
 * user taps the update button. The AppVersionInfo travels in the arguments as a Serializable.
 * initView binds the views and restores it, initData applies the force-update rule and fills in
 * the texts, and initAction wires up the buttons. During the download the button is replaced by a
 * seek bar that only the download callback moves, and the dialog closes once the callback reports
 * completion.
 */
package com.alralin.mvvm.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseDialogFragment
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.AppVersionInfo
import com.alralin.utils.IntentUtils
import java.io.Serializable

class AppVersionUpdateDialog : BaseDialogFragment() {
    private var ivCancel: ImageView? = null
    private var tvVersionCode: TextView? = null
    private var tvVersionContent: TextView? = null
    private var tvVersionUpdate: TextView? = null
    private var updateSeekBar: SeekBar? = null
    private var versionInfo: AppVersionInfo? = null

    companion object {
        @JvmStatic
        fun newInstance(versionInfo: AppVersionInfo?): AppVersionUpdateDialog {
            val args = Bundle()
            args.putSerializable("versionInfo", versionInfo as Serializable?)
            val dialog = AppVersionUpdateDialog()
            dialog.arguments = args
            return dialog
        }
    }

    override fun initView(view: View?) {
        initDataView(view)
        // Read after the views are bound; initData depends on this field, so it must run after
        // initView.
        versionInfo = arguments?.getSerializable("versionInfo") as AppVersionInfo?
    }

    private fun initDataView(view: View?) {
        tvVersionCode = view?.findViewById(R.id.tv_version_code)
        tvVersionContent = view?.findViewById(R.id.tv_version_content)
        updateSeekBar = view?.findViewById(R.id.seekbar)
        tvVersionUpdate = view?.findViewById(R.id.tv_version_update)
        ivCancel = view?.findViewById(R.id.iv_cancel)
    }

    override fun initData() {
        // An isForceUpdate value of 1 makes the dialog non-cancelable and hides the close icon;
        // any other value, including a null versionInfo, leaves it closable.
        if (versionInfo?.isForceUpdate == 1) {
            dialog?.setCancelable(false)
            ivCancel?.visibility = View.GONE
        } else {
            ivCancel?.visibility = View.VISIBLE
            dialog?.setCancelable(true)
        }
        tvVersionCode?.text = "最新版本" + versionInfo?.version
        tvVersionContent?.text = versionInfo?.updateContent
        tvVersionUpdate?.text = "立即更新"
    }

    override fun initAction() {
        // Returning true consumes every touch, so the user cannot drag the bar and its position
        // reflects only download progress.
        updateSeekBar?.setOnTouchListener { v, event -> true }
        tvVersionUpdate?.setOnClickListener(View.OnClickListener {
            tvVersionUpdate?.setVisibility(View.GONE)
            updateSeekBar?.setVisibility(View.VISIBLE)
            IntentUtils.downloadFile(mContext, versionInfo?.url) { progress, done ->
                updateSeekBar?.setProgress(progress)
                // A done value of true closes the dialog; earlier callbacks only move the bar.
                if (done) dismissAllowingStateLoss()
            }
        })
        ivCancel?.setOnClickListener(View.OnClickListener { dismissAllowingStateLoss() })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_app_version_update
    }
}
