/*
 * Shows a centred progress dialog that downloads a file from a given URL. The download starts in
 * the constructor, before show() is called. Its callback moves the seek bar and closes the dialog
 * when it reports completion.
 */
package com.alralin.mvvm.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import com.belretix.ylde.R
import com.alralin.utils.IntentUtils
import com.calrolix.lib_core.util.LogUtil

class DownloadAppDialog {

    @SuppressLint("SetTextI18n")
    constructor(context: Context, url: String) {
        mContext = context
        dialog = Dialog(context, com.dalvoza.video.R.style.custom_dialog_style)
        dialog.setContentView(R.layout.dl_download_2)
        seekBar = dialog.findViewById(R.id.seekbar)
        // Consuming every touch keeps the bar read-only, so only download progress moves it.
        seekBar.setOnTouchListener { v, event -> true }
        val window: Window? = dialog.window
        window?.setGravity(Gravity.CENTER)

        val dm: DisplayMetrics = context.getApplicationContext().getResources().getDisplayMetrics()
        val screenWidth: Int = dm.widthPixels
        val screenHeight: Int = dm.heightPixels
        val width = screenWidth
        // Width is 90 percent of the screen width, so a 1080-pixel screen gives 972 pixels; the
        // height wraps the content.
        window?.setLayout((width * 0.9f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)

        dialog.setCancelable(true)
        seekBar.visibility = View.VISIBLE
        IntentUtils.downloadFile(mContext, url) { progress, done ->
            seekBar.setProgress(progress)

            LogUtil.d("by jdoe. pogress:" + progress + ", done:" + done)
            if (done) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Assigned in the constructor body, so show() can rely on dialog already being set.
     */
    private lateinit var mContext: Context
    private lateinit var dialog: Dialog
    private lateinit var seekBar: SeekBar

    fun show() {
        dialog.show()
    }
}
