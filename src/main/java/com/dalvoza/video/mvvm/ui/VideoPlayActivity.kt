/*
 * Plays one video from its m3u8url in a full-screen player with a custom title bar. start checks
 * the inputs before launching anything: if the video has no m3u8url or the login body has no
 * appPackId, it shows a toast and returns. Otherwise both objects travel to the activity as
 * Serializable extras. initView reads them back, sets the title, pads the title bar below the
 * status bar, and starts playback at once. The activity forwards pause, resume and destroy to
 * Jzvd's static controls, and the thirdLoginResult observer stores the returned session and user.
 */
package com.dalvoza.video.mvvm.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.dalvoza.video.R
import com.dalvoza.video.base.activity.BaseMvvmActivity
import com.dalvoza.video.extension.getDp
import com.dalvoza.video.mvvm.model.ThirdLoginBodyReq
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.statusbar.StatusBarUtil
import com.dalvoza.video.storage.UserInfoUtil
import com.dalvoza.video.utils.ToastUtils
import com.dalvoza.video.widget.MyJzvd

class VideoPlayActivity : BaseMvvmActivity<MhxqSdkViewModel>() {

    private var videoModel: VideoInfoModel? = null
    private var loginBody: ThirdLoginBodyReq? = null
    private var videoUrl: String? = null

    private var rlTitle: RelativeLayout? = null
    private var viewBack: RelativeLayout? = null
    private var tvTitle: TextView? = null

    override fun getLayoutId() = R.layout.activity_video_play

    override fun initView() {
        rlTitle = findViewById(R.id.rl_include_title)
        viewBack = findViewById(R.id.rl_title_back)
        tvTitle = findViewById(R.id.tv_title_center)


        // The casts are to nullable types, so a missing extra becomes null. The keys must match
        // the ones written in start.
        videoModel = intent?.getSerializableExtra("video") as VideoInfoModel?
        loginBody = intent?.getSerializableExtra("loginBody") as ThirdLoginBodyReq?

        tvTitle?.text = videoModel?.title

        initViewListener()

        // isSetFitSystemWindow returns false, so content draws under the status bar. Top padding
        // equal to the status bar height keeps the title row below it.
        rlTitle?.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0)
        setStatusBar(false)

        goPlayVideo()
    }

    override fun initData() {
    }

    override fun initObserver() {
        // sessionId is saved as the token and the whole result as the user, both passed unchanged
        // even when null.
        mViewModel?.thirdLoginResult?.observe(this) {
            UserInfoUtil.updateToken(it?.sessionId)
            UserInfoUtil.updateUser(it)
        }

    }

    override fun isSetFitSystemWindow() = false

    override fun isShowTitleBar() = false

    private fun initViewListener(){
        viewBack?.setOnClickListener {
            finish()
        }
    }

    private fun goPlayVideo() {
        val url = videoModel?.m3u8url
        val videoPlayer: MyJzvd = findViewById(R.id.video_player)
        videoPlayer.apply {
            this.thumbImageView?.scaleType = ImageView.ScaleType.FIT_XY
        }
        Jzvd.setVideoImageDisplayType(0)
        // setUp has to run before startVideo, and it is given an empty title and normal screen
        // mode.
        videoPlayer.setUp(url, "", Jzvd.SCREEN_NORMAL)
        //设置默认背景
        Glide.with(this).load(videoModel?.numCover).into(videoPlayer.thumbImageView);
        videoPlayer.fullscreenButton?.visibility = View.GONE
        videoPlayer.totalTimeTextView?.setPadding(0,0,getDp(20),0)
        //播放
        videoPlayer.jzDataSource?.looping = false
        videoPlayer.startVideo()
    }


    override fun onPause() {
        super.onPause()
        // Pausing and resuming go through Jzvd's static calls rather than this videoPlayer
        // instance.
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // All players are released, so none keep playing after the activity is destroyed.
        Jzvd.releaseAllVideos()
    }

    companion object{
        @JvmStatic
        fun start(
            context:Context,
            videoModel: VideoInfoModel?,
            loginBody: ThirdLoginBodyReq?
        ){
            // A null videoModel gives a null url, which isNullOrEmpty treats as invalid. The toast
            // shows and no Intent is built.
            if(videoModel?.m3u8url.isNullOrEmpty()){
                ToastUtils.normal("视频信息不正确")
                return
            }

            if(loginBody?.appPackId.isNullOrEmpty()){
                ToastUtils.normal("应用信息不正确")
                return
            }


            val intent = Intent(context,VideoPlayActivity::class.java)
            // The Serializable overload of putExtra is used here, which matches the
            // getSerializableExtra reads in initView.
            intent.putExtra("video",videoModel)
            intent.putExtra("loginBody",loginBody)
            context.startActivity(intent)
        }
    }
}
