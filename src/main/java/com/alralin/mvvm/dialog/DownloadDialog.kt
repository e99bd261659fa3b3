/*
 * Builds an app-update dialog from a VersionInfo, with the version text and update notes, an
 * update button and a read-only progress bar. All setup happens in the constructor, and show()
 * only displays the dialog. Tapping update swaps the button for the progress bar and starts a
 * download through IntentUtils. The download callback moves the bar and closes the dialog once it
 * reports completion. A forced update makes the dialog non-cancelable.
 */
package com.alralin.mvvm.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.belretix.ylde.R
import com.alralin.model.bean.respon.VersionInfo
import com.alralin.utils.IntentUtils

class DownloadDialog {
    private val mContext: Context
    private val homeActivity: Activity
    /**
     * Every lateinit field is assigned in the constructor before anything reads it.
     */
    private lateinit var dialog: Dialog
    private lateinit var tvVersionCode: TextView
    private lateinit var tvVersionContent: TextView
    private lateinit var tvVersionUpdate: TextView
    private lateinit var seekBar: SeekBar

    constructor(context: Context, activity: FragmentActivity, versionInfo: VersionInfo) {
        mContext = context
        this.homeActivity = activity
        // The style comes from the com.dalvoza.video R class and the seekbar id from com.tb.mob, not
        // from this app's R.
        this.dialog = Dialog(context, com.dalvoza.video.R.style.custom_dialog_style)
        dialog.setContentView(R.layout.dl_download)
        tvVersionCode = dialog.findViewById(R.id.tv_version_code)
        tvVersionContent = dialog.findViewById(R.id.tv_version_content)
        tvVersionUpdate = dialog.findViewById(R.id.tv_version_update)
        seekBar = dialog.findViewById(com.tb.mob.R.id.seekbar)
        // Returning true consumes every touch, so the user cannot drag the bar; only the download
        // callback moves it.
        seekBar.setOnTouchListener(OnTouchListener { _, _ -> true
        })
        val window = dialog.window
        window?.setGravity(Gravity.CENTER)
        val displayMetrics = context.applicationContext.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // For example, a screen 1080 pixels wide gives a dialog 972 pixels wide, and toInt drops
        // any fraction.
        val dialogWidth = (screenWidth * 0.9f).toInt() // 设置为屏幕宽度的90%
        val dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT // 高度根据内容自适应
        window?.setLayout(dialogWidth, dialogHeight)
        // Only the value 1 forces the update; any other value leaves the dialog cancelable.
        if (versionInfo.isForceUpdate == 1) {
            dialog.setCancelable(false)
        } else {
            dialog.setCancelable(true)
        }
        tvVersionCode.text = versionInfo.version
        tvVersionContent.text = versionInfo.updateContent
        tvVersionUpdate.setOnClickListener {
            // 点击升级
            tvVersionUpdate.visibility = View.GONE
            seekBar.visibility = View.VISIBLE
            IntentUtils.downloadFile(
                mContext, versionInfo.url
            ) { progress, isComplete ->
                seekBar.progress = progress
                // The bar is set before the completion check, so the final progress is shown just
                // before the dialog closes.
                if (isComplete) {
                    dialog.dismiss()
                }
            }
        }
    }

    fun show() {
        dialog.show()
    }
}
