/*
 * Shows a dialog with a promotion QR code image for a playlet passed in through the fragment
 * arguments, and lets the user save that image to the gallery. initView reads the arguments into
 * playletData, playletId and taskId. initData then picks one of three view-model requests based on
 * the model's source and taskId. The matching LiveData observer hides the loading dialog and loads
 * the result into iv_qrcode. The request builders read the fields that initView sets, so initView
 * has to run before initData.
 */
package com.alralin.mvvm.dialog.star

import android.Manifest
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.PublicUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.request.StarQrcodeReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback

class StarAppletQRcodeDialog : BaseMvvmDialogFragment<StarPushViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(playletData: PlayletInfoModel?): StarAppletQRcodeDialog {
            val bundle = Bundle()
            bundle.putSerializable("playletData", playletData)
            val fragment = StarAppletQRcodeDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var playletId: Long? = null
    private var playletData: PlayletInfoModel? = null
    /**
     * Starts as an empty string, but initView overwrites it with the model's id, which may be
     * null. initData handles null and empty the same way.
     */
    private var taskId: String? = ""

    override fun initView(view: View?) {
        playletData = arguments?.getSerializable("playletData") as PlayletInfoModel?
        playletId = playletData?.playletId
        taskId = playletData?.id
    }

    /**
     * 获取小程序推广短视频二维码
     */
    private fun getAppletQrcode() {
        val req = AppletQrcodeReq()
        req.page = "pages/index/videoPage/videoPage3"
        // The scene carries the playlet id, a fixed pt=0 and the current user id. For example,
        // playletId 42 and user id 7 give "vid=42&pt=0&starUserId=7".
        req.scene = "vid=$playletId&pt=0&starUserId=" + UserInfoUtil.getUserId()
        mViewModel?.getAppletQrcode(req)
    }

    /**
     * 获取明星小程序推广短视频二维码
     */
    private fun getStarQrcode() {
        val req = StarQrcodeReq()
        req.taskId = taskId
        mViewModel?.getStarQrcode(req)
    }

    /**
     * 获取抖音明星小程序推广短视频链接
     */
    private fun getAppletLink() {
        val req = StarPushDouyinLinkReq()
        req.taskId = playletData?.id
        // Maps the model type to the request type: 1 stays 1, while 2 and 3 swap. Any other value,
        // or a null model, leaves req.type at its default.
        when(playletData?.type){
            1 -> req.type = 1
            2 -> req.type = 3
            3 -> req.type = 2
        }
        mViewModel?.getStarPushAppletLink(req)
    }

    override fun initData() {
        when {
            (playletData?.source ?: 0) >= 6 -> {
                showLoadingDialog()
                getAppletLink()
            }
            else ->{
                // With no task id, this requests the generic applet QR code built from the playlet
                // and user ids. Otherwise it requests the task-specific star QR code.
                if(taskId.isNullOrEmpty()) {
                    showLoadingDialog()
                    getAppletQrcode()
                } else {
                    showLoadingDialog()
                    getStarQrcode()
                }
            }
        }
    }

    override fun initAction() {
        view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        //重新生成
        view?.findViewById<TextView>(R.id.tv_create_qrcode)?.setOnClickListener {
            getAppletQrcode()
        }

        //保存相册
        view?.findViewById<TextView>(R.id.tv_save)?.setOnClickListener {
            getPermission()
        }
    }

    override fun initObserver() {
        mViewModel?.run {
            getAppletQrcodeResult.observe(this@StarAppletQRcodeDialog) { results ->
                hideLoadingDialog()
                if(!results.isNullOrEmpty()) {
                    // The result is base64 image data. It is decoded with default flags into raw
                    // bytes that ImageManager loads directly.
                    val decodedByte: ByteArray = Base64.decode(results, 0)
                    ImageManager.getInstance().load(mContext, decodedByte, view?.findViewById(R.id.iv_qrcode))
                }
            }

            getStarQrcodeResult.observe(this@StarAppletQRcodeDialog){ results ->
                hideLoadingDialog()
                if(!results.isNullOrEmpty()) {
                    // Values starting with "http" load as they are. Any other value is treated as
                    // a path and prefixed with LocalCacheUtil.mhxqCdnUrl.
                    if(results.startsWith("http")){
                        ImageManager.getInstance().load(results, view?.findViewById(R.id.iv_qrcode))
                    } else {
                        ImageManager.getInstance().load(LocalCacheUtil.mhxqCdnUrl + results, view?.findViewById(R.id.iv_qrcode))
                    }
                }
            }

            //获取抖音链接
            getStarPushAppletLinkResult.observe(this@StarAppletQRcodeDialog){ results ->
                hideLoadingDialog()
                if(!results.isNullOrEmpty()) {
                    if(results.startsWith("http")){
                        ImageManager.getInstance().load(results, view?.findViewById(R.id.iv_qrcode))
                    } else {
                        // Relative paths here are prefixed with LocalCacheUtil.cdnUrl rather than
                        // the prefix used for the star QR code.
                        ImageManager.getInstance().load(LocalCacheUtil.cdnUrl + results, view?.findViewById(R.id.iv_qrcode))
                    }
                }
            }
        }

    }

    /**
     * Renders iv_qrcode to a bitmap and saves that. What gets saved is whatever image the last
     * request placed in the view.
     */
    private fun saveAppletQrcode(){
        val iv = view?.findViewById<ImageView>(R.id.iv_qrcode)
        val bitmap = PublicUtils.viewConversionBitmap(iv!!)
        PublicUtils.saveImageToGallery(mContext, bitmap)
    }

    private fun getPermission(){
        val requestCallback = RequestCallback { allGranted, grantedList, deniedList ->
            if (allGranted) {
                saveAppletQrcode()
            }
        }
        PermissionUtil.requestPermission(this, requestCallback, true,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_applet_qrcode
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun isCancelable(): Boolean {
        return true
    }
}
