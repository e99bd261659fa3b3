/*
 * Shows a self-run ad that plays a looping video and opens the ad's link when tapped. initData
 * asks MhxqViewModel for both a CDN prefix and the ad detail. The two LiveData observers meet
 * through the cdnUrl and isFirstRequestCdn fields, so the video starts only once both values are
 * known, whichever reply arrives first. The ad reply also picks one material at random and sends a
 * log entry of type 1, and a click sends type 2. dialogDismiss lets the caller react when the
 * dialog closes.
 */
package com.alralin.mvvm.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.DspLogInfoReq
import com.alralin.mvvm.model.response.GetSelfAdDetailModel
import com.alralin.mvvm.model.response.MaterialsModel
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import kotlin.random.Random

class SelfAdDialog
    : BaseMvvmDialogFragment<MhxqViewModel>() {

    private var adInfo: GetSelfAdDetailModel? = null
    private var adItemInfo: MaterialsModel? = null
    var dialogDismiss: (() -> Unit)? = null
    private var unlockPayMoney: Double? = 0.00
    private var cdnUrl: String? = ""
    // Stays true until ad detail arrives with no CDN prefix yet; while it is true, a CDN reply is
    // only stored and does not start the video.
    private var isFirstRequestCdn: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.dialog_self_ad
    }

    override fun initView(view: View) {
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        // Does nothing when the ad has no jump link; otherwise the link opens in whatever app
        // handles ACTION_VIEW, and a type 2 log is sent.
        requireView().findViewById<TextView>(R.id.tv_click)?.setOnClickListener {
            val adUrl = adInfo?.jumpLink
            if (adUrl.isNullOrEmpty()) return@setOnClickListener

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(adUrl))
            startActivity(intent)
            dspAdLog(2)
        }


    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogDismiss?.invoke()
    }

    override fun initData() {
        requestCdnUrl()
        mViewModel?.getSelfAdInfo()

    }

    //请求CDN地址
    private fun requestCdnUrl() {
        mViewModel?.getCdnUrl()
    }

    private fun dspAdLog(type: Int) {
        val dspLogInfoRe = DspLogInfoReq()
        dspLogInfoRe.apply {
            mfAdvertisingId = adInfo?.mfAdvertisingCreativity?.mfAdvertisingId
            mfAdvertisingCreativityId = adItemInfo?.mfAdvertisingCreativityId
            this.type = type
            tenantId = adInfo?.tenantId
        }
        mViewModel?.dspLogInfo(dspLogInfoRe)

    }

    override fun initAction() {

    }

    override fun initObserver() {
        mViewModel?.apply {
            getSelfAdInfoResult.observe(this@SelfAdDialog) {
                this@SelfAdDialog.adInfo = it
                adInfo?.apply {
                    val adItem = ArrayList<MaterialsModel>()
                    mfAdvertisingCreativity?.materials?.forEach {
                        if (it.type == 1) {
                            adItem.add(it)
                        }
                    }
                    // Only type-1 materials are candidates, and the index is drawn from [0, size):
                    // with three candidates it is 0, 1 or 2, and with none getRandomNumber returns
                    // 0 for the empty list.
                    adItemInfo =
                        adItem.safeGet(getRandomNumber(0, adItem.size))

                    // If the ad detail beat the CDN reply, the flag is cleared and the prefix is
                    // requested again, so the next CDN reply starts the video; otherwise both
                    // values are already present and the video starts now.
                    if (cdnUrl.isNullOrEmpty()) {
                        isFirstRequestCdn =false
                        //请求CDN
                        requestCdnUrl()
                    }else{
                        setVideoView()
                    }
                    dspAdLog(1)
                }
            }

            getCdnUrlResult.observe(this@SelfAdDialog) {

                this@SelfAdDialog.cdnUrl = it
                //有广告信息 才去显示
                if (!isFirstRequestCdn){
                    setVideoView()
                }


            }
        }


    }

    // The video path is the CDN prefix joined directly to the material's imageUrl, with no
    // separator added; with no imageUrl the video view is left untouched.
    private fun setVideoView() {
        if (adItemInfo?.imageUrl.isNullOrEmpty()) return
        requireView().findViewById<VideoView>(R.id.video_view)?.visibility =
            View.VISIBLE
        requireView().findViewById<VideoView>(R.id.video_view)?.setVideoPath(cdnUrl + adItemInfo?.imageUrl)
        requireView().findViewById<VideoView>(R.id.video_view)?.start()
        LogUtil.e("请求---自营---" + cdnUrl + adItemInfo?.imageUrl)
        requireView().findViewById<VideoView>(R.id.video_view)
            ?.setOnPreparedListener { mediaPlayer ->
                mediaPlayer?.isLooping = true
                mediaPlayer?.start()

            }
    }

    // The upper bound is exclusive, so max itself is never returned.
    private fun getRandomNumber(min: Int, max: Int): Int {
        // empty range: nextInt would throw
        if (max <= min) return min
        return Random.nextInt(min, max)
    }




    companion object {
        @JvmStatic
        fun newInstance(): SelfAdDialog {
            val args = Bundle()
            val fragment = SelfAdDialog()
            fragment.arguments = args
            return fragment
        }
    }


}
